/*
 * Shared static helpers for the application: text cleanup and list parsing, window centering, OS
 * and folder detection, a key-value settings file, and three asynchronous network tasks. Each
 * asynchronous routine builds a nested resumable-sub state machine, runs it once until its first
 * wait, and returns a wrapper that callers can wait on. Each machine keeps its locals as fields so
 * they survive across pauses. CheckVersion writes the shared _isconnected and _latestversion
 * fields, and RunBackgroundUpdateCheck waits on CheckVersion before offering the download page.
 * _loadsettings and _savesettings move _doctype, _defaulttitle and _checkupdates to and from
 * settings.txt in _settingsdir.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.DialogResponse;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.Shell;

public class general {
	public static general mostCurrent = new general();
	/**
	 * ba is the runtime context the resumable subs in this class are started with.
	 */
	public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.general", null);
	static {
		// Registers this class's subs with ba so that handlers can be looked up by name; under a
		// ShellBA host it also raises the SHELL and CREATE events directly.
		ba.loadHtSubs(general.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.general", ba);
		}
	}
//jfx / xui
	public static anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * jfx and xui stay null until _process_globals runs; the update dialog path calls general.jfx,
	 * so that must happen first.
	 */
	public static anywheresoftware.b4j.objects.JFX jfx = null;
	public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI xui = null;
//global variables
	public static boolean _isconnected = false;
	/**
	 * Raw text of the downloaded version file, kept as a string and parsed as a decimal number
	 * only when compared.
	 */
	public static String _latestversion = "";
	public static String _doctype = "";
	public static String _defaulttitle = "";
	/**
	 * Loaded from the "Updates" key, defaulting to true.
	 */
	public static boolean _checkupdates = false;
	/**
	 * Folder holding settings.txt; it starts empty in _process_globals.
	 */
	public static String _settingsdir = "";
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.dateutils _dateutils = null;
	public static com.belredex.jsatemplatecreator.main _main = null;
	public static com.belredex.jsatemplatecreator.createwithai _createwithai = null;
	public static com.belredex.jsatemplatecreator.myxml _myxml = null;
	public static com.belredex.jsatemplatecreator.cempage _cempage = null;
	public static com.belredex.jsatemplatecreator.editor _editor = null;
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
/**
 * Passed to httpjob as its event target, so job completion events are routed to this class.
 */
public static Class<?> getObject() {
		return general.class;
	}
/**
 * Only the emptiness test trims, so "  x" is not treated as empty and comes back unchanged because
 * its first character is a space. Otherwise only the first character is upper-cased, so "fire
 * risk" becomes "Fire risk".
 */
public static String  _capitalize(String _s) throws Exception{
if (_s.trim().equals("")) {
return "";
}
return _s.substring(0, 1).toUpperCase()+_s.substring(1);
}
/**
 * Positions the form using the primary screen's extent minus half the form size; a screen spanning
 * 0 to 1920 and an 800-wide form give a left of 960 - 400 = 560.
 */
public static String  _centerform(Form _frm) throws Exception{
JFX.ScreenWrapper _screen = JFX.getPrimaryScreen();
_frm.setWindowLeft((_screen.getMaxX()-_screen.getMinX())/2.0-_frm.getWidth()/2.0);
_frm.setWindowTop((_screen.getMaxY()-_screen.getMinY())/2.0-_frm.getHeight()/2.0);
return "";
}
/**
 * The returned wrapper later yields true only when a newer version was found.
 */
public static Common.ResumableSubWrapper  _checkversion() throws Exception{
ResumableSub_CheckVersion rsub = new ResumableSub_CheckVersion(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Event target for "Wait For ... JobDone"
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _getosname() throws Exception{
String _osname = "";
// Matching is done on the lower-cased "os.name" property, so "Windows 11" yields "windows", and
// any name containing neither "win" nor "mac" falls back to "linux".
_osname = __c.GetSystemProperty("os.name","").toLowerCase();
if (_osname.contains("win")) { 
return "windows";
 }else if(_osname.contains("mac")) { 
return "mac";
 }else {
return "linux";
 }
}
public static String  _removehtmlchars(String _t) throws Exception{
int _i = 0;
char _ch = '\0';
anywheresoftware.b4a.keywords.StringBuilderWrapper _o = null;
_o = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_o.Initialize();
{
final int step8 = 1;
// For an empty string the limit is -1, so the loop never runs and an empty string is returned.
final int limit8 = (int) (_t.length()-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8))  ) {
_ch = _t.charAt(_i);
// Each of '<', '>' and '&' has its own case, so none of them is copied through by the default
// branch, which appends every other character unchanged.
switch (BA.switchObjectToInt(_ch,BA.ObjectToChar("<"),BA.ObjectToChar(">"),BA.ObjectToChar("&"))) {
case 0: {
_o.Append("");
 break; }
case 1: {
_o.Append("");
 break; }
case 2: {
_o.Append("");
 break; }
default: {
_o.Append(BA.ObjectToString(_ch));
 break; }
}
 }
};
return _o.ToString();
}
public static String  _getdocumentsdir() throws Exception{
anywheresoftware.b4j.object.JavaObject _fs = null;
Object _f = null;
// On Windows the result is the path of Swing's FileSystemView default directory.
if ((_getosname()).equals("windows")) { 
_fs = new anywheresoftware.b4j.object.JavaObject();
_f = _fs.InitializeStatic("javax.swing.filechooser.FileSystemView").RunMethod("getFileSystemView",(Object[])(__c.Null));
return BA.ObjectToString(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _f)).RunMethodJO("getDefaultDirectory",(Object[])(__c.Null)).RunMethod("getPath",(Object[])(__c.Null)));
 }
