/*
 * Shows a modal form that lists modppe entries in a custom list view, lets the user toggle each
 * entry's selection by clicking it, and on save encodes the selections into
 * main._selectedtemplate. ShowPPEpage sets up the form once, fills _items from
 * modppe.applySelection of the current template, builds one cell per entry of modppe._ppeitems and
 * blocks in ShowAndWait. A click flips Selected on the clicked entry and repaints its panel. After
 * the form closes, by any route, the selection is reapplied from main._selectedtemplate. All state
 * lives in static fields shared by these methods.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

public class ppepage {
	public static ppepage mostCurrent = new ppepage();
	public static BA ba;
	static {
		// Builds this module's BA context and registers its subs; when the context is a shell one,
		// the SHELL and CREATE events are raised right away.
		ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.ppepage", null);
		ba.loadHtSubs(ppepage.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.ppepage", ba);
		}
		
	}
	public static Common __c = null;
	public static JFX _fx = null;
	public static Form _ppeform = null;
	public static B4XViewWrapper.XUI _xui = null;
	public static List _items = null;
	public static customlistview _clv1 = null;
	public static ButtonWrapper _btnppecancel = null;
	public static ButtonWrapper _btnppesave = null;
	public static ImageViewWrapper _imgicon = null;
	public static LabelWrapper _lblppe = null;
	/**
	 * ARGB colour painted behind selected cells; it stays 0 until ShowPPEpage first initializes
	 * the form.
	 */
	public static int _selectedcolor = 0;
	// set while the form is being filled, so item clicks don't touch the save button
	public static boolean _loading = false;
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static createwithai _createwithai = null;
	public static myxml _myxml = null;
	public static cempage _cempage = null;
	public static editor _editor = null;
	public static general _general = null;
	public static matrix _matrix = null;
	public static modcem _modcem = null;
	public static modppe _modppe = null;
	public static prefs _prefs = null;
	public static steporder _steporder = null;
	public static updater _updater = null;
	public static transfermode _transfermode = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;

	public static Class<?> getObject() {
		return ppepage.class;
	}
	/**
	 * Replaces every view wrapper with a fresh, uninitialized one and resets the colour and
	 * loading flag.
	 */
	public static String _process_globals() throws Exception{
ppepage._fx = new JFX();
ppepage._ppeform = new Form();
ppepage._xui = new B4XViewWrapper.XUI();
ppepage._items = new List();
ppepage._clv1 = new customlistview();
ppepage._btnppecancel = new ButtonWrapper();
ppepage._btnppesave = new ButtonWrapper();
ppepage._imgicon = new ImageViewWrapper();
ppepage._lblppe = new LabelWrapper();
ppepage._selectedcolor = 0;
ppepage._loading = false;
return "";
}
public static String  _btnppecancel_click() throws Exception{
ppepage._ppeform.Close();
return "";
}
public static void  _btnppesave_click() throws Exception{
ResumableSub_btnPPESave_Click rsub = new ResumableSub_btnPPESave_Click(null);
rsub.resume(ba, null);
}
/**
 * A state machine for a sub that can pause. States 1, 5, 3 and 6 form the loop over the list
 * cells; state 4 runs once the loop ends; state 7 resumes after the Sleep.
 */
