package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import java.lang.reflect.Method;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;
import javafx.scene.text.Font;
import javafx.scene.text.TextBoundsType;

public class main extends Application {

	public static class _job_info {
		public boolean IsInitialized;
		public String Title;
		public String Task;
		public List Permits;

		public void Initialize() {
			IsInitialized = true;
			Title = "";
			Task = "";
			Permits = new List();
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.main", (Application) null);
	public static JFX jfx;
	public static Form mainForm;

	public static List jobList;
	public static _job_info currentJob;
	public static String initialDirectory;
	public static boolean busy;
	public static boolean dirty;
	public static String pendingAction;
	public static TextInputControlWrapper.TextFieldWrapper _txttitle;
	public static TextInputControlWrapper.TextFieldWrapper _txttask;
	public static LabelWrapper _lblinfo;
	public static Map helpMenuMap;
	public static LabelWrapper _tbarnew;
	public static LabelWrapper _tbarai;
	public static LabelWrapper _tbaropen;
	public static LabelWrapper _tbarsave;
	public static LabelWrapper _tbarcem;
	public static LabelWrapper _lblcemvariablelabel;
	public static cssutils cssUtils;
	public static general generalModule;

	public static String _txttask_textchanged(String _oldvalue, String _newvalue) throws Exception {
		// Text longer than 70 characters is cut back to the first 70, and the caret goes to the
		// end. A 75-character paste keeps characters 0 to 69, with the caret at 70. This cut
		// happens before the busy check, so the cap also holds while busy is set.
		if (_newvalue.length() > 70) {
			_txttask.setText(_newvalue.substring((int) (0), (int) (70)));
			_txttask.SetSelection((int) (_txttask.getText().length()), (int) (_txttask.getText().length()));
		}
		// While busy is set, changes neither mark the job dirty nor enable saving. Any other
		// change does both.
		if (main.busy)
			return "";
		main.dirty = true;
		enableSaveButtons();
		return "";
	}

	public static void _txttitle_focuschanged(boolean _hasfocus) throws Exception {
		new ResumableSub_txtTitle_FocusChanged(null, _hasfocus).resume(ba, null);
	}

	// On focus gain the caret is moved to the end after a short yield; on focus loss the title is trimmed and stored.
	public static class ResumableSub_txtTitle_FocusChanged extends BA.ResumableSub {
		public ResumableSub_txtTitle_FocusChanged(main parent, boolean _hasfocus) {
			this.parent = parent;
			this._hasfocus = _hasfocus;
		}
		main parent;
		boolean _hasfocus;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						
break;
					case 1:
						state = 6;
						// When busy is set the sub returns at once. Neither the caret nor the
						// stored title is touched.
						if (main.busy==(!false)) { 
							this.state = 3;
						;}
						
break;
					case 3:
						state = 6;
						return;
					case 6:
						state = 7;
						
break;
					case 7:
						state = 18;
						// Any exception from here on goes to state 17. That state logs it and ends
						// the sub instead of rethrowing.
						this.catchState = 17;
						state = 9;
						
break;
					case 9:
						state = 10;
						this.catchState = 17;
						
break;
					case 10:
						state = 15;
						if (_hasfocus) { 
							this.state = 12;
						}else {
							state = 14;
						;}
						
break;
					case 12:
						state = 15;
						// Sleep(0) yields to the event queue, so the caret is placed only after
						// pending events have run. Resumption continues at state 19.
						anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) (0));
						state = 19;
						return;
					case 14:
						state = 15;
						// The trimmed text is written back to the field as well. Field and job
						// then agree, and trailing spaces are gone after focus leaves.
						parent.currentJob.Title = parent._txttitle.getText().trim();
						parent._txttitle.setText(parent.currentJob.Title);
						
break;
					case 15:
						state = 18;
						
break;
					case 17:
						state = 18;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("233751052", "Unable to catch txtTitle_FocusChanged event", 0);
						
break;
					case 18:
						state = -1;
						this.catchState = 0;
						;
						
break;
					case 19:
						state = 15;
						// The caret uses the trimmed length while the field text is untrimmed. For
						// "abc  " the caret lands at 3, before the spaces.
						parent._txttitle.SetSelection((int) (parent._txttitle.getText().trim().length()), (int) (parent._txttitle.getText().trim().length()));
						
break;
			}
			}
			catch (Exception e) {
				// catchState 0 means no handler is active, so the exception is rethrown. Otherwise
				// the state machine jumps to the handler state.
				if (catchState == 0)
					throw e;
				state = catchState;
				ba.setLastException(e);
			}
			}
		}
	}
	public static String _txttitle_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		// Hover sets a 1-pixel border with radius 3 in the highlight colour. The mouse-exited
		// handler restores the grey border.
		b4j.example.cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _txttitle.getObject()),1d,(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.ARGB((int) (0xff),(int) (0x1e),(int) (0x72),(int) (0xff))),3d);
		return "";
	}
	public static String _txttitle_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		b4j.example.cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _txttitle.getObject()),1d,(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.ARGB((int) (0xff),(int) (0xc0),(int) (0xc0),(int) (0xc0))),3d);
		return "";
	}

	public static String _txttitle_textchanged(String _oldvalue, String _newvalue) throws Exception {
		if (_newvalue.length() > 70) {
			_txttitle.setText(_newvalue.substring((int) (0), (int) (70)));
			_txttitle.SetSelection((int) (_txttitle.getText().length()), (int) (_txttitle.getText().length()));
		}
		if (main.busy)
			return "";
		main.dirty = true;
		enableSaveButtons();
		return "";
	}

	// On focus gain the caret is moved to the end after a short yield; on focus loss the task is trimmed and stored.
	public static class ResumableSub_txtTask_FocusChanged extends BA.ResumableSub {
		public ResumableSub_txtTask_FocusChanged(main parent, boolean _hasfocus) {
			this.parent = parent;
			this._hasfocus = _hasfocus;
		}
		main parent;
		boolean _hasfocus;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						
break;
					case 1:
						state = 6;
						if (main.busy==(!false)) { 
							this.state = 3;
						;}
						
break;
					case 3:
						state = 6;
						return;
					case 6:
						state = 7;
						
break;
					case 7:
						state = 18;
						this.catchState = 17;
						state = 9;
						
break;
					case 9:
						state = 10;
						this.catchState = 17;
						
break;
					case 10:
						state = 15;
						if (_hasfocus) { 
							this.state = 12;
						}else {
							state = 14;
						;}
						
break;
					case 12:
						state = 15;
						anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) (0));
						state = 19;
						return;
					case 14:
						state = 15;
						parent.currentJob.Task = parent._txttask.getText().trim();
						parent._txttask.setText(parent.currentJob.Task);
						
