/*
 * A modal form for reordering the steps held in main.jobList. _showform builds the window once,
 * reloads the list from jobList, disables the move labels and the save button, then shows it
 * modally. Clicking a row highlights it, stores its position and step in the shared selectedIndex
 * and selectedStep, and enables the move labels. The move handlers shift that step one row and
 * enable saving. Save copies the list values back into jobList in their on-screen order, rebuilds
 * the main list and closes the form, while cancel closes it and leaves jobList untouched.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import javafx.scene.layout.Pane;

public class steporder {
	public static steporder mostCurrent = new steporder();

	/**
	 * The single BA this module uses to load layouts, create panels and drive the resumable save
	 * routine.
	 */
	public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.steporder", null);

	static {
		// Registers this class's subs with the BA; the SHELL and CREATE events are raised only
		// when the BA class name ends in ShellBA.
		ba.loadHtSubs(steporder.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.steporder", ba);
		}
	}

	public static Class<?> getObject() {
		return steporder.class;
	}

	// Reset after the static block, as the module expects all globals cleared once loaded.
	public static Common __c = null;
	public static JFX jfx = null;
	public static Form stepOrderForm = null;
	public static B4XViewWrapper.XUI xui = null;
	/**
	 * Row position of the selected step in _clvsteps; the move handlers update it so it stays on
	 * the row that holds selectedStep.
	 */
	public static int selectedIndex = 0;
	/**
	 * The step object shown at selectedIndex; the move handlers use it to rebuild that row's cell
	 * at its new position.
	 */
	public static main._step_info selectedStep = null;
	public static ButtonWrapper _btncancelsteporder = null;
	public static ButtonWrapper _btnsavesteporder = null;
	public static LabelWrapper _movedown = null;
	public static LabelWrapper _moveup = null;
	public static customlistview _clvsteps = null;
	public static PaneWrapper.ConcretePaneWrapper _pnlstepbg = null;
	public static PaneWrapper.ConcretePaneWrapper _pnlhighlight = null;
	public static LabelWrapper _lblstep = null;
	public static cssutils cssUtils = null;
	public static dateutils dateUtils = null;
	public static main _main = null;
	public static createwithai createWithAi = null;
	public static myxml myXml = null;
	public static cempage cemPage = null;
	public static editor editor = null;
	public static general general = null;
	public static matrix matrix = null;
	public static modcem modCem = null;
	public static modppe modPpe = null;
	public static ppepage ppePage = null;
	public static prefs prefs = null;
	public static updater updater = null;
	public static transfermode transferMode = null;
	public static httputils2service httpUtils2Service = null;
	public static xuiviewsutils xuiViewsUtils = null;

	/**
	 * Closing without touching jobList discards any reordering done in the list.
	 */
	public static String _btncancelsteporder_click() throws Exception{
		stepOrderForm.Close();
		return "";
	}
	public static void  _btnsavesteporder_click() throws Exception{
// resume runs the state machine until the Sleep in state 4 returns, and the remaining steps run
// later when the routine is resumed.
ResumableSub_btnSaveStepOrder_Click rsub = new ResumableSub_btnSaveStepOrder_Click(null);
rsub.resume(ba, null);
	}
