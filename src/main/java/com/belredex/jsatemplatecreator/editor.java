/*
 * Shows a modal editor window for one part of a job template and writes the edited text back into
 * shared state in main. That part is the job's permits, a step's description, a step's hazards or
 * controls with their likelihood and consequence rating, or a newly appended step. _showeditform
 * is the entry point: it stores the index and mode in static fields, reloads the layout, sizes and
 * styles the window for the mode, fills the text and blocks in ShowAndWait. Done then runs a
 * resumable sub that splits the text into non-blank lines, stores them according to _editmode,
 * marks main dirty, rebuilds the list and closes the window. Pane click handlers keep _matrixscore
 * and the rating label in step through _selectlikelihood, _selectconsequence and
 * _resetratingpanes.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.input.MouseEvent;

/**
 * All state is static, so there is one editor window and one edit in progress at a time; each
 * _showeditform call overwrites the index, mode, step and score of the previous one.
 */
public class editor {
	public static editor mostCurrent = new editor();
	/**
	 * Runtime context passed to form initialization, layout loading, Sleep and event raising for
	 * this module.
	 */
	public static BA ba = new FxBA("com.belredex.jsatemplatecreator",
			"com.belredex.jsatemplatecreator.editor", null);

	// start of globals
	public static Common __c;
	public static JFX _jfx;
	public static Form _editingform;
	public static PaneWrapper.ConcretePaneWrapper _pnleditinginfo;
	public static LabelWrapper _lbleditinginfo;
	public static TextInputControlWrapper.TextFieldWrapper _txtstep;
	public static TextInputControlWrapper.TextAreaWrapper _txtinput;
	public static ButtonWrapper _btncancel;
	public static ButtonWrapper _btndone;

