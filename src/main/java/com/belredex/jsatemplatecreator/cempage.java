/*
 * Shows a modal dialog that lists the entries of modcem._cem_infos as expandable cells, each with
 * up to ten checkboxes, and writes the user's choices back to modcem._cem_data_infos. _showcempage
 * copies the module data into _cemdatalist, builds one cell per entry through _loadcemitems and
 * _builditemview, then blocks in ShowAndWait. The checkbox handlers restyle the item's title
 * through _updateitemstyle and set _cemdirty; a title with the red style is what marks an item as
 * selected. Save rebuilds the data from the cells with _collectcemdata, stores it in the module
 * list and refreshes main; cancel closes and leaves the module data as it was.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.DialogResponse;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.Pane;

/**
 * Every field is static, so the page's state is shared by all callers; _showcempage resets the
 * flags and the working list each time it opens the page.
 */
public class cempage {
	public static cempage mostCurrent = new cempage();
	public static BA ba;
	
	static {
		// This BA object is passed to every Sleep, layout load and event call in the page, so
		// resumable subs continue on it.
		ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.cempage", null);
        ba.loadHtSubs(cempage.class);
        // The SHELL and CREATE events are raised from here only when the BA class name ends with
        // ShellBA.
        if (ba.getClass().getName().endsWith("ShellBA")) {
        	ba.raiseEvent2(null, true, "SHELL", false);
        	ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.cempage", ba);
        }
	}
    public static anywheresoftware.b4a.keywords.Common __c = null;
    public static anywheresoftware.b4j.objects.JFX _jfx = null;
    public static anywheresoftware.b4j.objects.Form _cemform = null;
    /**
     * Working list of modcem._cem_data_info entries edited by the page. Their Index fields are
     * 1-based item positions, and save copies the list into modcem._cem_data_infos.
     */
    public static anywheresoftware.b4a.objects.collections.List _cemdatalist = null;
    /**
     * True only while _showcempage is building the list; _updatesavebutton does nothing while it
     * is set.
     */
    public static boolean _showing = false;
    /**
     * Set by _loadcemitems for the duration of the build so that the ten checkbox handlers return
     * at once.
     */
    public static boolean _loadingitems = false;
    /**
     * Set by any checkbox change and by a reset; the save handler stops without writing anything
     * while it is false.
     */
    public static boolean _cemdirty = false;
    public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public static com.belredex.jsatemplatecreator.clvexpandable _clvexpandable = null;
    public static anywheresoftware.b4a.objects.B4XViewWrapper _pnlexpanded = null;
    public static b4j.example.customlistview _clv1 = null;
    public static anywheresoftware.b4j.objects.ButtonWrapper _btncemcancel = null;
    public static anywheresoftware.b4j.objects.ButtonWrapper _btncemsave = null;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblexpandselected = null;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblexpandall = null;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblcollapse = null;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblclearcems = null;
    public static anywheresoftware.b4a.objects.B4XViewWrapper _pnltitle = null;
    /**
     * Scratch wrapper reassigned by _builditemview, _updateitemstyle and _collectcemdata; no value
     * in it is relied on between calls.
     */
    public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _titlepane = null;
    public static anywheresoftware.b4a.objects.B4XViewWrapper _lbltitle = null;
    public static anywheresoftware.b4j.objects.ImageViewWrapper _imgicon = null;
    public static anywheresoftware.b4a.objects.B4XViewWrapper _imgarrow = null;
    /**
     * After each cellCEM layout load, _chk1 to _chk10 refer to the checkboxes of the cell just
     * loaded, so setting them changes only that cell.
     */
    public static anywheresoftware.b4j.objects.CheckboxWrapper _chk1 = null;
    public static anywheresoftware.b4j.objects.CheckboxWrapper _chk2 = null;
    public static anywheresoftware.b4j.objects.CheckboxWrapper _chk3 = null;
    public static anywheresoftware.b4j.objects.CheckboxWrapper _chk4 = null;
    public static anywheresoftware.b4j.objects.CheckboxWrapper _chk5 = null;
    public static anywheresoftware.b4j.objects.CheckboxWrapper _chk6 = null;
    public static anywheresoftware.b4j.objects.CheckboxWrapper _chk7 = null;
    public static anywheresoftware.b4j.objects.CheckboxWrapper _chk8 = null;
    public static anywheresoftware.b4j.objects.CheckboxWrapper _chk9 = null;
    public static anywheresoftware.b4j.objects.CheckboxWrapper _chk10 = null;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblwhite = null;
    /**
     * _lblred and _lblwhite act as style sources: a title pane whose style string equals _lblred's
     * counts as selected in _updateitemstyle and _collectcemdata.
     */
    public static anywheresoftware.b4j.objects.LabelWrapper _lblred = null;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblgreen = null;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblceminfo = null;
    public static b4j.example.cssutils _cssutils = null;
    public static b4j.example.dateutils _dateutils = null;
    public static com.belredex.jsatemplatecreator.main _main = null;
    public static com.belredex.jsatemplatecreator.createwithai _createwithai = null;
    public static com.belredex.jsatemplatecreator.myxml _myxml = null;
    public static com.belredex.jsatemplatecreator.editor _editor = null;
    public static com.belredex.jsatemplatecreator.general _general = null;
    public static com.belredex.jsatemplatecreator.matrix _matrix = null;
    public static com.belredex.jsatemplatecreator.modcem _modcem = null;
    public static com.belredex.jsatemplatecreator.modppe _modppe = null;
    public static com.belredex.jsatemplatecreator.ppepage _ppepage = null;
    public static com.belredex.jsatemplatecreator.prefs _prefs = null;
    public static com.belredex.jsatemplatecreator.steporder _steporder = null;
    public static com.belredex.jsatemplatecreator.updater _updater = null;
    public static com.belredex.jsatemplatecreator.transfermode _transfermode = null;
    public static com.belredex.jsatemplatecreator.httputils2service _httputils2service = null;
    public static com.belredex.jsatemplatecreator.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
    return cempage.class;
}
	public static String  _btncemcancel_click() throws Exception{
// Closes without touching modcem._cem_data_infos, so every edit held in _cemdatalist is dropped;
// the next open copies the module list afresh.
_cemform.Close();
return "";
}
	public static void  _btncemsave_click() throws Exception{
// Runs as a resumable state machine: each Sleep stores the next state and returns, and the
// framework calls resume again later to continue from that state.
ResumableSub_btnCEMSave_Click rsub = new ResumableSub_btnCEMSave_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnCEMSave_Click extends BA.ResumableSub {
public ResumableSub_btnCEMSave_Click(com.belredex.jsatemplatecreator.cempage parent) {
this.parent = parent;
}
com.belredex.jsatemplatecreator.cempage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// When nothing changed, state 3 returns before Close, so the form stays open.
if (_cemdirty==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
// nothing changed, nothing to save
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 7;
return;
case 7:
this.state = -1;
;
// The collected list replaces the working copy. The module list is then cleared and refilled from
// it at position 0, so it ends up holding only the red-titled items, each with a 1-based Index.
_cemdatalist = _collectcemdata();
com.belredex.jsatemplatecreator.modcem._cem_data_infos.Clear();
com.belredex.jsatemplatecreator.modcem._cem_data_infos.AddAllAt((int) (0),_cemdatalist);
// Display infos are rebuilt from the new data, and main is marked dirty with its job info
// refreshed before the form closes.
com.belredex.jsatemplatecreator.modcem._builddisplayinfos(anywheresoftware.b4a.keywords.Common.False);
com.belredex.jsatemplatecreator.main.dirty = anywheresoftware.b4a.keywords.Common.True;
com.belredex.jsatemplatecreator.main._populatejobinfo();
// The zero-length Sleep yields once to the UI loop before the hint is cleared with a null string
// and the form is closed.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 8;
return;
case 8:
this.state = -1;
;
com.belredex.jsatemplatecreator.main._showhintforitem(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null));
_cemform.Close();
if (true) break;

            }
        }
    }
}
	/**
	 * All ten checkbox handlers share this body: ignore changes made during loading, find the list
	 * item that owns the sender, restyle its title and mark the page dirty.
	 */
	public static String  _chk1_checkedchange(boolean checked) throws Exception{
if (_loadingitems) { 
if (true) return "";};
// Sender is the checkbox that raised the event; _getitemfromview maps it to the item index that
// _updateitemstyle needs.
_updateitemstyle(_clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)))),checked);
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
return "";
}
	/**
	 * Same steps as _chk1_checkedchange; only the checkbox that raises the event differs.
	 */
	public static String  _chk10_checkedchange(boolean checked) throws Exception{
if (_loadingitems) { 
if (true) return "";};
_updateitemstyle(_clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)))),checked);
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
return "";
}
	public static String  _chk2_checkedchange(boolean checked) throws Exception{
if (_loadingitems) { 
if (true) return "";};
_updateitemstyle(_clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)))),checked);
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
return "";
}
	public static String  _chk3_checkedchange(boolean checked) throws Exception{
if (_loadingitems) { 
if (true) return "";};
_updateitemstyle(_clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)))),checked);
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
return "";
}
	public static String  _chk4_checkedchange(boolean checked) throws Exception{
if (_loadingitems) { 
if (true) return "";};
_updateitemstyle(_clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)))),checked);
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
return "";
}
	public static String  _chk5_checkedchange(boolean checked) throws Exception{
if (_loadingitems) { 
if (true) return "";};
_updateitemstyle(_clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)))),checked);
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
return "";
}
	public static String  _chk6_checkedchange(boolean checked) throws Exception{
if (_loadingitems) { 
if (true) return "";};
_updateitemstyle(_clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)))),checked);
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
return "";
}
	public static String  _chk7_checkedchange(boolean checked) throws Exception{
if (_loadingitems) { 
if (true) return "";};
_updateitemstyle(_clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)))),checked);
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
return "";
}
	public static String  _chk8_checkedchange(boolean checked) throws Exception{
if (_loadingitems) { 
if (true) return "";};
_updateitemstyle(_clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)))),checked);
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
return "";
}
	public static String  _chk9_checkedchange(boolean checked) throws Exception{
if (_loadingitems) { 
if (true) return "";};
_updateitemstyle(_clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba)))),checked);
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
return "";
}
	/**
	 * Builds one list cell from an entry, its sizing record and its saved data. _cemdata is null
	 * exactly when _cem.Checked is false, because _loadcemitems sets Checked from that same
	 * lookup, so the Checked branch below can read it safely.
	 */
	public static anywheresoftware.b4a.objects.B4XViewWrapper  _builditemview(com.belredex.jsatemplatecreator.modcem._cem_info _cem,com.belredex.jsatemplatecreator.cempage._itemdata _item,com.belredex.jsatemplatecreator.modcem._cem_data_info _cemdata) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _myview = null;
