/*
 * Loads a JSA template XML file into the job state shared with main, modcem and modppe, and turns
 * that state back into the same XML layout. _readxmlfile runs a state-machine resumable sub that
 * clears the previous job and converts the file text into nested maps through xml2map. It then
 * fills main.currentJob's title, task and permits, the CEM data, the PPE selection, and one
 * step_info per steps element in main.jobList. _generatexml walks a list of step_info values
 * together with main.currentJob, main._selectedtemplate and modcem._cem_data_infos, and builds the
 * matching elements by string concatenation. _getsublist lets a key with one value and a key with
 * many both be read as a list, and _extractcemxml cuts out the raw cem section for modcem to
 * parse. _process_globals must run first, because both paths dereference _xml2map and _xmlroot.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class myxml {
	public static myxml mostCurrent = new myxml();
	/**
	 * Module-level BA context: it is passed to xml2map._initialize, used to start the read state
	 * machine and used to record caught exceptions through setLastException.
	 */
	public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.myxml", null);
	static {
		// Registers this class's subs with ba; the SHELL and CREATE events are raised only when ba
		// is a ShellBA, and CREATE carries the class name and ba itself.
		myxml.ba.loadHtSubs(myxml.class);
		if (myxml.ba.getClass().getName().endsWith("ShellBA")) {

			myxml.ba.raiseEvent2(null, true, "SHELL", false);
			myxml.ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.myxml", myxml.ba);

		}
	}
	/**
	 * Record with a step id, a description and two integer ratings; Initialize sets the
	 * IsInitialized flag and resets the other fields to 0 or an empty string, and toString renders
	 * the fields through BA.TypeToString.
	 */
	public static class _msteps_info {
		public boolean IsInitialized;
		public int StepID;
		public String StepDescription;
		public int RiskRating;
		public int HazardRating;

		public void Initialize() {
			IsInitialized = true;
			StepID = 0;
			StepDescription = "";
			RiskRating = 0;
			HazardRating = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static anywheresoftware.b4j.objects.JFX _jfx = null;
	/**
	 * Converter shared by both paths: the read path initializes it only when it is not yet
	 * initialized, while _generatexml calls _initialize on every run.
	 */
	public static com.belredex.jsatemplatecreator.xml2map _xml2map = null;
	/**
	 * Root map from the most recent conversion; the read looks up jsaonthego, requiredpermits and
	 * steps on it, and it stays populated after the read finishes.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _xmlroot = null;
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.dateutils _dateutils = null;
	public static com.belredex.jsatemplatecreator.main _main = null;
	public static com.belredex.jsatemplatecreator.createwithai _createwithai = null;
	public static com.belredex.jsatemplatecreator.cempage _cempage = null;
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
		return myxml.class;
	}

	/**
	 * Creates a fresh JFX, a converter and a root map that is not yet initialized; the converter's
	 * own _initialize is left until first use.
	 */
	public static String  _process_globals() throws Exception{
		_jfx = new anywheresoftware.b4j.objects.JFX();
		_xml2map = new com.belredex.jsatemplatecreator.xml2map();
		_xmlroot = new anywheresoftware.b4a.objects.collections.Map();
		return "";
	}

	/**
	 * Builds the state machine with a null parent and resumes it at once. No state waits, so the
	 * whole read runs inside this call and reports True before the wrapper is returned. An
	 * exception outside the guarded hazard and control blocks propagates to the caller.
	 */
	public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _readxmlfile(String _dirname,String _filename) throws Exception{
ResumableSub_ReadXML rsub = new ResumableSub_ReadXML(null,_dirname,_filename);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
	}
/**
 * Locals of the read are kept as fields across states. group21, index21 and groupLen21 drive the
 * permit-group loop; step23, limit23 and _i drive the inner permit loop; group42, index42 and
 * groupLen42 drive the step loop. parent is null, but every parent member used is static, and Java
 * resolves static fields through the declared type.
 */
public static class ResumableSub_ReadXML extends BA.ResumableSub {
public ResumableSub_ReadXML(com.belredex.jsatemplatecreator.myxml parent,String _dirname,String _filename) {
this.parent = parent;
this._dirname = _dirname;
this._filename = _filename;
}
com.belredex.jsatemplatecreator.myxml parent;
String _dirname;
String _filename;
anywheresoftware.b4a.objects.collections.List _lstempty = null;
String _str = "";
anywheresoftware.b4a.objects.collections.Map _jsatemplate = null;
anywheresoftware.b4a.objects.collections.Map _jobdetails = null;
anywheresoftware.b4a.objects.collections.List _tmppermitlist = null;
anywheresoftware.b4a.objects.collections.Map _mpermits = null;
anywheresoftware.b4a.objects.collections.List _items = null;
int _i = 0;
String _jcem = "";
anywheresoftware.b4a.objects.collections.Map _mppe = null;
anywheresoftware.b4a.objects.collections.Map _steps = null;
com.belredex.jsatemplatecreator.main._step_info _tmpstep = null;
String _s = "";
anywheresoftware.b4a.objects.collections.Map _itemmap = null;
anywheresoftware.b4a.objects.collections.List _descriptions = null;
com.belredex.jsatemplatecreator.main._matrixscorebasic_info _tmprating = null;
anywheresoftware.b4a.BA.IterableList group21;
int index21;
int groupLen21;
int step23;
int limit23;
anywheresoftware.b4a.BA.IterableList group42;
int index42;
int groupLen42;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one case, which sets the next state before breaking out; only states -1 and
    // 37 return from the loop.
    while (true) {
        // errors inside a try block jump to the matching catch state
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

// Clears the previous job before reading: main.jobList is emptied, the modcem lists are cleared,
// the PPE selection is blanked and modppe's item list is rebuilt, so nothing from an earlier
// template carries over.
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("237814273","ReadXMLfile: "+_dirname+"|"+_filename,0);
_lstempty = new anywheresoftware.b4a.objects.collections.List();
_lstempty.Initialize();
parent._main.jobList.Clear();
parent._modcem._clearlists();
parent._main._selectedtemplate = "";
parent._modppe._ppeitems = parent._modppe.buildPpeList();
_str = "";
// A missing or unreadable file throws here, outside any guarded block, so the exception reaches
// the caller of _readxmlfile after the job has already been cleared.
_str = anywheresoftware.b4a.keywords.Common.File.ReadString(_dirname,_filename);
if (true) break;

case 1:
this.state = 6;
if (parent._xml2map.IsInitialized() == anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 6;
parent._xml2map._initialize(ba);
if (true) break;

case 6:
this.state = 7;
// The converted root is expected to hold a jsaonthego map with a jobdetails map inside it; title
// and taskdetails are copied onto main.currentJob as strings.
parent._xmlroot = parent._xml2map._convertxmltomap(_str);
_jsatemplate = new anywheresoftware.b4a.objects.collections.Map();
_jsatemplate = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(parent._xmlroot.Get((Object)("jsaonthego")))));
anywheresoftware.b4a.keywords.Common.LogImpl("237814293"," ",0);
_jobdetails = new anywheresoftware.b4a.objects.collections.Map();
_jobdetails = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_jsatemplate.Get((Object)("jobdetails")))));
parent._main.currentJob.Title = BA.ObjectToString(_jobdetails.Get((Object)("title")));
parent._main.currentJob.Task = BA.ObjectToString(_jobdetails.Get((Object)("taskdetails")));
anywheresoftware.b4a.keywords.Common.LogImpl("237814304","Job Title: "+parent._main.currentJob.Title,0);
anywheresoftware.b4a.keywords.Common.LogImpl("237814305","Job Task: "+parent._main.currentJob.Task,0);
_tmppermitlist = new anywheresoftware.b4a.objects.collections.List();
_tmppermitlist.Initialize();
_mpermits = new anywheresoftware.b4a.objects.collections.Map();
_mpermits = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(parent._xmlroot.Get((Object)("requiredpermits")))));
if (true) break;