// Other systems assume a Documents folder directly under the home directory.
return __c.GetSystemProperty("user.home","")+"/Documents";
}
public static Common.ResumableSubWrapper  _internetconnected() throws Exception{
ResumableSub_InternetConnected rsub = new ResumableSub_InternetConnected(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * The literal texts "Null" and "null" also count as empty, while whitespace-only text returns
 * false.
 */
public static boolean  _isnullorempty(String _val) throws Exception{
if (_val== null) { 
return true;}
if ((_val).equals("Null")) { 
return true;}
if ((_val).equals("null")) { 
return true;}
if ((_val).equals("")) { 
return true;}
return false;
}
/**
 * Every character is compared with every entry of the invalid list, and each match becomes an
 * underscore, so "my file:v2?" becomes "my_file_v2_".
 */
public static String  _sanitizefilename(String _fname) throws Exception{
String _newfile = "";
String _schar = "";
anywheresoftware.b4a.objects.collections.List _invalidchars = null;
int _i = 0;
int _j = 0;
_invalidchars = new anywheresoftware.b4a.objects.collections.List();
_invalidchars.Initialize();
_invalidchars.AddAll(__c.ArrayToList(new String[]{" ","/","\\",":","*","?","\"","'","","<",">","|"}));
{
final int step6 = 1;
final int limit6 = (int) (_fname.length()-1);
_j = (int) (0) ;
for (;(step6 > 0 && _j <= limit6) || (step6 < 0 && _j >= limit6) ;_j = ((int)(0 + _j + step6))  ) {
_schar = BA.ObjectToString(_fname.charAt(_j));
{
final int step8 = 1;
final int limit8 = (int) (_invalidchars.getSize()-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8))  ) {
if ((_schar).equals(BA.ObjectToString(_invalidchars.Get(_i)))) { 
_schar = "_";
 };
 }
};
_newfile = _newfile+_schar;
 }
};
// Spaces were already replaced, so the final trim only strips other whitespace, such as tabs or
// newlines, at either end.
return _newfile.trim();
}
/**
 * When settings.txt is missing nothing changes and the current values are kept. Keys absent from
 * the file fall back to the GetDefault values, and "Updates" is converted from its stored text to
 * a boolean.
 */
public static String  _loadsettings() throws Exception{
anywheresoftware.b4a.objects.collections.Map _settings = null;
if (__c.Not(__c.File.Exists(_settingsdir,"settings.txt"))) { 
return "";
 }
_settings = __c.File.ReadMap(_settingsdir,"settings.txt");
_doctype = BA.ObjectToString(_settings.GetDefault("DocType",""));
_defaulttitle = BA.ObjectToString(_settings.GetDefault("","Critical Risk Management"));
_checkupdates = BA.ObjectToBoolean(_settings.GetDefault("Updates",true));
return "";
}
/**
 * Resets every shared field to its starting value; it must run before anything uses jfx or xui.
 */
public static String  _process_globals() throws Exception{
jfx = new anywheresoftware.b4j.objects.JFX();
xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_isconnected = false;
_latestversion = "";
_doctype = main.xorDecodeString(new byte[]{}, 441041);
_defaulttitle = main.xorDecodeString(new byte[]{}, 745473);
_checkupdates = true;
_settingsdir = "";
return "";
}
/**
 * The indexOf test only gates the replace, which removes every occurrence, so "a<null>b<null>"
 * becomes "ab".
 */