break;
					case 15:
						state = 18;
						
break;
					case 17:
						state = 18;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("233816588", "Unable to catch txtTask_FocusChanged event", 0);
						
break;
					case 18:
						state = -1;
						this.catchState = 0;
						;
						
break;
					case 19:
						state = 15;
						parent._txttask.SetSelection((int) (parent._txttask.getText().trim().length()), (int) (parent._txttask.getText().trim().length()));
						
break;
			}
			}
			catch (Exception e) {
				if (catchState == 0)
					throw e;
				state = catchState;
				ba.setLastException(e);
			}
			}
		}
	}

	// Asks about unsaved changes first, then lets the user pick a template file to open.
	public static class ResumableSub_tbarOPEN_MouseClicked extends BA.ResumableSub {
		public ResumableSub_tbarOPEN_MouseClicked(main parent, anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		main parent;
		anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;
		boolean _bcontinue = false;
		anywheresoftware.b4j.objects.FileChooserWrapper _fc = null;
		String _f = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						
break;
					case 1:
						state = 10;
						if (main.dirty==(!false)) { 
							this.state = 3;
						;}
						
break;
					case 3:
						state = 4;
						// pendingAction records which action the unsaved-changes prompt is
						// guarding. It is set before the prompt is shown.
						main.pendingAction = "open";
						// Execution pauses until the prompt raises "complete". Its first result
						// value is the continue flag read in state 17.
						anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, showDialogPrompt());
						this.state = 17;
						return;
					case 4:
						state = 9;
						// A false answer abandons the open. The chooser is never shown.
						if (_bcontinue==false) { 
							this.state = 6;
						;}
						
break;
					case 6:
						state = 9;
						return;
					case 9:
						state = 10;
						
break;
					case 10:
						state = 11;
						_fc = new anywheresoftware.b4j.objects.FileChooserWrapper();
						 
						_fc.Initialize();
						_fc.setTitle("Select JSA template file");
						 
						_fc.setInitialDirectory(main.initialDirectory);
						_fc.SetExtensionFilter("JSA Template File",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[] {"*.jsat"}));
						_f = _fc.ShowOpen(mainForm);
						