case 7:
// for each permit group in the template
this.state = 14;
_mpermits = new anywheresoftware.b4a.objects.collections.Map();
// _getsublist returns a list whether the template has one requiredpermits element or several;
// state 38 unwraps each element as a map.
group21 = _getsublist(_jsatemplate,"requiredpermits");
index21 = 0;
groupLen21 = group21.getSize();
this.state = 38;
if (true) break;

case 9:
this.state = 10;
_items = new anywheresoftware.b4a.objects.collections.List();
// permit may also hold one value or many; every entry is appended in order to one flat list, so
// two groups with 2 and 1 permits give a 3-item list.
_items = _getsublist(_mpermits,"permit");
if (true) break;

case 10:
this.state = 13;
step23 = 1;
// The limit is size-1, so an empty permit list gives a limit of -1 and state 40 goes straight on
// to 13.
limit23 = (int) (_items.getSize()-1);
_i = (int) (0) ;
this.state = 40;
if (true) break;

case 12:
this.state = 41;
_tmppermitlist.Add(_items.Get(_i));
if (true) break;

case 13:
this.state = 39;
if (true) break;

case 14:
this.state = 15;
// Assigned even when no permits were found, in which case the job holds the empty list.
parent._main.currentJob.Permits = _tmppermitlist;
_jcem = "";
if (true) break;