public static String  _removenulltag(String _data) throws Exception{
int _start = 0;
// strip leftover "<null>" tags from the data
_start = _data.indexOf("<null>");
if (_start>-1) { 
_data = _data.replace("<null>","");
 };
return _data;
}
/**
 * No wrapper is returned, so callers cannot wait on this; any dialog appears once the version
 * check finishes.
 */
public static void  _runbackgroundupdatecheck() throws Exception{
ResumableSub_RunBackgroundUpdateCheck rsub = new ResumableSub_RunBackgroundUpdateCheck(null);
rsub.resume(ba, null);
}
// Event target for "Wait For ... complete"
public static void  _complete(boolean _result) throws Exception{
}
public static String  _savesettings() throws Exception{
anywheresoftware.b4a.objects.collections.Map _settings = null;
// If settings.txt does not exist yet, a folder under DirData is created first; WriteMap then
// replaces the whole file with the three current values.
if (__c.Not(__c.File.Exists(_settingsdir,"settings.txt"))) { 
__c.File.MakeDir(__c.File.DirData("JSA Template Creator"),"");
 }
_settings = new anywheresoftware.b4a.objects.collections.Map();
_settings.Initialize();
_settings.Put("DocType",_doctype);
_settings.Put("",_defaulttitle);
_settings.Put("Updates",_checkupdates);
__c.File.WriteMap(_settingsdir,"settings.txt",_settings);
return "";
}
/**
 * For example, "gloves and boots, mask." becomes "gloves , boots, mask." and then splits into
 * "Gloves", "Boots" and "Mask" after trimming, capitalizing and dropping one trailing period. The
 * \b anchors leave words such as "hand" intact. The match is case-sensitive, so "And" is not a
 * separator. Empty pieces, such as those from ",,", are skipped.
 */
public static List  _stringtolist(String _text) throws Exception{
List _result = new List();
_result.Initialize();
try {
// treat "and" as a separator as well as ","
String _normalized = Regex.Replace("\\band\\b",_text,",");
String[] _parts = Regex.Split(",",_normalized);
List _partlist = new List();
_partlist.Initialize2(__c.ArrayToList(_parts));
final int limit = _partlist.getSize()-1;
for (int _i = 0; _i <= limit; _i++) {
String _item = _capitalize(BA.ObjectToString(_partlist.Get(_i)).trim());
if (_item.endsWith(".")) {
_item = _item.substring(0, _item.length()-1);
}
if (!_item.equals("")) {
_result.Add(_item);
}
}
return _result;
} catch (Exception e) {
ba.setLastException(e);
__c.LogImpl("","Unable to convert string to list!!!",-7829368);
__c.LogImpl("",BA.ObjectToString(__c.LastException(ba)),-7829368);
List _empty = new List();
_empty.Initialize();
return _empty;
}
}
/**
 * The wrapper yields false at the first missing piece and true only when every check passes.
 */