break;
					case 11:
						state = 16;
						// An empty path means no file was chosen.
						if (_f.equals("")==false) { 
							this.state = 13;
						}else {
							state = 15;
						;}
						
break;
					case 13:
						state = 16;
						main.openJsatFile(_f);
						
break;
					case 15:
						state = 16;
						// When the chooser is cancelled, openJsatFile is still called, with the
						// Null keyword converted to a string.
						main.openJsatFile(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null));
						 
						
break;
					case 16:
						state = -1;
						;
						
break;
			case 17:
				state = 4;
				_bcontinue = (boolean) result[0];
				continue;
		}
			}
		}
	}
	public static String _showhintforitem(String _nodeid) throws Exception {
		String _hint = "";
		// An empty job list overrides whatever node id was passed in.
		if (main.jobList.getSize()<1) { 
			_nodeid = "EmptyList";
		}
		_hint = "";
			
		String switchVar14 = _nodeid;
		// Index 1 matches the string form of Null. Ids not in this list clear the hint and log a
		// message.
		switch (BA.switchObjectToInt(switchVar14,"EmptyList",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),"Step","Hazard","Control","Permits","CEM","PPE")) {
			case 0: { 
				_hint = "Click the 'Add New Step' button to begin adding steps.";
				break; }
			case 1: { 
				_hint = "Hover over an item to select for editing.";
				break; }
			case 2: { 
				_hint = "Click to edit step. Right-click to remove.";
				break; }
			case 3: { 
				_hint = "Click to edit hazards.";
				break; }
			case 4: { 
				_hint = "Click to edit controls.";
				break; }
			case 5: { 
				_hint = "Click to edit permits.";
				break; }
			case 6: { 
				_hint = "Click to open Critical Risk Management selection window.";
				break; }
			case 7: { 
				_hint = "Click to open PPE selection window";
				break; }
			default: {
				_hint = "";
				anywheresoftware.b4a.keywords.Common.LogImpl("233488918","Unknown item under mouse",0);
				break; }
		}
;
		_lblinfo.setText(_hint);
		return "";
	}
	public static String _setmenuitemtext(String _mm,String _itmtext) throws Exception {
		MenuItemWrapper.ConcreteMenuItemWrapper _m = null;
		_m = new MenuItemWrapper.ConcreteMenuItemWrapper();
		// helpMenuMap must hold a MenuItem under the key _mm. The value is wrapped so its text can
		// be set.
		_m = (MenuItemWrapper.ConcreteMenuItemWrapper)(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) helpMenuMap.Get((Object)(_mm))));
		_m.setText(_itmtext);
		return "";
	}
	public static String _updatetooltips() throws Exception {
		_tbarnew.setTooltipText("Create new "+generalModule.docType);
		_tbarai.setTooltipText("Create new "+generalModule.docType+" using AI");
		_tbaropen.setTooltipText("Open "+generalModule.docType);
		_tbarsave.setTooltipText("Save "+generalModule.docType);
		_tbarcem.setTooltipText("Edit "+generalModule.defaultTitle);
		_setmenuitemtext("CEM",generalModule.defaultTitle+"...");
		// Only an exact match on this title selects "Critical Risk". Any other title shows "Fatal
		// Risk".
		if (generalModule.defaultTitle.equals("Critical Risk Management")) { 
			_lblcemvariablelabel.setText("Critical Risk");
		}else {
			_lblcemvariablelabel.setText("Fatal Risk");
		}
		return "";
	}
	// Calls the internal JavaFX skin utility through reflection to measure wrapped text height.
	public static double MeasureMultilineTextHeight(Font _font,String _txt,double _maxwidth) throws Exception {
		// Looks up a non-public JavaFX method by name and signature. An exception is thrown if the
		// class or method is not found.
		Method m = Class.forName("com.sun.javafx.scene.control.skin.Utils").getDeclaredMethod("computeTextHeight", new Class[] {Font.class,String.class,double.class,TextBoundsType.class});
		// setAccessible is needed because the method is not public.
		m.setAccessible(true);
		// The null target works because the method is called as static. The boxed result is
		// unboxed to double.
		return (Double) m.invoke(null, new Object[] {_font,_txt,(double)(_maxwidth),TextBoundsType.LOGICAL_VERTICAL_CENTER});
	}
}