case 15:
this.state = 18;
// CEM is parsed from the raw file text, not from the converted map. _extractcemxml cuts out the
// section, then modcem's cemparse, parsedatafromraw and builddisplayinfos run on it in that order.
if (_jsatemplate.ContainsKey((Object)("cem"))) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
_jcem = _extractcemxml(_str);
parent._modcem._raw_data_list = parent._modcem._cemparse(_jcem);
parent._modcem._parsedatafromraw();
parent._modcem._builddisplayinfos(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 18:
this.state = 21;
if (_jsatemplate.ContainsKey((Object)("ppe"))) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_mppe = new anywheresoftware.b4a.objects.collections.Map();
_mppe = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_jsatemplate.Get((Object)("ppe")))));
parent._main._selectedtemplate = BA.ObjectToString(_mppe.Get((Object)("item")));
// The PPE item string is stored on main and applied as the selection. Without a ppe key,
// main._selectedtemplate keeps the "" set at the start of the read.
parent._modppe.applySelection(parent._main._selectedtemplate);
anywheresoftware.b4a.keywords.Common.LogImpl("237814340","JPPE: "+parent._main._selectedtemplate,0);
if (true) break;

case 21:
this.state = 22;
_steps = new anywheresoftware.b4a.objects.collections.Map();
_steps = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(parent._xmlroot.Get((Object)("steps")))));
if (true) break;

case 22:
// for each step in the template
this.state = 37;
_steps = new anywheresoftware.b4a.objects.collections.Map();
// Each steps element under jsaonthego becomes one step_info, appended to main.jobList in file
// order.
group42 = _getsublist(_jsatemplate,"steps");
index42 = 0;
groupLen42 = group42.getSize();
this.state = 42;
if (true) break;

case 24:
this.state = 25;
_tmpstep = new com.belredex.jsatemplatecreator.main._step_info();
_s = BA.ObjectToString(_steps.Get((Object)("description")));
anywheresoftware.b4a.keywords.Common.LogImpl("237814352","Step description: "+_s,0);
_tmpstep.Description = _s;
if (true) break;

case 25:
this.state = 30;
// Enters the guarded region: catchState 29 makes any exception thrown in state 27 resume at state
// 29 instead of leaving resume.
this.catchState = 29;
this.state = 27;
if (true) break;