public static Common.ResumableSubWrapper  _validatetemplate() throws Exception{
ResumableSub_ValidateTemplate rsub = new ResumableSub_ValidateTemplate(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine behind _validatetemplate. It checks, in order, that the current job has a title
 * and a task and that jobList has at least one step. It then checks that every step has a
 * non-empty first hazard and a non-empty first control. Only the first entry of each list is
 * tested.
 */
public static class ResumableSub_ValidateTemplate extends BA.ResumableSub {
public ResumableSub_ValidateTemplate(com.belredex.jsatemplatecreator.general parent) {
this.parent = parent;
}
com.belredex.jsatemplatecreator.general parent;
int _i = 0;
main._step_info _tmp = null;
int step4;
int limit4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
// States 3, 9 and 15 return false; the state assignment before each return is never used
// afterwards.
if (main.currentJob.Title.equals("")) {
this.state = 3;
}
break;

case 3:
this.state = 6;
__c.ReturnFromResumableSub(this, false);
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
if (main.currentJob.Task.equals("")) {
this.state = 9;
}
break;

case 9:
this.state = 12;
__c.ReturnFromResumableSub(this, false);
return;

case 12:
this.state = 13;
break;

case 13:
this.state = 18;
if (main.jobList.getSize() < 1) {
this.state = 15;
}
break;

case 15:
this.state = 18;
__c.ReturnFromResumableSub(this, false);
return;

case 18:
this.state = 19;
break;

case 19:
this.state = 46;
step4 = 1;
// An empty jobList was already rejected in state 13, so limit4 is at least 0 and the loop body
// runs at least once.
limit4 = main.jobList.getSize() - 1;
_i = 0;
this.state = 47;
break;

case 21:
this.state = 22;
_tmp = new main._step_info();
// The freshly built step_info is replaced at once; the element read from jobList is what gets
// checked.
_tmp = (main._step_info) main.jobList.Get(_i);
break;

case 22:
this.state = 27;
// The size test runs before Get(0) in state 28, so an empty hazard list returns false instead of
// failing at index 0.
if (_tmp.HazardS.getSize() == 0) {
this.state = 24;
}
break;

case 24:
this.state = 27;
__c.ReturnFromResumableSub(this, false);
return;

case 27:
this.state = 28;
break;

case 28:
this.state = 33;
if (_tmp.HazardS.Get(0).equals("")) {
this.state = 30;
}
break;

case 30:
this.state = 33;
__c.ReturnFromResumableSub(this, false);
return;

case 33:
this.state = 34;
break;

case 34:
this.state = 39;
// Controls follow the same order: this size check guards the Get(0) in state 40.
if (_tmp.ControlS.getSize() == 0) {
this.state = 36;
}
break;

case 36:
this.state = 39;
__c.ReturnFromResumableSub(this, false);
return;

case 39:
this.state = 40;
break;

case 40:
this.state = 45;
if (_tmp.ControlS.Get(0).equals("")) {
this.state = 42;
}
break;

case 42:
this.state = 45;
__c.ReturnFromResumableSub(this, false);
return;

case 45:
this.state = 48;
break;

case 46:
// Reached only when the loop test in state 47 fails, which is after every step has passed.
this.state = -1;
__c.ReturnFromResumableSub(this, true);
return;

case 47:
this.state = 46;
if (step4 > 0 && _i <= limit4 || step4 < 0 && _i >= limit4) {
this.state = 21;
}
break;

case 48:
this.state = 47;
// State 48 advances the index, and state 47 tests it against limit4 again, which forms the loop.
_i = 0 + _i + step4;
break;

default:
break;
            }
        }
    }
}
/**
 * State machine behind _runbackgroundupdatecheck. It waits for the "complete" event that carries
 * _checkversion's result. When an update is needed, it asks the user whether to open the download
 * page. A positive answer opens the page with ShowExternalDocument when main.isWindows is set, and
 * through a Shell process otherwise.
 */