	/**
	 * Position in main.jobList that Done writes back to; it is also used for the step number in
	 * window titles.
	 */
	public static int _editindex;
	/**
	 * One of Permits, Hazards, Controls, Steps or NEW; it selects the window setup in
	 * _showeditform and the storage branch in Done.
	 */
	public static String _editmode;
	/**
	 * Step read from main.jobList at _editindex; NEW and Permits leave it as it was.
	 */
	public static main._step_info _stepinfo;
	/**
	 * Rating being edited; for Hazards and Controls it is the very object held in
	 * _stepinfo.RatingHazards or RatingControls, so pane clicks change that object directly.
	 */
	public static main._matrixscorebasic_info _matrixscore;
	public static PaneWrapper.ConcretePaneWrapper _pnlmatrix;
	public static LabelWrapper _lbllikelihood;
	public static LabelWrapper _lblconsequences;
	public static PaneWrapper.ConcretePaneWrapper _pnllikelihood1;
	public static PaneWrapper.ConcretePaneWrapper _pnllikelihood2;
	public static PaneWrapper.ConcretePaneWrapper _pnllikelihood3;
	public static PaneWrapper.ConcretePaneWrapper _pnllikelihood4;
	public static PaneWrapper.ConcretePaneWrapper _pnllikelihood5;
	public static PaneWrapper.ConcretePaneWrapper _pnlconsequence1;
	public static PaneWrapper.ConcretePaneWrapper _pnlconsequence2;
	public static PaneWrapper.ConcretePaneWrapper _pnlconsequence3;
	public static PaneWrapper.ConcretePaneWrapper _pnlconsequence4;
	public static PaneWrapper.ConcretePaneWrapper _pnlconsequence5;
	public static PaneWrapper.ConcretePaneWrapper _pnlratingbg;
	public static LabelWrapper _lblrating;
	public static LabelWrapper _label1;
	public static LabelWrapper _label2;
	public static LabelWrapper _label3;
	public static LabelWrapper _label4;
	public static LabelWrapper _label5;
	public static LabelWrapper _label11;
	public static LabelWrapper _label12;
	public static LabelWrapper _label13;
	public static LabelWrapper _label14;
	public static LabelWrapper _label15;
	public static LabelWrapper _lblred;
	public static LabelWrapper _lblgreen;
	/**
	 * Style templates: every rating pane has its style copied from one of these two panes rather
	 * than built from literals.
	 */
	public static PaneWrapper.ConcretePaneWrapper _pnlregular;
	public static PaneWrapper.ConcretePaneWrapper _pnlselected;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static createwithai _createwithai;
	public static myxml _xmlhelper;
	public static cempage _cempage;
	public static general _generalhelper;
	public static matrix _matrixhelper;
	public static modcem _modcem;
	public static modppe _modppe;
	public static ppepage _ppepage;
	public static prefs _prefshelper;
	public static steporder _steporder;
	public static updater _updaterhelper;
	public static transfermode _transfermode;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		// Registers this class's methods so the runtime can find event handlers such as
		// _btndone_click and the pane mouse handlers by name.
		ba.loadHtSubs(editor.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.editor", ba);
		}
		__c = null;
		_jfx = null;
		_editingform = null;
		_pnleditinginfo = null;
		_lbleditinginfo = null;
		_txtstep = null;
		_txtinput = null;
		_btncancel = null;
		_btndone = null;
		_editindex = 0;
		_editmode = "";
		_stepinfo = null;
		_matrixscore = null;
		_pnlmatrix = null;
		_lbllikelihood = null;
		_lblconsequences = null;
		_pnllikelihood1 = null;
		_pnllikelihood2 = null;
		_pnllikelihood3 = null;
		_pnllikelihood4 = null;
		_pnllikelihood5 = null;
		_pnlconsequence1 = null;
		_pnlconsequence2 = null;
		_pnlconsequence3 = null;
		_pnlconsequence4 = null;
		_pnlconsequence5 = null;
		_pnlratingbg = null;
		_lblrating = null;
		_label1 = null;
		_label2 = null;
		_label3 = null;
		_label4 = null;
		_label5 = null;
		_label11 = null;
		_label12 = null;
		_label13 = null;
		_label14 = null;
		_label15 = null;
		_lblred = null;
		_lblgreen = null;
		_pnlregular = null;
		_pnlselected = null;
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_createwithai = null;
		_xmlhelper = null;
		_cempage = null;
		_generalhelper = null;
		_matrixhelper = null;
		_modcem = null;
		_modppe = null;
		_ppepage = null;
		_prefshelper = null;
		_steporder = null;
		_updaterhelper = null;
		_transfermode = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}

	public static Class<?> getObject() {
		return editor.class;
	}

	/**
	 * Runs on the Cancel button, and on Escape because _showeditform marks it as the cancel
	 * button; closing the form ends the ShowAndWait in _showeditform without storing anything.
	 */
	public static String  _btncancel_click() throws Exception{
		_editingform.Close();
		return "";
	}
	public static void  _btndone_click() throws Exception{
		// Starts a fresh state machine on every click, so a run that stopped on a validation
		// message leaves no state behind.
		new ResumableSub_btnDone_Click(null).resume(ba, null);
	}
	/**
	 * Done handler written as a state machine: state holds the next step, each case sets it and
	 * breaks to loop again, and -1 ends the run; the Sleep in case 41 returns and later resumes at
	 * state 48.
	 */
	public static class ResumableSub_btnDone_Click extends BA.ResumableSub {
		public ResumableSub_btnDone_Click(editor parent) {
			this.parent = parent;
		}
		editor parent;
		List _lst = null;
		String _strtext = "";
		int _i = 0;
		String _s = "";
		main._step_info _newitem = null;
		List _lstempty = null;
		main._matrixscorebasic_info _mscorereseth = null;
		main._matrixscorebasic_info _mscoreresetc = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_lst = new List();
						_strtext = "";
						if (true) break;

					case 1:
						this.state = 6;
						// Reads whichever input _showeditform made visible: the single-line field
						// for Steps and NEW, the multi-line area for every other mode.
						if (editor._txtstep.getVisible()) { 
							this.state = 3;
						}
						else {
							this.state = 5;
						}if (true) break;

					case 3:
						this.state = 6;
						_strtext = editor._txtstep.getText().trim();
						if (true) break;

					case 5:
						this.state = 6;
						_strtext = editor._txtinput.getText().trim();
						if (true) break;

					case 6:
						this.state = 7;
						_lst.Initialize();
						// one entry per line of input
						_lst.AddAll(Common.ArrayToList(Regex.Split("\n",_strtext)));
						// Blank-line removal walks the list by index while deleting from it.
						_i = 0;
						if (true) break;

					case 7:
						this.state = 14;
						if (_i != _lst.getSize()) { 
							this.state = 9;
						}if (true) break;

					case 9:
						this.state = 10;
						_s = BA.ObjectToString(_lst.Get(_i));
						if (true) break;

					case 10:
						// drop blank lines
						this.state = 13;
						if ((_s.trim()).equals("")) { 
							this.state = 12;
						}if (true) break;

					case 12:
						this.state = 13;
						_lst.RemoveAt(_i);
						// Steps back one so the element that slid into this slot is checked next:
						// for lines "a", "", "b", index 1 is removed, _i drops to 0, case 13
						// raises it to 1 and "b" is tested.
						_i = _i-1;
						 if (true) break;

					case 13:
						this.state = 7;
						_i = _i+1;
						if (true) break;

					case 14:
						this.state = 41;
						// Maps the mode to a branch: Permits to 16, Hazards to 24, Controls to 26,
						// Steps to 28, NEW to 34, and any other value to 40, which only logs.
						switch (BA.switchObjectToInt(editor._editmode,"Permits","Hazards","Controls","Steps","NEW")) {
							case 0: {
								this.state = 16;
								break;
							}
							case 1: {
								this.state = 24;
								break;
							}
							case 2: {
								this.state = 26;
								break;
							}
							case 3: {
								this.state = 28;
								break;
							}
							case 4: {
								this.state = 34;
								break;
							}
							default: {
								this.state = 40;
								break;
							}
						}
						if (true) break;

					case 16:
						this.state = 17;
						if (true) break;

					case 17:
						this.state = 22;
						// An empty permit list becomes the single entry "None required"; a
						// non-empty one is cleaned, and any line reading "none required" in any
						// letter case is removed there, so that line entered alone leaves an empty
						// list.
						if (_lst.getSize()==0) { 
							this.state = 19;
						}
						else {
							this.state = 21;
						}if (true) break;

					case 19:
						this.state = 22;
						_lst.Add((Object)("None required"));
						if (true) break;

					case 21:
						this.state = 22;
						_lst = editor._cleanpermitlist(_lst);
						if (true) break;

					case 22:
						this.state = 41;
						// Replaces the job's permits wholesale and refreshes the job information
						// shown in main.
						main.currentJob.Permits = _lst;
						main._populatejobinfo();
						 if (true) break;

					case 24:
						this.state = 41;
						editor._stepinfo.HazardS = _lst;
						editor._stepinfo.RatingHazards = editor._matrixscore;
						// Writes the step back to the same index it was read from in
						// _showeditform; together with the rating, this makes the edited lists
						// part of the job.
						main.jobList.Set(editor._editindex,(Object)(editor._stepinfo));
						 if (true) break;

					case 26:
						this.state = 41;
						editor._stepinfo.ControlS = _lst;
						editor._stepinfo.RatingControls = editor._matrixscore;
						main.jobList.Set(editor._editindex,(Object)(editor._stepinfo));
						 if (true) break;

					case 28:
						this.state = 29;
						if (true) break;

					case 29:
						this.state = 32;
						// Only emptiness is checked: the text was trimmed and blank lines dropped,
						// so whitespace-only input lands here.
						if (_lst.getSize()==0) { 
							this.state = 31;
						}if (true) break;

					case 31:
						this.state = 32;
						JFX.Msgbox(editor._editingform,"Oops! Looks like you forgot enter the step description.","Edit Step");
						// Returns without closing the form, so the user can fix the text and press
						// Done again; main is not marked dirty.
						return;

					case 32:
						this.state = 41;
						// Only the first line is kept; the single-line field normally yields just
						// one line anyway.
						editor._stepinfo.Description = BA.ObjectToString(_lst.Get(0));
						main.jobList.Set(editor._editindex,(Object)(editor._stepinfo));
						 if (true) break;

					case 34:
						this.state = 35;
						if (true) break;

					case 35:
						this.state = 38;
						if (_lst.getSize()==0) { 
							this.state = 37;
						}if (true) break;

					case 37:
						this.state = 38;
						// Same check as Steps, with a title matching the add window.
						JFX.Msgbox(editor._editingform,"Oops! Looks like you forgot enter the step description.","Add Step");
						return;

					case 38:
						this.state = 41;
						// NEW always appends at the end of main.jobList. A score of 0 means
						// unrated and shows as "---" in the rating label.
						_newitem = new main._step_info();
						// The new step starts with the entered description, empty hazard and
						// control lists and zeroed ratings.
						_newitem.Description = BA.ObjectToString(_lst.Get(0));
						_lstempty = new List();
						_lstempty.Initialize();
						_newitem.HazardS = _lstempty;
						_newitem.ControlS = _lstempty;
						_mscorereseth = new main._matrixscorebasic_info();
						_mscorereseth.Likelyhood = 0;
						_mscorereseth.Consequence = 0;
						_mscorereseth.Score = 0;
						_newitem.RatingHazards = _mscorereseth;
						_mscoreresetc = new main._matrixscorebasic_info();
						_mscorereseth.Likelyhood = 0;
						_mscorereseth.Consequence = 0;
						_mscorereseth.Score = 0;
						_newitem.RatingControls = _mscoreresetc;
						main.jobList.Add((Object)(_newitem));
						 if (true) break;

					case 40:
						this.state = 41;
						// Unknown modes store nothing but still fall through to the dirty flag,
						// list rebuild and window close.
						Common.LogImpl("240894549","Unknown editing field",0);
						 if (true) break;

					case 41:
						this.state = 42;
						// Reached from every storing branch, and from unknown modes, so each
						// successful Done marks the job changed and redraws the list.
						main.dirty = true;
						main._rebuildlist();
						// let the list rebuild before scrolling
						Common.Sleep(ba,this,0);
						this.state = 48;
						return;
					case 48:
						this.state = 42;
						if (true) break;

					case 42:
						this.state = 47;
						// Only an added step scrolls, and it scrolls to the last index because NEW
						// appends; the size check keeps the index from being -1.
						if (editor._editmode.equals("NEW") && main.jobList.getSize()>0) { 
							this.state = 44;
						}if (true) break;

					case 44:
						this.state = 47;
						main._clv._scrolltoitem(main.jobList.getSize()-1);
						if (true) break;

					case 47:
						this.state = -1;
						// Clears the hint with a null value before closing; closing ends
						// ShowAndWait in _showeditform.
						main._showhintforitem(BA.ObjectToString(Common.Null));
						editor._editingform.Close();
						if (true) break;

				}
			}
		}
	}
	/**
	 * Calls JavaFX's setTextAlignment on the label's underlying node by reflection, passing the
	 * constant name CENTER; the empty string return is the module's convention for subs with no
	 * result.
	 */
	public static String  _centerlabeltext(LabelWrapper _aforlabel) throws Exception{
		JavaObject _jo = null;
		_jo = new JavaObject();
		_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _aforlabel.getObject());
		_jo.RunMethod("setTextAlignment",new Object[]{(Object)("CENTER")});
		return "";
	}
	/**
	 * Centers the ten number labels around the rating matrix; used only when the matrix is shown.
	 */
	public static String  _centerratinglabels() throws Exception{
		_centerlabeltext(_label1);
		_centerlabeltext(_label2);
		_centerlabeltext(_label3);
		_centerlabeltext(_label4);
		_centerlabeltext(_label5);
		_centerlabeltext(_label11);
		_centerlabeltext(_label12);
		_centerlabeltext(_label13);
		_centerlabeltext(_label14);
		_centerlabeltext(_label15);
		return "";
	}
	// re-applies the stored rating by simulating clicks on the matching panes
	public static String  _restoreratingselection() throws Exception{
		// The handlers ignore their event argument, so a wrapper around null is enough to call
		// them directly.
		NodeWrapper.MouseEventWrapper _mouseevent = null;
		_mouseevent = (NodeWrapper.MouseEventWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), (MouseEvent) Common.Null);
		// Values outside 1 to 5, such as 0 for unrated, match no branch and select no pane.
		// Likelihood is replayed before consequence; each handler resets only its own row, so the
		// consequence value read afterwards is unchanged.
		if (_matrixscore.Likelyhood==1) { 
			_pnllikelihood1_mouseclicked((_mouseevent));};
		if (_matrixscore.Likelyhood==2) { 
			_pnllikelihood2_mouseclicked((_mouseevent));};
		if (_matrixscore.Likelyhood==3) { 
			_pnllikelihood3_mouseclicked((_mouseevent));};
		if (_matrixscore.Likelyhood==4) { 
			_pnllikelihood4_mouseclicked((_mouseevent));};
		if (_matrixscore.Likelyhood==5) { 
			_pnllikelihood5_mouseclicked((_mouseevent));};
		if (_matrixscore.Consequence==1) { 
			_pnlconsequence1_mouseclicked((_mouseevent));};
		if (_matrixscore.Consequence==2) { 
			_pnlconsequence2_mouseclicked((_mouseevent));};
		if (_matrixscore.Consequence==3) { 
			_pnlconsequence3_mouseclicked((_mouseevent));};
		if (_matrixscore.Consequence==4) { 
			_pnlconsequence4_mouseclicked((_mouseevent));};
		if (_matrixscore.Consequence==5) { 
			_pnlconsequence5_mouseclicked((_mouseevent));};
		return "";
	}
	public static String  _lblrating_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		return "";
	}
	public static String  _pnlconsequence1_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		// Each pane passes itself and its fixed value 1 to 5; the likelihood handlers below do the
		// same for the other row.
		_selectconsequence(_pnlconsequence1,1);
		return "";
	}
	public static String  _pnlconsequence2_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		_selectconsequence(_pnlconsequence2,2);
		return "";
	}
	public static String  _pnlconsequence3_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		_selectconsequence(_pnlconsequence3,3);
		return "";
	}
	public static String  _pnlconsequence4_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		_selectconsequence(_pnlconsequence4,4);
		return "";
	}
	public static String  _pnlconsequence5_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		_selectconsequence(_pnlconsequence5,5);
		return "";
	}
	public static String  _pnllikelihood1_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		_selectlikelihood(_pnllikelihood1,1);
		return "";
	}
	public static String  _pnllikelihood2_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		_selectlikelihood(_pnllikelihood2,2);
		return "";
	}
	public static String  _pnllikelihood3_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		_selectlikelihood(_pnllikelihood3,3);
		return "";
	}
	public static String  _pnllikelihood4_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		_selectlikelihood(_pnllikelihood4,4);
		return "";
	}
	public static String  _pnllikelihood5_mouseclicked(NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
		_selectlikelihood(_pnllikelihood5,5);
		return "";
	}
	public static String  _process_globals() throws Exception{
		// Gives every field a fresh, uninitialized wrapper, so the form, views, _stepinfo and
		// _matrixscore are non-null before _showeditform first runs.
		_jfx = new JFX();
		_editingform = new Form();
		_pnleditinginfo = new PaneWrapper.ConcretePaneWrapper();
		_lbleditinginfo = new LabelWrapper();
		_txtstep = new TextInputControlWrapper.TextFieldWrapper();
		_txtinput = new TextInputControlWrapper.TextAreaWrapper();
		_btncancel = new ButtonWrapper();
		_btndone = new ButtonWrapper();
		_editindex = 0;
		_editmode = "";
		_stepinfo = new main._step_info();
		_matrixscore = new main._matrixscorebasic_info();
		_pnlmatrix = new PaneWrapper.ConcretePaneWrapper();
		_lbllikelihood = new LabelWrapper();
		_lblconsequences = new LabelWrapper();
		_pnllikelihood1 = new PaneWrapper.ConcretePaneWrapper();
		_pnllikelihood2 = new PaneWrapper.ConcretePaneWrapper();
		_pnllikelihood3 = new PaneWrapper.ConcretePaneWrapper();
		_pnllikelihood4 = new PaneWrapper.ConcretePaneWrapper();
		_pnllikelihood5 = new PaneWrapper.ConcretePaneWrapper();
		_pnlconsequence1 = new PaneWrapper.ConcretePaneWrapper();
		_pnlconsequence2 = new PaneWrapper.ConcretePaneWrapper();
		_pnlconsequence3 = new PaneWrapper.ConcretePaneWrapper();
		_pnlconsequence4 = new PaneWrapper.ConcretePaneWrapper();
		_pnlconsequence5 = new PaneWrapper.ConcretePaneWrapper();
		_pnlratingbg = new PaneWrapper.ConcretePaneWrapper();
		_lblrating = new LabelWrapper();
		_label1 = new LabelWrapper();
		_label2 = new LabelWrapper();
		_label3 = new LabelWrapper();
		_label4 = new LabelWrapper();
		_label5 = new LabelWrapper();
		_label11 = new LabelWrapper();
		_label12 = new LabelWrapper();
		_label13 = new LabelWrapper();
		_label14 = new LabelWrapper();
		_label15 = new LabelWrapper();
		_lblred = new LabelWrapper();
		_lblgreen = new LabelWrapper();
		_pnlregular = new PaneWrapper.ConcretePaneWrapper();
		_pnlselected = new PaneWrapper.ConcretePaneWrapper();
		return "";
	}
	// trims entries to 25 characters and removes "none required" placeholders
	public static List  _cleanpermitlist(List _permitlist) throws Exception{
		int _i = 0;
		String _temp = "";
		// The loop bound is read again each pass, so removing an entry and stepping _i back does
		// not skip the next one.
		for (_i = 0; _i != _permitlist.getSize(); _i++) {
			_temp = BA.ObjectToString(_permitlist.Get(_i)).trim();
			// Example: a 30-character permit is stored as its first 25 characters; shorter entries
			// are kept untrimmed in the list, since only this branch writes back.
			if (_temp.length()>25) { 
				_temp = _temp.substring(0,25);
				_permitlist.Set(_i,(Object)(_temp));
			};
			// The comparison uses the trimmed, possibly shortened text, in upper case.
			if ((_temp.toUpperCase()).equals("NONE REQUIRED")) { 
				_permitlist.RemoveAt(_i);
				_i = _i-1;
			};
			if (_temp.length()>25) { 
				_permitlist.Set(_i,(Object)(_temp.substring(0,25)));};
		}
		return _permitlist;
	}
	// true resets the likelihood panes, false the consequence panes
	public static String  _resetratingpanes(boolean _likelihoodrow) throws Exception{
		// Tags of "0" mark panes as unselected; _selectlikelihood and _selectconsequence read the
		// tag to decide whether a click turns a pane on or off.
		if (_likelihoodrow) { 
			_pnllikelihood1.setStyle(_pnlregular.getStyle());
			_pnllikelihood1.setTag("0");
			_pnllikelihood2.setStyle(_pnlregular.getStyle());
			_pnllikelihood2.setTag("0");
			_pnllikelihood3.setStyle(_pnlregular.getStyle());
			_pnllikelihood3.setTag("0");
			_pnllikelihood4.setStyle(_pnlregular.getStyle());
			_pnllikelihood4.setTag("0");
			_pnllikelihood5.setStyle(_pnlregular.getStyle());
			_pnllikelihood5.setTag("0");
			_matrixscore.Likelyhood = 0;
		}else {
			_pnlconsequence1.setStyle(_pnlregular.getStyle());
			_pnlconsequence1.setTag("0");
			_pnlconsequence2.setStyle(_pnlregular.getStyle());
			_pnlconsequence2.setTag("0");
			_pnlconsequence3.setStyle(_pnlregular.getStyle());
			_pnlconsequence3.setTag("0");
			_pnlconsequence4.setStyle(_pnlregular.getStyle());
			_pnlconsequence4.setTag("0");
			_pnlconsequence5.setStyle(_pnlregular.getStyle());
			_pnlconsequence5.setTag("0");
			_matrixscore.Consequence = 0;
		};
		// Score is zeroed for either row, since a score cannot stand once one of its two inputs is
		// cleared; callers recompute it right after.
		_matrixscore.Score = 0;
		return "";
	}
	public static String  _selectconsequence(PaneWrapper.ConcretePaneWrapper _pane,int _intvalue) throws Exception{
		boolean _curselectionstate = false;
		// The tag must be read before _resetratingpanes, which sets every tag in the row to "0".
		_curselectionstate = BA.ObjectToNumber(_pane.getTag())>0;
		_resetratingpanes(false);
		// Clicking the selected pane leaves the whole row cleared and Consequence at 0 from the
		// reset; clicking another pane selects only that one. Example: consequence 3 unselected
		// has tag "0", so it turns on with tag 3 and Consequence 3; a second click finds tag 3 and
		// turns it off.
		if (_curselectionstate) {	//toggle off
			_pane.setStyle(_pnlregular.getStyle());
		}else {	//toggle on
			_pane.setStyle(_pnlselected.getStyle());
			_pane.setTag(_intvalue);
			_matrixscore.Consequence = _intvalue;
		};
		// The score comes from matrix._getdisplaynumber using both values; any result of 0 or
		// below shows "---".
		_matrixscore.Score = matrix._getdisplaynumber(_matrixscore.Likelyhood,_matrixscore.Consequence);
		if (_matrixscore.Score>0) { 
			_lblrating.setText(BA.NumberToString(_matrixscore.Score));}
		else {
			_lblrating.setText("---");};
		return "";
	}
	public static String  _selectlikelihood(PaneWrapper.ConcretePaneWrapper _pane,int _intvalue) throws Exception{
		boolean _curselectionstate = false;
		// Mirrors _selectconsequence for the likelihood row, reading the tag before the reset
		// clears it.
		_curselectionstate = BA.ObjectToNumber(_pane.getTag())>0;
		_resetratingpanes(true);
		if (_curselectionstate) {	//toggle off
			_pane.setStyle(_pnlregular.getStyle());
		}else {	//toggle on
			_pane.setStyle(_pnlselected.getStyle());
			_pane.setTag(_intvalue);
			_matrixscore.Likelyhood = _intvalue;
		};
		// Recomputed after every click, so the label follows each toggle.
		_matrixscore.Score = matrix._getdisplaynumber(_matrixscore.Likelyhood,_matrixscore.Consequence);
		if (_matrixscore.Score>0) { 
			_lblrating.setText(BA.NumberToString(_matrixscore.Score));}
		else {
			_lblrating.setText("---");};
		return "";
	}
	public static String  _showeditform(int _index,String _mode,String _startvalue) throws Exception{
		boolean _flagtextfield = false;
		JavaObject _jo = null;
		// Clears the main window's hint with a null value before the modal window opens.
		main._showhintforitem(BA.ObjectToString(Common.Null));
		// The form is created once, at 950 by 540, owned by the main form and not resizable; later
		// calls reuse it.
		if (!_editingform.IsInitialized()) { 
			Common.LogImpl("240828934","INITIALIZING EDITING FORM",0);
			_editingform.Initialize(ba,"EditingForm",950d,540d);
			_editingform.SetOwner(main.mainForm);
			_editingform.setResizable(false);
		};
		// Every call clears the root pane and loads frmEditor again, so the views are laid out
		// afresh for each edit.
		_editingform.getRootPane().RemoveAllNodes();
		_editingform.getRootPane().LoadLayout(ba,"frmEditor");
		_editindex = _index;
		_editmode = _mode;
		// NEW and Permits read no step, since Permits edits main.currentJob. For the other modes,
		// _index must be a valid index into main.jobList.
		if (!_editmode.equals("NEW") && !_editmode.equals("Permits")) { 
			_stepinfo = (main._step_info)(main.jobList.Get(_editindex));
		};
		general._centerform(_editingform);
		int _gutterw = 16;
		int _windowheight = 280;
		// When main.isWindows is false, the narrower gutter of 6 and the window height of 265 are
		// used.
		if (Common.Not(main.isWindows)) { 
			_gutterw = 6;};
		if (Common.Not(main.isWindows)) { 
			_windowheight = 265;};
		switch (BA.switchObjectToInt(_mode,"Steps","NEW","Permits")) {
			case 0: {
				_editingform.setIcon((javafx.scene.image.Image)(_jfx.LoadImage(Common.File.getDirAssets(),"step-32.png").getObject()));
				_pnlmatrix.setVisible(false);
				// Window width is the field's left margin twice plus its width and the gutter.
				// Example: left 20 and width 900 give 956 with the gutter of 16, or 946 with 6.
				_editingform.setWindowWidth(_txtstep.getLeft()+_txtstep.getPrefWidth()+_txtstep.getLeft()+_gutterw);
				_editingform.setWindowHeight(_windowheight);
				_editingform.setTitle("Step "+BA.NumberToString((_index+1)));
				_editingform.setBackColor(_jfx.Colors.LightGray);
				_lbleditinginfo.setText("Keep steps brief (75 characters maximum)");
				_btncancel.setTop(190d);
				_btndone.setTop(_btncancel.getTop());
				_flagtextfield = true;
				break; }
			case 1: {
				_editingform.setIcon((javafx.scene.image.Image)(_jfx.LoadImage(Common.File.getDirAssets(),"step-32-add.png").getObject()));
				_pnlmatrix.setVisible(false);
				_editingform.setWindowWidth(_txtstep.getLeft()+_txtstep.getPrefWidth()+_txtstep.getLeft()+_gutterw);
				_editingform.setWindowHeight(_windowheight);
				_editingform.setTitle("Add new step");
				_editingform.setBackColor(_jfx.Colors.Blue);
				_lbleditinginfo.setText("Keep steps brief (75 characters maximum)");
				_btncancel.setTop(190d);
				_btndone.setTop(_btncancel.getTop());
				_flagtextfield = true;
				break; }
			case 2: {
				_editingform.setIcon((javafx.scene.image.Image)(_jfx.LoadImage(Common.File.getDirAssets(),"permits-32.png").getObject()));
				_pnlmatrix.setVisible(false);
				_editingform.setWindowWidth(_txtstep.getLeft()+_txtstep.getPrefWidth()+_txtstep.getLeft()+_gutterw);
				_editingform.setWindowHeight(_windowheight);
				_editingform.setTitle("Permits");
				_editingform.setBackColor(_jfx.Colors.DarkGray);
				_lbleditinginfo.setText("Type each permit required on a separate line (25 characters max. per line)");
				// Permits use the multi-line area, resized to 100 high to list several permits.
				_txtinput.SetSize(_txtinput.getPrefWidth(),100d);
				_btncancel.setTop(190d);
				_btndone.setTop(_btncancel.getTop());
				_flagtextfield = false;
				break; }
			// Handles Hazards and Controls, and any other mode, by showing the rating matrix.
			default: {
				_editingform.setIcon((javafx.scene.image.Image)(_jfx.LoadImage(Common.File.getDirAssets(),"step-32.png").getObject()));
				_pnlmatrix.setVisible(true);
				// Width is 935 plus the gutter: 951 when main.isWindows is true, otherwise 941
				// less 12, giving 929.
				_editingform.setWindowWidth(935+_gutterw);
				if (Common.Not(main.isWindows)) { 
					_editingform.setWindowWidth(_editingform.getWindowWidth()-_gutterw-6.0d);};
				// Height reaches 48 below the bottom of the rating background pane, 4 less when
				// main.isWindows is false.
				_editingform.setWindowHeight(_pnlratingbg.getTop()+_pnlratingbg.getPrefHeight()+48.0d);
				if (Common.Not(main.isWindows)) { 
					_editingform.setWindowHeight(_editingform.getWindowHeight()-4.0d);};
				_editingform.setTitle(_mode+" - Step "+BA.NumberToString((_index+1))+" ("+_stepinfo.Description+")");
				_editingform.setBackColor(_jfx.Colors.Red);
				_centerratinglabels();
				switch (BA.switchObjectToInt(_mode,"Hazards","Controls")) {
					case 0: {
						_lbleditinginfo.setText("Type each hazard on a separate line.");
						// The info panel takes the style of the hidden red or green label, marking
						// hazards versus controls.
						_pnleditinginfo.setStyle(_lblred.getStyle());
						// Binds the editor to the step's own rating object, so pane clicks and
						// Done act on the step's hazard or control rating.
						_matrixscore = _stepinfo.RatingHazards;
						break; }
					case 1: {
						_lbleditinginfo.setText("Type each control measure on a separate line.");
						_pnleditinginfo.setStyle(_lblgreen.getStyle());
						_matrixscore = _stepinfo.RatingControls;
						break; }
					default: {
						// For any other mode _matrixscore keeps whatever object it held before and
						// is still replayed below.
						Common.LogImpl("240829023","Unknown editing field???",0);
						break; }
				}
;
				_flagtextfield = false;
				// Must follow the _matrixscore assignment and the layout reload so the stored
				// rating is shown on the fresh panes.
				_restoreratingselection();
				break; }
		}
;
		// Exactly one input is visible, and Done reads text from whichever one that is.
		_txtinput.setVisible(Common.Not(_flagtextfield));
		_txtstep.setVisible(_flagtextfield);
		if (Common.Not(_flagtextfield)) { 
			_txtinput.setText(_startvalue);
			_txtinput.RequestFocus();
			// Putting the selection at the end of the text places the caret after the existing
			// value with nothing highlighted.
			_txtinput.SetSelection(_startvalue.length(),_startvalue.length());
		}else {
			_txtstep.setText(_startvalue);
			_txtstep.RequestFocus();
			_txtstep.SetSelection(_startvalue.length(),_startvalue.length());
		};
		_jo = new JavaObject();
		_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _btndone.getObject());
		// Done is the default button only for the single-line field
		_jo.RunMethod("setDefaultButton",new Object[]{(Object)(_flagtextfield)});
		_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _btncancel.getObject());
		// Escape fires Cancel, which closes the form without storing anything.
		_jo.RunMethod("setCancelButton",new Object[]{(Object)(true)});
		// Blocks until the form is closed by Cancel or by a completed Done.
		_editingform.ShowAndWait();
		return "";
	}
}
