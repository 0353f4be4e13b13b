package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import b4j.example.customlistview;

import javafx.application.Application;
import javafx.scene.input.MouseEvent;

public class main extends Application
{
    public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.main", null);
    public static JFX jfx;
    public static Form mainForm;
    public static customlistview _clv;

    public static boolean dirty;
    public static String pendingAction;
    public static String templateName;

    public static int resizeRequests;
    public static double listWidth;
    public static double editorWidth;
    public static double previewWidth;
    public static double baseWidth;
    public static double topInset;

    public static LabelWrapper _tbarsave;
    public static LabelWrapper _lblhighlightsave;

    public static general generalModule;

/**
 * Resize handler. Waits 500 ms and then rebuilds the columns only if no later resize arrived
 * meanwhile, so a drag rebuilds the layout once rather than on every step.
 */
public static class ResumableSub_MainForm_Resize extends BA.ResumableSub {
public ResumableSub_MainForm_Resize(main parent,double _width,double _height) {
this.parent = parent;
this._width = _width;
this._height = _height;
}
main parent;
double _width;
double _height;
int _myindex = 0;
int _w = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Debounce: only the most recent resize request rebuilds the layout.
main.resizeRequests++;
_myindex = main.resizeRequests;
Common.Sleep(ba,this,500);
this.state = 5;
return;
case 5:
this.state = 1;
// This runs after every wait, including stale ones, so the content width always follows the list's
// current width even when the rebuild is skipped.
main._clv._sv.setScrollViewContentWidth(main._clv._asview().getWidth());
 if (true) break;

case 1:
this.state = 4;
// A newer resize has already raised resizeRequests past _myindex, so this call ends without
// rebuilding.
if (_myindex==main.resizeRequests) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The int cast drops the fraction of the content width.
_w = (int) (main._clv._sv.getScrollViewContentWidth());
main.topInset = 40;
// The columns take 28/36/36 percent minus padding, e.g. _w = 1000 gives list 262, editor 320,
// preview 320.
main.listWidth = (_w)*0.28-18;
main.editorWidth = (_w)*0.36-40;
main.previewWidth = (_w)*0.36-40;
main.baseWidth = main._clv._getbase().getWidth();
main.buildColumnHeaders();
main.rebuildList();
 if (true) break;

case 4:
this.state = -1;
 if (true) break;

   default:
            break;
    }
}
}
}
/**
 * Consuming the event stops the window from closing on its own, so the application only ends
 * through ExitApplication below.
 */
public static class ResumableSub_MainForm_CloseRequest extends BA.ResumableSub {
public ResumableSub_MainForm_CloseRequest(main parent,NodeWrapper.ConcreteEventWrapper eventdata) {
this.parent = parent;
this._eventdata = eventdata;
}
main parent;
NodeWrapper.ConcreteEventWrapper _eventdata;
boolean _bcontinue = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_eventdata.Consume();
 if (true) break;

case 1:
this.state = 10;
// With no unsaved changes the prompt is skipped and the application exits at once.
if (main.dirty) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
main.pendingAction = "exit";
Common.WaitFor("complete", ba, this, main._dialogprompt());
this.state = 11;
return;
case 11:
this.state = 4;
_bcontinue = (Boolean) result[0];
 if (true) break;

case 4:
this.state = 9;
if (_bcontinue==false) { 
this.state = 6;
}if (true) break;

case 6:
// The user cancelled, so the application stays open.
this.state = 9;
return;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
Common.ExitApplication();
 if (true) break;

   default:
            break;
    }
}
}
}
/**
 * Save is enabled only for a valid template with unsaved changes. In every case SaveAs ends up
 * enabled exactly when the template is valid.
 */