case 27:
// hazards: only the first entry is read
this.state = 30;
this.catchState = 29;
_items = new anywheresoftware.b4a.objects.collections.List();
_items = _getsublist(_steps,"hazards");
_itemmap = new anywheresoftware.b4a.objects.collections.Map();
// Get(0) throws when hazards is absent or empty, because _getsublist then returns an empty list;
// the catch state puts _lstempty in its place.
_itemmap = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_items.Get(0))));
_descriptions = new anywheresoftware.b4a.objects.collections.List();
_descriptions = _getsublist(_itemmap,"description");
if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
// The same _lstempty object is given to every step and field that falls back here, so those steps
// share one list instance.
_descriptions = _lstempty;
if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
_tmpstep.HazardS = _descriptions;
_tmprating = new com.belredex.jsatemplatecreator.main._matrixscorebasic_info();
// Ratings go through ObjectToNumber and are truncated to int, so a stored 3.7 becomes 3; the
// step's hazardrating fills Score.
_tmprating.Likelyhood = (int) (BA.ObjectToNumber(_steps.Get((Object)("hazardlikelihood"))));
_tmprating.Consequence = (int) (BA.ObjectToNumber(_steps.Get((Object)("hazardconsequence"))));
_tmprating.Score = (int) (BA.ObjectToNumber(_steps.Get((Object)("hazardrating"))));
_tmpstep.RatingHazards = _tmprating;
if (true) break;

case 31:
this.state = 36;
// Same guard pattern for controls: an exception thrown in state 33 resumes at state 35.
this.catchState = 35;
this.state = 33;
if (true) break;

case 33:
// controls: only the first entry is read
this.state = 36;
this.catchState = 35;
_items = new anywheresoftware.b4a.objects.collections.List();
_items = _getsublist(_steps,"controls");
_itemmap = new anywheresoftware.b4a.objects.collections.Map();
_itemmap = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_items.Get(0))));
_descriptions = new anywheresoftware.b4a.objects.collections.List();
_descriptions = _getsublist(_itemmap,"description");
if (true) break;

case 35:
this.state = 36;
this.catchState = 0;
_descriptions = _lstempty;
if (true) break;

case 36:
this.state = 43;
this.catchState = 0;
_tmpstep.ControlS = _descriptions;
_tmprating = new com.belredex.jsatemplatecreator.main._matrixscorebasic_info();
_tmprating.Likelyhood = (int) (BA.ObjectToNumber(_steps.Get((Object)("controllikelihood"))));
_tmprating.Consequence = (int) (BA.ObjectToNumber(_steps.Get((Object)("controlconsequence"))));
// The control Score comes from riskrating, matching what _generatexml writes from
// RatingControls.Score.
_tmprating.Score = (int) (BA.ObjectToNumber(_steps.Get((Object)("riskrating"))));
_tmpstep.RatingControls = _tmprating;
// The step is added only after both its hazard part and its control part are set.
parent._main.jobList.Add((Object)(_tmpstep));
if (true) break;

case 37:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("237814405","Finished Reading XML file",0);
// Completes the resumable sub with True; anything waiting on the wrapper receives that value.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

case 38:
this.state = 14;
// Outer permit-loop test: while groups remain, the next element is unwrapped as a map and control
// goes to 9; otherwise it goes to 14.
if (index21 < groupLen21) {
this.state = 9;
_mpermits = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group21.Get(index21))));}
if (true) break;

case 39:
this.state = 38;
index21++;
if (true) break;

case 40:
this.state = 13;
// Loop condition of a For with step 1, so the body at state 12 runs while _i <= limit23.
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 12;
if (true) break;

case 41:
this.state = 40;
_i = ((int)(0 + _i + step23)) ;
if (true) break;

case 42:
this.state = 37;
// Step-loop test: the next steps element is unwrapped as a map before its step_info is built, and
// when none remain state 37 finishes the read.
if (index42 < groupLen42) {
this.state = 24;
_steps = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group42.Get(index42))));}
if (true) break;

case 43:
this.state = 42;
index42++;
if (true) break;

            }
        }
        catch (Exception e) {
            // With catchState 0 no guarded block is active, so the exception leaves resume;
            // otherwise the machine jumps to the recorded catch state and keeps looping.
            if (catchState == 0)
                throw e;
            state = catchState;
            ba.setLastException(e);
        }
    }
    }
}

/**
 * Returns a map entry as a List: a missing key gives a new empty list, a java.util.List value is
 * wrapped and returned, and any other value, such as a single map or string, becomes a one-element
 * list.
 */