// Copies the reordered steps back into the main list, rebuilds it and closes the form.
public static class ResumableSub_btnSaveStepOrder_Click extends BA.ResumableSub {
public ResumableSub_btnSaveStepOrder_Click(steporder parent) {
this.parent = parent;
}
steporder parent;
int _i = 0;
main._step_info _tmpitem = null;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // States: 0 clears jobList, 1 sets up the loop, 5 tests it, 3 copies one row, 6 steps the
        // counter, 4 runs after the loop, 7 runs after the Sleep, and -1 ends.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// jobList is emptied before refilling, so it ends up holding exactly the list's values in their
// current on-screen order.
_main.jobList.Clear();
if (true) break;

case 1:
//for
this.state = 4;
step2 = 1;
limit2 = parent._clvsteps._getsize()-1;
_i = (int) (0) ;
this.state = 5;
if (true) break;

case 3:
this.state = 6;
_tmpitem = new main._step_info();
// The value is the same step object that reloadsteps took from jobList, so saving puts back the
// original objects, reordered.
_tmpitem = (main._step_info)(parent._clvsteps._getvalue(_i));
_main.jobList.Add((Object)(_tmpitem));
 if (true) break;

case 4:
this.state = -1;
_main.dirty = true;
parent._main._rebuildlist();
// Sleep(0) leaves resume with state set to 7, so clearing the hint and closing the form happen in
// a later pass, after the rebuild call has returned.
Common.Sleep(ba,this,0);
this.state = 7;
return;
case 7:
this.state = -1;
_main._showhintforitem(BA.ObjectToString(Common.Null));
parent.stepOrderForm.Close();
 if (true) break;

case 5:
//for
this.state = 4;
// Loop test of the for-loop; with an empty list limit2 is -1, so the body never runs and
// jobList stays empty.
if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 3;
if (true) break;

case 6:
this.state = 5;
_i = (int) ((0 + _i) + step2);
if (true) break;
}
}
}
}
/**
 * Restyles every row rather than only the old and new selections. For example, clicking row 2 of 4
 * gives rows 0, 1 and 3 the _pnlstepbg style, gives row 2 the highlight and sets selectedIndex to
 * 2.
 */
public static String  _clvsteps_itemclick(int _index,Object _value) throws Exception{
int _i = 0;
PaneWrapper.ConcretePaneWrapper _item = null;
_i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_clvsteps._getsize()-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_item = new PaneWrapper.ConcretePaneWrapper();
_item.Initialize(ba,"");
_item = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (Pane)(_clvsteps._getpanel(_i).getObject()));
// Highlight the clicked row and remember it; reset all others
if (_i!=_index) { 
_item.setStyle(_pnlstepbg.getStyle());
 }else {
_item.setStyle(_pnlhighlight.getStyle());
selectedIndex = _i;
selectedStep = (main._step_info)(_value);
 };
 }
}
;
// Passing False for includesave enables only the move labels, so the save button stays as it was
// until a step is actually moved.
_setbuttonsenabled(Common.True,Common.False);
return "";
}
/**
 * Builds one row panel of size w by h and loads the cellStepOrder layout into it; the text is then
 * set through _lblstep straight after the load, so it lands in this new cell.
 */
public static B4XViewWrapper  _createstepcell(String _txt,int _w,int _h) throws Exception{
B4XViewWrapper _pnl = null;
_pnl = new B4XViewWrapper();
_pnl = xui.CreatePanel(ba,"");
_pnl.SetLayoutAnimated(0,(double) (0),(double) (0),_w,(double) (_h));
_pnl.LoadLayout("cellStepOrder",ba);
_lblstep.setWrapText(Common.True);
_lblstep.setText(_txt);
return _pnl;
}
/**
 * Adds one 50-pixel-high cell per jobList entry, using the step object itself as the row value,
 * which lets save and the move handlers get the steps back unchanged.
 */
public static String  _reloadsteps() throws Exception{
int _i = 0;
main._step_info _s = null;
_clvsteps._clear();
{
final int step1 = 1;
final int limit1 = (int) (_main.jobList.getSize()-1);
_i = (int) (0) ;
for (;(step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1) ;_i = ((int)(0 + _i + step1))  ) {
_s = (main._step_info)(_main.jobList.Get(_i));
_clvsteps._add(_createstepcell(_s.Description,(int) (_clvsteps._sv.getWidth()),50),_main.jobList.Get(_i));
 }
};
return "";
}
/**
 * With includesave False the save button is left untouched. Enabled means green labels and a fully
 * opaque save button, while disabled means light gray labels and a save button at alpha 0.7.
 */
