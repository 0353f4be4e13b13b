/*
 * Modal options dialog that edits three stored settings on the general module: document type,
 * default title and whether to check for updates. The showoptionsform method builds the form and
 * loads its layout on the first call only. On every call it refreshes the controls from the stored
 * values through loadoptions, centres the form and blocks until it closes. Save copies the
 * selections back, calls savesettings and main's updatetooltips, then closes. Cancel only closes,
 * so the stored values stay as they were.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class prefs {
	/**
	 * Single shared instance through which the static controls and other modules are reached.
	 */
	public static prefs mostCurrent = new prefs();
	public static BA ba;
	static {
		// Creates the BA bound to this class and registers its subs; only under a ShellBA are the
		// SHELL and then CREATE events raised with this class name and the BA.
		ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.prefs", null);
        ba.loadHtSubs(prefs.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.prefs", ba);
		}
	}
	
	        public static Class<?> getObject() {
		return prefs.class;
	}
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
public static ppepage _ppepage = null;
public static steporder _steporder = null;
public static updater _updater = null;
public static transfermode _transfermode = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;
public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _jfx = null;
/**
 * Created in process_globals but not initialized, so the IsInitialized check in showoptionsform
 * decides whether the layout still has to be loaded.
 */
public static anywheresoftware.b4j.objects.Form _optionsform = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _btnoptionscancel = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _btnoptionssave = null;
public static anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rbtype1 = null;
public static anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rbtype2 = null;
public static anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rbtype3 = null;
public static anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rbcem1 = null;
public static anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rbcem2 = null;
public static anywheresoftware.b4j.objects.CheckboxWrapper _chkupdates = null;
public static String  _btnoptionscancel_click() throws Exception{
mostCurrent._optionsform.Close();
return "";
}
public static String  _btnoptionssave_click() throws Exception{
// Each check is independent, so a group with no selected button keeps its previous value; for
// example, with only rbtype3 selected, doctype becomes "JSEA".
if (mostCurrent._rbtype1.getSelected()) { 
mostCurrent._general._doctype /*String*/  = "JSA";};
if (mostCurrent._rbtype2.getSelected()) { 
mostCurrent._general._doctype /*String*/  = "JHA";};
if (mostCurrent._rbtype3.getSelected()) { 
mostCurrent._general._doctype /*String*/  = "JSEA";};
if (mostCurrent._rbcem1.getSelected()) { 
mostCurrent._general._defaulttitle /*String*/  = "Critical Risk Management";};
if (mostCurrent._rbcem2.getSelected()) { 
mostCurrent._general._defaulttitle /*String*/  = "Fatal Risk Management";};
// Copied on every save, unlike the radio groups, because a checkbox always has a definite state.
mostCurrent._general._checkupdates /*boolean*/  = mostCurrent._chkupdates.getChecked();
// Runs only after every field on general has been assigned, so savesettings and updatetooltips see
// the new choices rather than the old ones.
mostCurrent._general._savesettings();
mostCurrent._main._updatetooltips();
mostCurrent._optionsform.Close();
return "";
}
/**
 * Does nothing; the checkbox is read only when Save is pressed.
 */
public static String  _chkupdates_checkedchange(boolean _checked) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_optionsform = new anywheresoftware.b4j.objects.Form();
_btnoptionscancel = new anywheresoftware.b4j.objects.ButtonWrapper();
_btnoptionssave = new anywheresoftware.b4j.objects.ButtonWrapper();
_rbtype1 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_rbtype2 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_rbtype3 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_rbcem1 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_rbcem2 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_chkupdates = new anywheresoftware.b4j.objects.CheckboxWrapper();
return "";
}
/**
 * Empty handler, so a selection change takes effect only through Save and is dropped on Cancel.
 */
public static String  _rbcem1_selectedchange(boolean _selected) throws Exception{
return "";
}
public static String  _rbcem2_selectedchange(boolean _selected) throws Exception{
return "";
}
public static String  _rbtype1_selectedchange(boolean _selected) throws Exception{
return "";
}
public static String  _rbtype2_selectedchange(boolean _selected) throws Exception{
return "";
}
public static String  _rbtype3_selectedchange(boolean _selected) throws Exception{
return "";
}
public static String  _showoptionsform() throws Exception{
anywheresoftware.b4j.object.JavaObject _nativebutton = null;
if (mostCurrent._optionsform.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// Size is 325 by 465, and the form cannot be resized.
mostCurrent._optionsform.Initialize(mostCurrent.ba,"frmStepOrder",(double) (325),(double) (465));
mostCurrent._optionsform.setResizable(__c.False);
mostCurrent._optionsform.SetOwner(mostCurrent._main.mainForm);
mostCurrent._optionsform.getRootPane().LoadLayout(mostCurrent.ba,"frmOptions");
// Enter triggers Save, Escape triggers Cancel
_nativebutton = new anywheresoftware.b4j.object.JavaObject();
// Wraps the underlying JavaFX button in a JavaObject so its setDefaultButton method can be called
// by name.
_nativebutton = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._btnoptionssave.getObject());
_nativebutton.RunMethod("setDefaultButton",new Object[]{(Object)(__c.True)});
_nativebutton = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._btnoptionscancel.getObject());
_nativebutton.RunMethod("setCancelButton",new Object[]{(Object)(__c.True)});
 };
// Runs on every opening, not just the first, so selections left over from a cancelled visit are
// replaced by the stored values.
_loadoptions();
mostCurrent._general._centerform(mostCurrent._optionsform);
// Blocks the caller until the form is closed by Save, by Cancel or by the window itself.
mostCurrent._optionsform.ShowAndWait();
return "";
}
public static String  _loadoptions() throws Exception{
// Only exact matches select a button; a value such as "jsa" matches none, and the radio group
// keeps whatever selection it had before.
if (mostCurrent._general._doctype /*String*/ .equals("JSA")) { 
mostCurrent._rbtype1.setSelected(__c.True);};
if (mostCurrent._general._doctype /*String*/ .equals("JHA")) { 
mostCurrent._rbtype2.setSelected(__c.True);};
if (mostCurrent._general._doctype /*String*/ .equals("JSEA")) { 
mostCurrent._rbtype3.setSelected(__c.True);};
// "Critical Risk Management" selects rbcem1 and "Fatal Risk Management" selects rbcem2; any other
// title leaves both buttons as they were.
if (mostCurrent._general._defaulttitle /*String*/ .equals("Critical Risk Management")) { 
mostCurrent._rbcem1.setSelected(__c.True);};
if (mostCurrent._general._defaulttitle /*String*/ .equals("Fatal Risk Management")) { 
mostCurrent._rbcem2.setSelected(__c.True);};
// The checkbox follows the setting both ways, so a tick that was cancelled is not shown again.
mostCurrent._chkupdates.setChecked(mostCurrent._general._checkupdates /*boolean*/ );
return "";
}
}