public static anywheresoftware.b4a.objects.collections.List  _getsublist(anywheresoftware.b4a.objects.collections.Map _m,String _key) throws Exception{
Object _v = null;
anywheresoftware.b4a.objects.collections.List _l = null;
_l = new anywheresoftware.b4a.objects.collections.List();
if (_m.ContainsKey((Object)(_key))==anywheresoftware.b4a.keywords.Common.False) { 
// missing key: return an initialized empty list
_l.Initialize();
return _l;
 }
_v = _m.Get((Object)(_key));
// This lets a key holding one permit and a key holding three be iterated the same way by callers.
if (_v instanceof java.util.List) { 
return (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_v)));
 }
// a single value is wrapped in a one-element list
_l.Initialize();
_l.Add(_v);
return _l;
}
public static String _extractcemxml(String _str) throws Exception{
int _idxstart = 0;
int _idxend = 0;
try {
_idxstart = _str.indexOf("<cem>");
// The +6 is the length of "</cem>", so the end index falls just after the closing tag; for
// "<a><cem>x</cem></a>" the start is 3 and the end is 9+6=15, giving "<cem>x</cem>". Only the
// first occurrence of each tag is used.
_idxend = _str.indexOf("</cem>")+6;
return _str.substring(_idxstart,_idxend).trim();
 }catch (Exception e7) {
			ba.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("237879815","Unable to retrieve CEM XML section!!!",0);
 }
return "";
}
/**
 * Returns the whole document as one string: the given step list together with the current job, the
 * PPE selection and the CEM data, laid out as _readxmlfile expects.
 */