public static String  _setbuttonsenabled(boolean _enabled,boolean _includesave) throws Exception{
if (_includesave) { 
_btnsavesteporder.setEnabled(_enabled);
 };
_movedown.setEnabled(_enabled);
_moveup.setEnabled(_enabled);
if (_enabled) { 
if (_includesave) { 
_btnsavesteporder.setAlpha((double) (1));
 };
_movedown.setTextColor(jfx.Colors.Green);
_moveup.setTextColor(jfx.Colors.Green);
 }else {
if (_includesave) { 
_btnsavesteporder.setAlpha((double) (0.7));
 };
_movedown.setTextColor(jfx.Colors.LightGray);
_moveup.setTextColor(jfx.Colors.LightGray);
 };
return "";
}
/**
 * Styles only the given row; no other row needs resetting after a move, because the previously
 * highlighted cell was the one removed.
 */
public static String  _highlightstep(int _index) throws Exception{
PaneWrapper.ConcretePaneWrapper _item = null;
_item = new PaneWrapper.ConcretePaneWrapper();
_item.Initialize(ba,"");
_item = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (Pane)(_clvsteps._getpanel(_index).getObject()));
_item.setStyle(_pnlhighlight.getStyle());
return "";
}
public static String  _movedown_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// For 5 rows, moving down works up to index 3. From index 2 the cell is removed, selectedIndex
// becomes 3, and a new cell for the same step is inserted there.
if (selectedIndex<_clvsteps._getsize()-1) { 
_clvsteps._removeat(selectedIndex);
selectedIndex = selectedIndex+1;
_clvsteps._insertat(selectedIndex,_createstepcell(selectedStep.Description,(int) (_clvsteps._asview().getWidth()),50),(Object)(selectedStep));
_highlightstep(selectedIndex);
_setbuttonsenabled(Common.True,Common.True);
 };
return "";
}
public static String  _moveup_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Index 0 cannot move up; otherwise the row is removed and reinserted one position earlier.
if (selectedIndex>0) { 
_clvsteps._removeat(selectedIndex);
selectedIndex = selectedIndex-1;
_clvsteps._insertat(selectedIndex,_createstepcell(selectedStep.Description,(int) (_clvsteps._asview().getWidth()),50),(Object)(selectedStep));
_highlightstep(selectedIndex);
_setbuttonsenabled(Common.True,Common.True);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates empty wrappers for the globals; the view fields are filled in when their layouts load.
jfx = new JFX();
stepOrderForm = new Form();
xui = new B4XViewWrapper.XUI();
selectedIndex = 0;
selectedStep = new main._step_info();
_btncancelsteporder = new ButtonWrapper();
_btnsavesteporder = new ButtonWrapper();
_movedown = new LabelWrapper();
_moveup = new LabelWrapper();
_clvsteps = new customlistview();
_pnlstepbg = new PaneWrapper.ConcretePaneWrapper();
_pnlhighlight = new PaneWrapper.ConcretePaneWrapper();
_lblstep = new LabelWrapper();
return "";
}
public static String  _showform() throws Exception{
JavaObject _jfxobj = null;
// The window, its layout and the Escape binding are set up only on the first show, and later shows
// reuse them.
if (Common.Not(stepOrderForm.IsInitialized())) { 
stepOrderForm.Initialize(ba,"frmStepOrder",(double) (420),(double) (600));
stepOrderForm.setResizable(Common.False);
stepOrderForm.SetOwner(_main.mainForm);
stepOrderForm.getRootPane().LoadLayout(ba,"frmStepOrder");
// Let Escape trigger the cancel button
_jfxobj = new JavaObject();
_jfxobj = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _btncancelsteporder.getObject()));
_jfxobj.RunMethod("setCancelButton",new Object[]{(Object)(Common.True)});
 };
// On every show the move labels and save button start disabled, so a row must be clicked before
// anything can be moved or saved.
_setbuttonsenabled(Common.False,Common.True);
// The list is rebuilt from jobList on every show, so a reorder left unsaved by cancel does not
// carry over.
_reloadsteps();
general._centerform(stepOrderForm);
stepOrderForm.ShowAndWait();
return "";
}
}