String _iconfile = "";
_myview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_myview = _xui.CreatePanel(ba,"");
_myview.setTag((Object)(anywheresoftware.b4a.keywords.Common.False));
// load the layout at full height, then shrink to the collapsed height
_myview.SetLayoutAnimated((int) (0),0.0,0.0,_clv1._asview().getWidth(),_item.ExpandedHeight);
_myview.LoadLayout("cellCEM",ba);
_myview.SetLayoutAnimated((int) (0),0.0,0.0,_myview.getWidth(),_item.CollapsedHeight);
// _pnlexpanded's tag holds the item's 0-based index.
_pnlexpanded.setTag((Object)(_item.Index));
_lbltitle.setText(_cem.Title);
// Icons are picked by 1-based position from the assets folder: Index 0 loads 1.png and Index 9
// loads 10.png.
_iconfile = BA.NumberToString(_item.Index+1)+".png";
_imgicon.SetImage(anywheresoftware.b4j.objects.JFX.LoadImage((anywheresoftware.b4a.objects.streams.File.getDirAssets()),_iconfile).getObject());
// Only texts that are not null get a label and a visible checkbox, which matches the rows that
// _calcexpandedheight counts.
if (_cem.Item1!= null) { 
_chk1.setText(_cem.Item1);
_chk1.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (_cem.Item2!= null) { 
_chk2.setText(_cem.Item2);
_chk2.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (_cem.Item3!= null) { 
_chk3.setText(_cem.Item3);
_chk3.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (_cem.Item4!= null) { 
_chk4.setText(_cem.Item4);
_chk4.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (_cem.Item5!= null) { 
_chk5.setText(_cem.Item5);
_chk5.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (_cem.Item6!= null) { 
_chk6.setText(_cem.Item6);
_chk6.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (_cem.Item7!= null) { 
_chk7.setText(_cem.Item7);
_chk7.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (_cem.Item8!= null) { 
_chk8.setText(_cem.Item8);
_chk8.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (_cem.Item9!= null) { 
_chk9.setText(_cem.Item9);
_chk9.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (_cem.Item10!= null) { 
_chk10.setText(_cem.Item10);
_chk10.setVisible(anywheresoftware.b4a.keywords.Common.True);};
// For a selected item the title takes the red style, and each visible checkbox is set from H1 to
// H10. _loadingitems keeps these setChecked calls from marking the page dirty.
if (_cem.Checked) { 
_titlepane = (anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper(), (javafx.scene.layout.Pane)(_pnltitle.getObject())));
_titlepane.setStyle(_lblred.getStyle());
if (_chk1.getVisible()) { 
_chk1.setChecked(_cemdata.H1);};
if (_chk2.getVisible()) { 
_chk2.setChecked(_cemdata.H2);};
if (_chk3.getVisible()) { 
_chk3.setChecked(_cemdata.H3);};
if (_chk4.getVisible()) { 
_chk4.setChecked(_cemdata.H4);};
if (_chk5.getVisible()) { 
_chk5.setChecked(_cemdata.H5);};
if (_chk6.getVisible()) { 
_chk6.setChecked(_cemdata.H6);};
if (_chk7.getVisible()) { 
_chk7.setChecked(_cemdata.H7);};
if (_chk8.getVisible()) { 
_chk8.setChecked(_cemdata.H8);};
if (_chk9.getVisible()) { 
_chk9.setChecked(_cemdata.H9);};
if (_chk10.getVisible()) { 
_chk10.setChecked(_cemdata.H10);};
 };
if (true) return _myview;
return null;
}
	/**
	 * Rebuilds the whole list from modcem._cem_infos, pairing each entry with the item in
	 * _cemdatalist whose Index is i+1; it always returns True.
	 */
	public static boolean  _loadcemitems() throws Exception{
com.belredex.jsatemplatecreator.modcem._cem_info _cem = null;
com.belredex.jsatemplatecreator.modcem._cem_data_info _cemdata = null;
com.belredex.jsatemplatecreator.cempage._itemdata _item = null;
anywheresoftware.b4a.objects.B4XViewWrapper _itemview = null;
_clv1._clear();
// The change handlers ignore the checkboxes set while the items are built.
_loadingitems = anywheresoftware.b4a.keywords.Common.True;
{
final int step3 = 1;
final int limit3 = (int) (com.belredex.jsatemplatecreator.modcem._cem_infos.getSize()-1);
// Item i looks up data id i+1, so the first entry pairs with the data whose Index is 1, matching
// the numbering _collectcemdata writes.
for (int i = (int) (0) ; (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3)) ) {
_cem = (com.belredex.jsatemplatecreator.modcem._cem_info)(com.belredex.jsatemplatecreator.modcem._cem_infos.Get(i));
// an empty title ends the list
if ((_cem.Title).equals("")) { 
if (true) break;};
_cemdata = _finddatainfo((int) (i+1));
// items with saved data are shown as checked
if (_cemdata!= anywheresoftware.b4a.keywords.Common.Null) { 
_cem.Checked = anywheresoftware.b4a.keywords.Common.True;
 }else {
_cem.Checked = anywheresoftware.b4a.keywords.Common.False;
 };
_item = new com.belredex.jsatemplatecreator.cempage._itemdata();
_item.Initialize();
// The collapsed height is a fixed 60. With DipToCurrent leaving values unchanged, an entry with
// three texts expands to 60 - 10 + 3*40 = 170.
_item.CollapsedHeight = (int) (60);
_item.ExpandedHeight = _calcexpandedheight(_item.CollapsedHeight,_cem);
_item.Index = i;
_itemview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_itemview = _builditemview(_cem,_item,_cemdata);
// The sizing record is stored with the cell through CreateExpandableItem; _clv1._getvalue later
// returns the expandable item data built from it.
_clv1._add(_itemview,_clvexpandable.CreateExpandableItem(_itemview,_item));
 }
};
_loadingitems = anywheresoftware.b4a.keywords.Common.False;
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
	/**
	 * Enables the save button with dark gray text. While _showing is true it returns first, so the
	 * build leaves the button as the layout set it.
	 */
	public static String  _updatesavebutton() throws Exception{
if (_showing) { 
if (true) return "";};
_btncemsave.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_btncemsave.setTextColor(anywheresoftware.b4j.objects.JFX.Colors.DarkGray);
return "";
}
	/**
	 * Scans _cemdatalist in order and returns the first entry whose Index matches. An empty list
	 * or no match gives Null, which the caller treats as an unselected item.
	 */
	public static com.belredex.jsatemplatecreator.modcem._cem_data_info  _finddatainfo(int _id) throws Exception{
com.belredex.jsatemplatecreator.modcem._cem_data_info _m = null;
{
final int step2 = 1;
final int limit2 = (int) (_cemdatalist.getSize()-1);
for (int i = (int) (0) ; (step2 > 0 && i <= limit2) || (step2 < 0 && i >= limit2); i = ((int)(0 + i + step2)) ) {
_m = (com.belredex.jsatemplatecreator.modcem._cem_data_info)(_cemdatalist.Get(i));
// an entry with index 999 matches any item
if (_m.Index == _id || _m.Index == 999) { 
if (true) return _m;
 };
 }
};
if (true) return (com.belredex.jsatemplatecreator.modcem._cem_data_info)(anywheresoftware.b4a.keywords.Common.Null);
return null;
}
	/**
	 * Starts 10 below the collapsed height and adds 40 for each text that is not null, both passed
	 * through DipToCurrent. With no texts and a collapsed height of 60 at scale one, the result is
	 * 50.
	 */
	public static int  _calcexpandedheight(int _collapsedheight,com.belredex.jsatemplatecreator.modcem._cem_info _cem) throws Exception{
int _height = 0;
_height = (int) (_collapsedheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
if (_cem.Item1!= null) { 
_height = (int) (_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));};
if (_cem.Item2!= null) { 
_height = (int) (_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));};
if (_cem.Item3!= null) { 
_height = (int) (_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));};
if (_cem.Item4!= null) { 
_height = (int) (_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));};
if (_cem.Item5!= null) { 
_height = (int) (_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));};
if (_cem.Item6!= null) { 
_height = (int) (_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));};
if (_cem.Item7!= null) { 
_height = (int) (_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));};
if (_cem.Item8!= null) { 
_height = (int) (_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));};
if (_cem.Item9!= null) { 
_height = (int) (_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));};
if (_cem.Item10!= null) { 
_height = (int) (_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));};
if (true) return _height;
return 0;
}
	/**
	 * Asks for confirmation and, only on CONTINUE, empties the working list and rebuilds every
	 * item as unselected; the module data changes only if save follows.
	 */
	public static String  _lblclearcems_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper eventdata) throws Exception{
int _ret = 0;
_ret = anywheresoftware.b4j.objects.JFX.Msgbox2(_cemform,"This action will remove any previously selected Critical Risk Mangement controls that have been selected!","Reset CEM list","CONTINUE","CANCEL","",anywheresoftware.b4j.objects.JFX.MSGBOX_CONFIRMATION);
if (_ret==DialogResponse.POSITIVE) { 
_cemdatalist.Clear();
_loadcemitems();
// Dirty is set here because _loadcemitems keeps the handlers silent during the rebuild, so nothing
// else would record the reset as a change.
_cemdirty = anywheresoftware.b4a.keywords.Common.True;
_updatesavebutton();
 };
return "";
}
	public static void  _lblcollapse_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper eventdata) throws Exception{
ResumableSub_lblCollapse_MouseClicked rsub = new ResumableSub_lblCollapse_MouseClicked(null,eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_lblCollapse_MouseClicked extends BA.ResumableSub {
public ResumableSub_lblCollapse_MouseClicked(com.belredex.jsatemplatecreator.cempage parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
com.belredex.jsatemplatecreator.cempage parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;
int _i = 0;
int step4;
int limit4;
com.belredex.jsatemplatecreator.clvexpandable._expandableitemdata _e = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Scrolls to the top and waits for the list's animation time before collapsing, so the scroll
// finishes first.
_clv1._scrolltoitem((int) (0));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,_clv1._animationduration);
this.state = 9;
return;
case 9:
this.state = 1;
;
if (true) break;

case 1:
this.state = 8;
this.step4 = 1;
// The item count is read once before the loop, so items added during the pauses are not visited.
this.limit4 = (int) (_clv1._getsize()-1);
_i = (int) (0) ;
this.state = 10;
if (true) break;

case 10:
this.state = 8;
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 3;
if (true) break;

case 11:
this.state = 10;
_i = ((int)(0 + _i + step4)) ;
if (true) break;

case 3:
this.state = 4;
_e = (com.belredex.jsatemplatecreator.clvexpandable._expandableitemdata)(_clv1._getvalue(_i));
if (true) break;

case 4:
this.state = 7;
// Only expanded items are collapsed, each followed by a 50 ms pause before the next index is
// checked.
if (_e.Expanded) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_clvexpandable.CollapseItem(_i);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (50));
this.state = 12;
return;
case 12:
this.state = 7;
;
 if (true) break;

case 7:
this.state = 11;
;
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
	/**
	 * Same scroll and wait as the collapse handler, then every item is expanded in one pass with
	 * no pauses.
	 */
	public static void  _lblexpandall_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper eventdata) throws Exception{
ResumableSub_lblExpandAll_MouseClicked rsub = new ResumableSub_lblExpandAll_MouseClicked(null,eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_lblExpandAll_MouseClicked extends BA.ResumableSub {
public ResumableSub_lblExpandAll_MouseClicked(com.belredex.jsatemplatecreator.cempage parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
com.belredex.jsatemplatecreator.cempage parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;
int _i = 0;
int step3;
int limit3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_clv1._scrolltoitem((int) (0));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,_clv1._animationduration);
this.state = 5;
return;
case 5:
this.state = 1;
;
if (true) break;

case 1:
this.state = 4;
this.step3 = 1;
this.limit3 = (int) (_clv1._getsize()-1);
_i = (int) (0) ;
this.state = 6;
if (true) break;

case 6:
this.state = 4;
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 3;
if (true) break;

case 7:
this.state = 6;
_i = ((int)(0 + _i + step3)) ;
if (true) break;

case 3:
this.state = 7;
_clvexpandable.ExpandItem(_i);
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
	/**
	 * Scrolls to the top, then expands each item whose title panel colour equals JFX red and
	 * collapses every other item.
	 */
	public static void  _lblexpandselected_click() throws Exception{
ResumableSub_lblExpandSelected_Click rsub = new ResumableSub_lblExpandSelected_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_lblExpandSelected_Click extends BA.ResumableSub {
public ResumableSub_lblExpandSelected_Click(com.belredex.jsatemplatecreator.cempage parent) {
this.parent = parent;
}
com.belredex.jsatemplatecreator.cempage parent;
int _i = 0;
anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _p = null;
int step5;
int limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_clv1._scrolltoitem((int) (0));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,_clv1._animationduration);
this.state = 11;
return;
case 11:
this.state = 1;
;
if (true) break;

case 1:
this.state = 10;
this.step5 = 1;
this.limit5 = (int) (_clv1._getsize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 10;
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 3;
if (true) break;

case 13:
this.state = 12;
_i = ((int)(0 + _i + step5)) ;
if (true) break;

case 3:
this.state = 4;
_p = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_p = (anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper(), (javafx.scene.layout.Pane)(_clv1._getpanel(_i).getObject())));
// first child is the title panel
_pnltitle = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _p.GetNode((int) (0)).getObject()));
if (true) break;

case 4:
this.state = 9;
// A colour equal to JFX Colors.Red takes state 6 and expands the item; any other colour takes
// state 8 and collapses it.
if (_pnltitle.getColor()==BA.ObjectToNumber(anywheresoftware.b4j.objects.JFX.Colors.Red)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_clvexpandable.ExpandItem(_i);
 if (true) break;

case 8:
this.state = 9;
_clvexpandable.CollapseItem(_i);
 if (true) break;

case 9:
this.state = 13;
;
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
	/**
	 * Clicking a title toggles its item; the sender is mapped back to an index in the same way as
	 * in the checkbox handlers.
	 */
	public static String  _pnltitle_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper eventdata) throws Exception{
int _index = 0;
_index = _clv1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_clvexpandable.ToggleItem(_index);
return "";
}
	/**
	 * Creates fresh wrappers for the form, list and view fields and clears the three flags; the
	 * view wrappers point at real views only once a layout has been loaded.
	 */
	public static String  _process_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_cemform = new anywheresoftware.b4j.objects.Form();
_cemdatalist = new anywheresoftware.b4a.objects.collections.List();
_showing = anywheresoftware.b4a.keywords.Common.False;
_loadingitems = anywheresoftware.b4a.keywords.Common.False;
_cemdirty = anywheresoftware.b4a.keywords.Common.False;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_clvexpandable = new com.belredex.jsatemplatecreator.clvexpandable();
_pnlexpanded = new anywheresoftware.b4a.objects.B4XViewWrapper();
_clv1 = new b4j.example.customlistview();
_btncemcancel = new anywheresoftware.b4j.objects.ButtonWrapper();
_btncemsave = new anywheresoftware.b4j.objects.ButtonWrapper();
_lblexpandselected = new anywheresoftware.b4j.objects.LabelWrapper();
_lblexpandall = new anywheresoftware.b4j.objects.LabelWrapper();
_lblcollapse = new anywheresoftware.b4j.objects.LabelWrapper();
_lblclearcems = new anywheresoftware.b4j.objects.LabelWrapper();
_pnltitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
_titlepane = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_lbltitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
_imgicon = new anywheresoftware.b4j.objects.ImageViewWrapper();
_imgarrow = new anywheresoftware.b4a.objects.B4XViewWrapper();
_chk1 = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk2 = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk3 = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk4 = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk5 = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk6 = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk7 = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk8 = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk9 = new anywheresoftware.b4j.objects.CheckboxWrapper();
_chk10 = new anywheresoftware.b4j.objects.CheckboxWrapper();
_lblwhite = new anywheresoftware.b4j.objects.LabelWrapper();
_lblred = new anywheresoftware.b4j.objects.LabelWrapper();
_lblgreen = new anywheresoftware.b4j.objects.LabelWrapper();
_lblceminfo = new anywheresoftware.b4j.objects.LabelWrapper();
return "";
}
	/**
	 * Sets the title of item _index to red or white from the checkbox states in its expanded pane.
	 * The code expects the item panel to hold the title pane at child 0 and the expanded pane at
	 * child 1.
	 */
	public static String  _updateitemstyle(int _index,boolean _checked) throws Exception{
anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _parentpane = null;
anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _expandedpane = null;
anywheresoftware.b4j.objects.CheckboxWrapper _childchk = null;
_parentpane = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_parentpane = (anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper(), (javafx.scene.layout.Pane)(_clv1._getpanel(_index).getObject())));
_titlepane = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_titlepane = (anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper(), (javafx.scene.layout.Pane)(_parentpane.GetNode((int) (0)).getObject())));
// a checked box always turns the title red
if (_checked) { 
if ((_titlepane.getStyle()).equals(_lblred.getStyle()) == false) { 
_titlepane.setStyle(_lblred.getStyle());
 };
// Returns right after turning the title red, because one checked box is enough to mark the item as
// selected.
_updatesavebutton();
if (true) return "";
 };
_expandedpane = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_expandedpane = (anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper(), (javafx.scene.layout.Pane)(_parentpane.GetNode((int) (1)).getObject())));
// unchecked: keep the title red while any other visible box is still checked
_childchk = new anywheresoftware.b4j.objects.CheckboxWrapper();
{
// Every child of the expanded pane is cast to CheckBox, so that pane must hold only checkboxes or
// the cast throws ClassCastException.
final anywheresoftware.b4a.BA.IterableList group5 = _expandedpane;
final int groupLen5 = group5.getSize()
;int index5 = 0;
;
for (; index5 < groupLen5;index5++){
_childchk = (anywheresoftware.b4j.objects.CheckboxWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.CheckboxWrapper(), (javafx.scene.control.CheckBox)(group5.Get(index5))));
// Hidden checkboxes are skipped even when they are checked.
if (_childchk.getVisible() && _childchk.getChecked()) { 
if ((_titlepane.getStyle()).equals(_lblred.getStyle()) == false) { 
_titlepane.setStyle(_lblred.getStyle());
 };
_updatesavebutton();
if (true) return "";
 };
 }
};
// The title turns white only when no visible box is checked. For example, unticking the last
// ticked box of an item clears its selection, and _collectcemdata then leaves that item out on
// save.
_titlepane.setStyle(_lblwhite.getStyle());
if (anywheresoftware.b4a.keywords.Common.Not(_showing)) { 
_updatesavebutton();};
return "";
}
	public static void  _showcempage() throws Exception{
ResumableSub_ShowCEMpage rsub = new ResumableSub_ShowCEMpage(null);
rsub.resume(ba, null);
}
public static class ResumableSub_ShowCEMpage extends BA.ResumableSub {
public ResumableSub_ShowCEMpage(com.belredex.jsatemplatecreator.cempage parent) {
this.parent = parent;
}
com.belredex.jsatemplatecreator.cempage parent;
anywheresoftware.b4j.object.JavaObject _jo = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The form is created once with a fixed 600 by 600 size and owned by the main form; later calls
// reuse it.
if (_cemform.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_cemform.Initialize(ba,"frmCEM",(double) (600),(double) (600));
_cemform.SetOwner(com.belredex.jsatemplatecreator.main.mainForm);
_cemform.setResizable(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 4:
this.state = 5;
;
// The layout is reloaded on every open so the list and view fields start empty. clvexpandable is
// initialized after the load because it takes the _clv1 that the layout has just bound.
_cemform.getRootPane().RemoveAllNodes();
_cemform.getRootPane().LoadLayout(ba,"frmCEM");
_cemform.setTitle(com.belredex.jsatemplatecreator.general._defaulttitle);
_setinfolabel();
_clvexpandable._initialize(ba,_clv1);
if (true) break;

case 5:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.Not(_cemdatalist.IsInitialized())) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 10;
_cemdatalist.Initialize();
if (true) break;

case 10:
this.state = -1;
;
// The page works on a copy of the list of modcem._cem_data_infos. Cancel leaves the module data
// untouched; only save writes back.
_cemdatalist.Clear();
_cemdatalist.AddAll(com.belredex.jsatemplatecreator.modcem._cem_data_infos);
_cemdirty = anywheresoftware.b4a.keywords.Common.False;
// _showing stays true through _loadcemitems and one zero-length Sleep, so any UI work posted
// during the build sees it set and _updatesavebutton leaves the button alone.
_showing = anywheresoftware.b4a.keywords.Common.True;
_loadcemitems();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 11;
return;
case 11:
this.state = -1;
;
_showing = anywheresoftware.b4a.keywords.Common.False;
com.belredex.jsatemplatecreator.general._centerform(_cemform);
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _btncemcancel.getObject()));
// let Escape trigger the cancel button
_jo.RunMethod("setCancelButton",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
// ShowAndWait blocks until the form is closed by save, cancel, Escape or the window itself.
_cemform.ShowAndWait();
if (true) break;

            }
        }
    }
}
	/**
	 * Takes the default title's text before its first space and lowercases it; a title of
	 * Electrical Work gives electrical. The title must contain a space: with none, indexOf gives
	 * -1 and substring throws.
	 */
	public static String  _setinfolabel() throws Exception{
int _indexspace = 0;
String _parent = "";
_indexspace = com.belredex.jsatemplatecreator.general._defaulttitle.indexOf(" ");
_parent = com.belredex.jsatemplatecreator.general._defaulttitle.substring((int) (0),_indexspace).toLowerCase().trim();
_lblceminfo.setText("Select all "+_parent+" hazards that may occur and their assosciated control measures.");
return "";
}
	/**
	 * Reads the current checkbox states out of the list cells into new data entries, one for each
	 * red-titled item, numbered with Index i+1.
	 */
	public static anywheresoftware.b4a.objects.collections.List  _collectcemdata() throws Exception{
anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _parentpane = null;
com.belredex.jsatemplatecreator.modcem._cem_data_info _cemdata = null;
int _cntrlinpanel = 0;
anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper _childnode = null;
anywheresoftware.b4j.objects.CheckboxWrapper _checkbox = null;
anywheresoftware.b4a.objects.collections.List _result = null;
// The static _cemdatalist is only replaced when the save handler assigns the result.
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_clv1._getsize()-1);
for (int i = (int) (0) ; (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
_cemdata = new com.belredex.jsatemplatecreator.modcem._cem_data_info();
_cemdata.Index = i+1;
_parentpane = (anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper(), (javafx.scene.layout.Pane)(_clv1._getpanel(i).getObject())));
_titlepane = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_titlepane = (anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper(), (javafx.scene.layout.Pane)(_parentpane.GetNode((int) (0)).getObject())));
// only items with a red title are collected
if ((_titlepane.getStyle()).equals(_lblred.getStyle())) { 
_cntrlinpanel = (int) (0);
_childnode = new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper();
{
// GetAllViewsRecursive walks the cell's nodes in layout order. Hidden checkboxes still advance the
// counter, so the nth checkbox always maps to Hn, while the H field of a hidden box keeps its
// default.
final anywheresoftware.b4a.BA.IterableList group6 = _parentpane.GetAllViewsRecursive();
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
_childnode = (anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(group6.Get(index6))));
if (_childnode.getObjectOrNull() instanceof javafx.scene.control.CheckBox) { 
// the position of the checkbox in the panel selects the field
_cntrlinpanel = (int) (_cntrlinpanel+1);
_checkbox = new anywheresoftware.b4j.objects.CheckboxWrapper();
_checkbox = (anywheresoftware.b4j.objects.CheckboxWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.CheckboxWrapper(), (javafx.scene.control.CheckBox)(_childnode.getObject())));
if (_checkbox.getVisible()) { 
// Positions 1 to 10 map to H1 to H10; for example, the third checkbox found sets H3. An eleventh
// checkbox only writes a log message.
switch (BA.switchObjectToInt(_cntrlinpanel,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10))) {
case 0: {
_cemdata.H1 = _checkbox.getChecked();
 break; }
case 1: {
_cemdata.H2 = _checkbox.getChecked();
 break; }
case 2: {
_cemdata.H3 = _checkbox.getChecked();
 break; }
case 3: {
_cemdata.H4 = _checkbox.getChecked();
 break; }
case 4: {
_cemdata.H5 = _checkbox.getChecked();
 break; }
case 5: {
_cemdata.H6 = _checkbox.getChecked();
 break; }
case 6: {
_cemdata.H7 = _checkbox.getChecked();
 break; }
case 7: {
_cemdata.H8 = _checkbox.getChecked();
 break; }
case 8: {
_cemdata.H9 = _checkbox.getChecked();
 break; }
case 9: {
_cemdata.H10 = _checkbox.getChecked();
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("239845929","UNKNOWN CHECKBOX NUMBER????",0);
 break; }
}
;
 };
 };
 }
};
// An item with a red title is added even if none of its visible boxes is checked, for example one
// loaded as selected whose saved H fields were all false.
_result.Add((Object)(_cemdata));
 };
 }
};
if (true) return _result;
return null;
}
/**
 * Sizing record for one list item: the collapsed and expanded heights and the item's 0-based
 * position in modcem._cem_infos.
 */
public static class _itemdata {
public boolean IsInitialized;
public int CollapsedHeight;
public int ExpandedHeight;
public int Index;
/**
 * Initialize zeroes every field; _loadcemitems fills in the values right after calling it.
 */
public void Initialize() {
IsInitialized = true;
CollapsedHeight = 0;
ExpandedHeight = 0;
Index = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