public static String _generatexml(anywheresoftware.b4a.objects.collections.List _steps) throws Exception{
String _xml = "";
int _i = 0;
int _idxstep = 0;
com.belredex.jsatemplatecreator.main._step_info _tmpstep = null;
anywheresoftware.b4a.objects.collections.List _controls = null;
anywheresoftware.b4a.objects.collections.List _hazards = null;
anywheresoftware.b4a.keywords.Common.LogImpl("237748737","Generating XML string...",0);
_xml2map._initialize(ba);
if (_xmlroot.IsInitialized()) { 
 }else {
_xmlroot.Initialize();
 }
_xml = "";
// The declaration line ends with "\n", while every later line ends with CRLF.
_xml = _xml+"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+"\n";
_xml = _xml+"<jsaonthego>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"  <jobdetails>"+anywheresoftware.b4a.keywords.Common.CRLF;
// The template version is always written as 1; the read path never looks at it.
_xml = _xml+"    <templateversion>"+"1"+"</templateversion>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"    <title>"+_general._removehtmlchars(_main.currentJob.Title)+"</title>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"    <taskdetails>"+_general._removehtmlchars(_main.currentJob.Task)+"</taskdetails>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"  </jobdetails>"+anywheresoftware.b4a.keywords.Common.CRLF;
// requiredpermits is left out when there are no permits, and the reader then gets an empty list
// from _getsublist.
if (_main.currentJob.Permits.getSize()>0) { 
_xml = _xml+"  <requiredpermits>"+anywheresoftware.b4a.keywords.Common.CRLF;
{
final int step52 = 1;
final int limit52 = (int) (_main.currentJob.Permits.getSize()-1);
_i = (int) (0) ;
for (;(step52 > 0 && _i <= limit52) || (step52 < 0 && _i >= limit52) ;_i = ((int)(0 + _i + step52))  ) {
// All permits are written as sibling permit elements inside a single requiredpermits, which the
// reader collects through its inner loop.
_xml = _xml+"    <permit>"+_general._removehtmlchars(BA.ObjectToString(_main.currentJob.Permits.Get(_i)))+"</permit>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }
}
_xml = _xml+"  </requiredpermits>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }
_xml = _xml+"<ppe>"+anywheresoftware.b4a.keywords.Common.CRLF;
// A null or empty selection is stored back on main as "" before writing, so the item element is
// then empty.
if (_general._isnullorempty(_main._selectedtemplate)) { 
_main._selectedtemplate = "";}
_xml = _xml+"  <item>"+_main._selectedtemplate+"</item>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"</ppe>"+anywheresoftware.b4a.keywords.Common.CRLF;
// The CEM block text comes entirely from modcem._buildcemxml; the reader gets it back by cutting
// the cem tags out of the raw text.
_xml = _xml+_modcem._buildcemxml(_modcem._cem_data_infos)+anywheresoftware.b4a.keywords.Common.CRLF;
_idxstep = 0;
{
final int step62 = 1;
final int limit62 = (int) (_steps.getSize()-1);
_idxstep = (int) (0) ;
// Each step becomes its own steps element, which the reader iterates in order. Every step must
// have HazardS, ControlS, RatingHazards and RatingControls set, because all four are dereferenced
// here.
for (;(step62 > 0 && _idxstep <= limit62) || (step62 < 0 && _idxstep >= limit62) ;_idxstep = ((int)(0 + _idxstep + step62))  ) {
_tmpstep = new com.belredex.jsatemplatecreator.main._step_info();
_tmpstep = (com.belredex.jsatemplatecreator.main._step_info)(_steps.Get(_idxstep));
_xml = _xml+"<steps>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"    <description>"+_general._removehtmlchars(_tmpstep.Description)+"</description>"+anywheresoftware.b4a.keywords.Common.CRLF;
// hazardrating carries RatingHazards.Score and riskrating carries RatingControls.Score, matching
// the reader's mapping.
_xml = _xml+"    <hazardrating>"+BA.NumberToString(_tmpstep.RatingHazards.Score)+"</hazardrating>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"    <riskrating>"+BA.NumberToString(_tmpstep.RatingControls.Score)+"</riskrating>"+anywheresoftware.b4a.keywords.Common.CRLF;
// All hazard texts are written as description children of one hazards element, the single entry
// the reader takes with Get(0); controls below follow the same shape.
_xml = _xml+"    <hazards>"+anywheresoftware.b4a.keywords.Common.CRLF;
_hazards = new anywheresoftware.b4a.objects.collections.List();
_hazards = _tmpstep.HazardS;
{
final int step68 = 1;
final int limit68 = (int) (_hazards.getSize()-1);
_i = (int) (0) ;
for (;(step68 > 0 && _i <= limit68) || (step68 < 0 && _i >= limit68) ;_i = ((int)(0 + _i + step68))  ) {
_xml = _xml+"      <description>"+_general._removehtmlchars(BA.ObjectToString(_hazards.Get(_i)))+"</description>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }
}
_xml = _xml+"    </hazards>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"    <controls>"+anywheresoftware.b4a.keywords.Common.CRLF;
_controls = new anywheresoftware.b4a.objects.collections.List();
_controls = _tmpstep.ControlS;
{
final int step72 = 1;
final int limit72 = (int) (_controls.getSize()-1);
_i = (int) (0) ;
for (;(step72 > 0 && _i <= limit72) || (step72 < 0 && _i >= limit72) ;_i = ((int)(0 + _i + step72))  ) {
_xml = _xml+"      <description>"+_general._removehtmlchars(BA.ObjectToString(_controls.Get(_i)))+"</description>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }
}
_xml = _xml+"    </controls>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"    <hazardlikelihood>"+BA.NumberToString(_tmpstep.RatingHazards.Likelyhood)+"</hazardlikelihood>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"    <hazardconsequence>"+BA.NumberToString(_tmpstep.RatingHazards.Consequence)+"</hazardconsequence>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"    <controllikelihood>"+BA.NumberToString(_tmpstep.RatingControls.Likelyhood)+"</controllikelihood>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"    <controlconsequence>"+BA.NumberToString(_tmpstep.RatingControls.Consequence)+"</controlconsequence>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"  </steps>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }
}
_xml = _xml+"</jsaonthego>";
anywheresoftware.b4a.keywords.Common.LogImpl("237748826","XML file creation complete...",0);
return _xml;
}
}