public static class ResumableSub_btnPPESave_Click extends BA.ResumableSub {
public ResumableSub_btnPPESave_Click(ppepage parent) {
this.parent = parent;
}
ppepage parent;
String _strppe = "";
int _i = 0;
modppe._ppe_info _x = null;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_strppe = "";
if (true) break;

case 1:
state = 4;
step2 = 1;
// The limit is size minus one, so an empty list gives -1, the body never runs, and the saved code
// is an empty string.
limit2 = parent._clv1._getsize()-1;
_i = 0;
this.state = 5;
if (true) break;

case 3:
state = 6;
// Each cell value is the modppe._ppe_info object attached in _loaditems, read in display order.
_x = (modppe._ppe_info)(parent._clv1._getvalue(_i));
// one character per list entry: "1" selected, "0" not
_strppe = _strppe+BA.ObjectToString(_x.Selected ? "1" : "0");
 if (true) break;

case 4:
this.state = -1;
main._selectedtemplate = _strppe;
// The module's list is emptied and refilled with this page's items, so the two lists stay apart
// and a second save does not empty both.
modppe._ppeitems.Clear();
modppe._ppeitems.AddAll(parent._items);
main.dirty = true;
main._populatejobinfo();
// Sleep(0) yields to the message loop after main refreshes its job info; execution picks up in
// state 7, which clears the hint and closes the form.
Common.Sleep(ba,this,0);
this.state = 7;
return;
case 7:
this.state = -1;
main._showhintforitem(BA.ObjectToString(Common.Null));
parent._ppeform.Close();
if (true) break;

case 5:
this.state = 4;
// Example: with three cells marked selected, not selected and selected, the loop passes 0, 1 and 2
// through state 3 and builds "101".
if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 3;
if (true) break;

case 6:
this.state = 5;
_i = 0 + _i + step2;
if (true) break;

default:
if (true) break;
}
        }
        
    }
}
/**
 * Flips Selected on the clicked entry object itself and repaints only that cell's panel.
 */
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
modppe._ppe_info _x = null;
B4XViewWrapper _p = null;
_x = (modppe._ppe_info)(_value);
_x.Selected = Common.Not(_x.Selected);
_p = _clv1._getpanel(_index);
_p.setColor(_x.Selected ? ppepage._selectedcolor : ppepage._xui.Color_White);
_updatesavebutton();
return "";
}
public static B4XViewWrapper  _createlistitem(modppe._ppe_info _item) throws Exception{
B4XViewWrapper _p = null;
_p = ppepage._xui.CreatePanel(ba,"");
// Each cell takes the list view's current width and a fixed height of 60 dip.
_p.SetLayoutAnimated(0,0.0,0.0,ppepage._clv1._asview().getWidth(),Common.DipToCurrent(60));
// The layout is loaded first, so the icon and label set next are the views of this new cell.
_p.LoadLayout("cellPPE",ba);
ppepage._imgicon.SetImage(ppepage._fx.LoadImage(Common.File.getDirAssets(),_item.IconFile).getObject());
ppepage._lblppe.setText(_item.Description);
_p.setColor(ppepage._xui.Color_White);
return _p;
}
public static void  _showppepage() throws Exception{
ResumableSub_ShowPPEpage rsub = new ResumableSub_ShowPPEpage(null);
rsub.resume(ba, null);
}
public static class ResumableSub_ShowPPEpage extends BA.ResumableSub {
public ResumableSub_ShowPPEpage(ppepage parent) {
this.parent = parent;
}
ppepage parent;
JavaObject _jo = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
if (true) break;

case 1:
state = 4;
// The form is built, given its owner and made non-resizable only once; later calls skip to
// reloading the layout.
if (Common.Not(parent._ppeform.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
state = 4;
parent._ppeform.Initialize(ba,"frmPPE",400.0,600.0);
parent._ppeform.SetOwner(main.mainForm);
parent._ppeform.setResizable(false);
parent._selectedcolor = parent._xui.Color_ARGB(120,0,255,0);
 if (true) break;

case 4:
state = 5;
// Emptying the root pane before loading frmPPE again keeps repeated openings from stacking a
// second copy of the layout.
parent._ppeform.getRootPane().RemoveAllNodes();
parent._ppeform.getRootPane().LoadLayout(ba,"frmPPE");
if (true) break;

case 5:
state = 10;
// _items is initialized on first use, because it must be initialized before Clear and AddAll.
if (Common.Not(parent._items.IsInitialized())) { 
this.state = 7;
}if (true) break;

case 7:
state = 10;
parent._items.Initialize();
if (true) break;

case 10:
this.state = -1;
parent._items.Clear();
parent._items.AddAll(modppe.applySelection(main._selectedtemplate));
// _loading is true only across this Sleep(0) yield and is set back to false when execution resumes
// in state 11.
parent._loading = true;
Common.Sleep(ba,this,0);
this.state = 11;
return;
case 11:
this.state = -1;
parent._loading = false;
general._centerform(parent._ppeform);
_jo = new JavaObject();
// Escape closes the form through the cancel button
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent._btnppecancel.getObject()));
_jo.RunMethod("setCancelButton",new Object[]{true});
// The cells come from modppe._ppeitems, and their colours are then painted from each entry's
// Selected flag.
_loaditems();
// Blocks until the form closes; Save, Cancel, Escape and the window's close button all come back
// here.
parent._ppeform.ShowAndWait();
// The clicks toggled the items of modppe._ppeitems too; only a saved code keeps them (Cancel,
// Escape or closing the window leave the strip as main._selectedtemplate says).
modppe.applySelection(main._selectedtemplate);
if (true) break;

default:
if (true) break;
            }
        }
        
    }
}
public static String  _loaditems() throws Exception{
int _i = 0;
modppe._ppe_info _x = null;
B4XViewWrapper _p = null;
_clv1._clear();
{
final int step2 = 1;
// With an empty modppe._ppeitems the limit is -1, so the list stays empty and no panel is painted.
final int limit2 = modppe._ppeitems.getSize()-1;
for (_i = 0 ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = 0 + _i + step2 ) {
_x = (modppe._ppe_info)(modppe._ppeitems.Get(_i));
_p = _createlistitem(_x);
_clv1._add(_p,_x);
 }
};
_updateselectioncolors();
return "";
}
/**
 * Paints each cell from its entry's Selected flag, using the selection colour when set and white
 * otherwise.
 */
public static String  _updateselectioncolors() throws Exception{
int _i = 0;
modppe._ppe_info _x = null;
int _c = 0;
B4XViewWrapper _p = null;
{
final int step1 = 1;
final int limit1 = _clv1._getsize()-1;
for (_i = 0 ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = 0 + _i + step1 ) {
_x = (modppe._ppe_info)(_clv1._getvalue(_i));
_c = _x.Selected ? ppepage._selectedcolor : ppepage._xui.Color_White;
_p = _clv1._getpanel(_i);
_p.setColor(_c);
 }
};
return "";
}
public static String  _updatesavebutton() throws Exception{
// While _loading is set, this returns without changing the button. Otherwise any click enables
// Save and shows its text in dark gray, and nothing here disables it again.
if (_loading) { 
if (true) return "";};
ppepage._btnppesave.setEnabled(true);
ppepage._btnppesave.setTextColor(JFX.Colors.DarkGray);
return "";
}
}