public static class ResumableSub_EnableSaveButtons extends BA.ResumableSub {
public ResumableSub_EnableSaveButtons(main parent) {
this.parent = parent;
}
main parent;
boolean _bvalidtemplate = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("complete", ba, this, main.generalModule._validatetemplate());
this.state = 13;
return;
case 13:
this.state = 1;
_bvalidtemplate = (Boolean) result[0];
main._lblhighlightsave.setVisible(false);
main.setMenuItemEnabled("SaveAs",!main.templateName.equals("Untitled"));
 if (true) break;

case 1:
this.state = 12;
if (_bvalidtemplate && main.dirty) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
main._tbarsave.setEnabled(true);
// Half alpha marks the toolbar label as disabled.
main._tbarsave.setAlpha(1);
main.setMenuItemEnabled("Save",true);
main.setMenuItemEnabled("SaveAs",true);
 if (true) break;

case 5:
this.state = 6;
main._tbarsave.setEnabled(false);
main._tbarsave.setAlpha(0.5);
main.setMenuItemEnabled("Save",false);
 if (true) break;

case 6:
this.state = 11;
if (_bvalidtemplate) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
main.setMenuItemEnabled("SaveAs",true);
 if (true) break;

case 10:
this.state = 11;
main.setMenuItemEnabled("SaveAs",false);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
 if (true) break;

   default:
            break;
    }
}
}
}
/**
 * Asks before discarding unsaved work. It returns true to go on with pendingAction and false to
 * stay. pendingAction must be "new", "open" or "exit" or the question text ends empty.
 */
public static class ResumableSub_DialogPrompt extends BA.ResumableSub {
public ResumableSub_DialogPrompt(main parent) {
this.parent = parent;
}
main parent;
boolean _bvalidtemplate = false;
boolean _bvalid = false;
String _stype = "";
String _sdescription = "";
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
Common.WaitFor("complete", ba, this, main.generalModule._validatetemplate());
this.state = 40;
return;
case 40:
this.state = 1;
_bvalidtemplate = (Boolean) result[0];
_bvalid = _bvalidtemplate;
_stype = "";
if (true) break;

case 1:
this.state = 6;
if (main.pendingAction.equals("new")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_stype = "creating a new template?";
 if (true) break;

case 6:
this.state = 7;
 if (true) break;

case 7:
this.state = 12;
if (main.pendingAction.equals("open")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_stype = "opening another template?";
 if (true) break;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 18;
if (main.pendingAction.equals("exit")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_stype = "exiting?";
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 24;
if (_bvalid) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
_sdescription = "Do you want to save changes before "+_stype;
 if (true) break;

case 23:
this.state = 24;
_sdescription  = "Your current template has not yet been saved.\nContinue without saving?";
 if (true) break;

case 24:
this.state = 39;
// The Yes/Cancel/No dialog appears only while Save is enabled. Otherwise a two-button dialog asks
// whether to continue without saving.
if (main._tbarsave.getEnabled()) { 
this.state = 26;
}else {
this.state = 38;
}if (true) break;

case 26:
this.state = 27;
_res = JFX.Msgbox2(main.mainForm,_sdescription,"JSA Template Creator","Yes","Cancel","No",JFX.MSGBOX_CONFIRMATION);
 if (true) break;

case 27:
this.state = 36;
// Dialog responses: -3 cancel, -1 yes, -2 no.
switch (BA.switchObjectToInt(_res, new Object[]{-3, -1, -2})) {
case 0:
this.state = 29;
break;
case 1:
this.state = 31;
break;
case 2:
this.state = 33;
break;
default:
this.state = 35;
break;
}
if (true) break;

case 29:
this.state = 36;
Common.ReturnFromResumableSub(this,false);return;

case 31:
this.state = 36;
// Saves through the toolbar handler with a null event before letting the action go on.
main._tbarsave_mouseclicked((NodeWrapper.MouseEventWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), (MouseEvent) Common.Null));
Common.ReturnFromResumableSub(this,true);return;

case 33:
this.state = 36;
Common.ReturnFromResumableSub(this,true);return;

case 35:
this.state = 36;
Common.ReturnFromResumableSub(this,"UNKNOWN DIALOG RESPONSE!!!");return;

case 36:
this.state = 39;
 if (true) break;

case 38:
this.state = 39;
_res = JFX.Msgbox2(main.mainForm,_sdescription,"JSA Template Creator","Yes","Cancel","",JFX.MSGBOX_CONFIRMATION);
// Only Yes (-1) continues. Cancel or closing the dialog returns false.
Common.ReturnFromResumableSub(this,_res==-1);return;

case 39:
this.state = -1;
 if (true) break;

   default:
            break;
    }
}
}
}
}