public static class ResumableSub_RunBackgroundUpdateCheck extends BA.ResumableSub {
public ResumableSub_RunBackgroundUpdateCheck(com.belredex.jsatemplatecreator.general parent) {
this.parent = parent;
}
com.belredex.jsatemplatecreator.general parent;
boolean _bupdaterequired = false;
anywheresoftware.b4j.objects.Shell _shell = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The machine pauses here, and when it resumes, state 15 reads the boolean result from result[0].
__c.WaitFor("complete", ba, this, general._checkversion());
this.state = 15;
return;
case 15:
this.state = 1;
_bupdaterequired = (Boolean) result[0];
__c.LogImpl("","bUpdateRequired: "+BA.ObjectToString(_bupdaterequired),0);
break;

case 1:
this.state = 14;
if (_bupdaterequired) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4: {
this.state = 13;
// Msgbox2 blocks until the dialog closes; any answer other than the positive button goes to state
// 13 and the machine ends.
int _answer = JFX.Msgbox2((Form) __c.Null,"A new version of JSA Template Creator is now available.","JSA Template Creator","Go to download page","Cancel","",JFX.MSGBOX_CONFIRMATION);
// the positive button is "Go to download page"
if (_answer == DialogResponse.POSITIVE) { 
this.state = 6;
}
break;
}

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
if (main.isWindows) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
general.jfx.ShowExternalDocument("https://www.vendor.example/tools/template-creator/");
break;

case 11:
this.state = 12;
// open the download page through the system shell
_shell = new anywheresoftware.b4j.objects.Shell();
_shell.InitializeDoNotHandleQuotes("","Open",__c.ArrayToList(new String[]{"https://www.vendor.example/tools/template-creator/"}));
// The shell process runs from the root folder with a 1000 ms timeout, and its output is not read.
_shell.setWorkingDirectory("/");
_shell.Run(ba,(long) (1000));
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 14;
break;

case 14:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * State machine behind _internetconnected. It downloads one page from the "connectivity.url"
 * system property or its default, with a 5-second timeout, and yields the job's success flag. The
 * job is released on the success path, the failure path and the exception path through state 9.
 */
public static class ResumableSub_InternetConnected extends BA.ResumableSub {
public ResumableSub_InternetConnected(com.belredex.jsatemplatecreator.general parent) {
this.parent = parent;
}
com.belredex.jsatemplatecreator.general parent;
httpjob _j = null;
boolean _connected = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 10;
// With catchState set to 9, an exception in the following states jumps to state 9 instead of
// escaping.
this.catchState = 9;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 9;
_j = new httpjob();
// Because general.getObject() is the event target, the job's completion resumes this machine
// through the jobdone wait.
_j._initialize(ba,"",general.getObject());
_j._getrequest().setTimeout(5000);
_j._download(__c.GetSystemProperty("connectivity.url","https://www.google.com.au/"));
__c.WaitFor("jobdone", ba, this, _j);
this.state = 11;
return;
case 11:
this.state = 4;
_j = (httpjob) result[0];
_connected = _j._success;
break;

case 4:
this.state = 7;
// On success, state 6 releases the job and returns true; on failure, state 7 releases it and state
// 10 returns false.
if (_connected) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_j._release();
__c.ReturnFromResumableSub(this, _connected);
return;

case 7:
this.state = 10;
_j._release();
break;

case 9:
this.state = 10;
this.catchState = 0;
// catchState is cleared here, so a second exception is rethrown instead of looping back to this
// state.
_j._release();
break;

case 10:
this.state = -1;
this.catchState = 0;
__c.ReturnFromResumableSub(this, false);
return;

default:
break;
                }
            }
        } catch (Exception e) {
            // Exceptions raised while catchState is 0 are outside any try region and propagate to
            // the caller.
            if (catchState == 0) throw e;
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * State machine behind _checkversion. It downloads the version file for the platform, chosen by
 * main.isWindows and overridable by a system property, and records the connection state and the
 * received text in the shared fields. It yields true only when that text, read as a number, is
 * greater than main.appVersion. Any exception, including version text that does not parse, goes to
 * state 19.
 */
public static class ResumableSub_CheckVersion extends BA.ResumableSub {
public ResumableSub_CheckVersion(com.belredex.jsatemplatecreator.general parent) {
this.parent = parent;
}
com.belredex.jsatemplatecreator.general parent;
boolean _bupdaterequired = false;
httpjob _j = null;
boolean _bconnected = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
__c.LogImpl("","Checking server connection...",0);
_bupdaterequired = false;
// Both flags start false, so a failed or interrupted check never reports an earlier success.
general._isconnected = false;
break;

case 1:
this.state = 20;
this.catchState = 19;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 19;
_j = new httpjob();
_j._initialize(ba,"",general.getObject());
_j._getrequest().setTimeout(5000);
break;

case 4:
this.state = 9;
if (main.isWindows) {
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_j._download(__c.GetSystemProperty("version.win.url","https://www.vendor.example/downloads/win-version.txt"));
break;

case 8:
this.state = 9;
_j._download(__c.GetSystemProperty("version.mac.url","https://www.vendor.example/downloads/mac-version.txt"));
break;

case 9:
this.state = 10;
__c.WaitFor("jobdone", ba, this, _j);
this.state = 21;
return;
case 21:
this.state = 10;
_j = (httpjob) result[0];
_bconnected = _j._success;
break;

case 10:
this.state = 17;
if (_bconnected) {
this.state = 12;
}
break;

case 12:
this.state = 13;
general._isconnected = true;
general._latestversion = _j._getstring();
__c.LogImpl("","Internet connected: "+BA.ObjectToString(_bconnected),0);
__c.LogImpl("","Current version: "+main.appVersion,0);
__c.LogImpl("","Latest version: "+general._latestversion,0);
break;

case 13:
this.state = 16;
// Versions are compared as decimals: "1.5" against "1.4" sets the flag, while equal values leave
// it false.
if (Double.parseDouble(general._latestversion.trim()) > Double.parseDouble(main.appVersion)) {
this.state = 15;
}
break;

case 15:
this.state = 16;
_bupdaterequired = true;
break;

case 16:
this.state = 17;
break;

case 17:
// The success and no-connection paths return here without reaching state 20, so _isconnected keeps
// whatever state 12 set.
this.state = 20;
_j._release();
__c.ReturnFromResumableSub(this, _bupdaterequired);
return;

case 19:
this.state = 20;
this.catchState = 0;
__c.LogImpl("","Connection error!",0);
_bconnected = false;
// If the exception happened after state 12, _isconnected is still true at this point; state 20
// then resets it from _bconnected, which is now false.
_j._release();
break;

case 20:
this.state = -1;
this.catchState = 0;
// Only the exception path reaches this state, so the returned flag is whatever was set before the
// failure.
general._isconnected = _bconnected;
__c.ReturnFromResumableSub(this, _bupdaterequired);
return;

default:
break;
                }
            }
        } catch (Exception e) {
            if (catchState == 0) throw e;
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}
}
