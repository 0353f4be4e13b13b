package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.JFX.Colors;
import anywheresoftware.b4j.objects.JFX.PaintWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper;
import anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;

import javafx.application.Application;

public class main extends Application {

	/**
	 * One step of a job, holding its hazards, its controls and a rating for each. Call Initialize
	 * before use, or the lists and ratings are null.
	 */
	public static class _step_info {
		public boolean IsInitialized;
		public String Description;
		public List HazardS;
		public List ControlS;
		public _matrixscorebasic_info RatingHazards;
		public _matrixscorebasic_info RatingControls;

		public void Initialize() {
			IsInitialized = true;
			Description = "";
			HazardS = new List();
			ControlS = new List();
			RatingHazards = new _matrixscorebasic_info();
			RatingControls = new _matrixscorebasic_info();
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * A likelihood/consequence pair with a Score derived from them. After Initialize all three are
	 * 0.
	 */
	public static class _matrixscorebasic_info {
		public boolean IsInitialized;
		public int Consequence;
		public int Likelyhood;
		public int Score;

		public void Initialize() {
			IsInitialized = true;
			Consequence = 0;
			Likelyhood = 0;
			Score = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.main", null);
	public static JFX jfx;
	public static Form mainForm;
	public static String appVersion;
	public static String selectedTemplate;
	public static customlistview _clv;
	public static List jobList;
	public static _job_info currentJob;
	public static boolean isWindows;
	public static String appFolder;
	public static boolean dirty, saveRequested;
	public static String templatePath;
	public static double listWidth;
	public static TextFieldWrapper _txttitle;
	public static TextFieldWrapper _txttask;
	public static LabelWrapper _tbarsave;
	public static LabelWrapper _lblhighlightnew;
	public static LabelWrapper _lblhighlightai;
	public static LabelWrapper _lblhighlightopen;
	public static LabelWrapper _lblhighlightsave;
	public static LabelWrapper _lblhighlightaddstep;
	public static LabelWrapper _lblhighlightreordersteps;
	public static LabelWrapper _lblhighlightpermits;
	public static LabelWrapper _lblhighlightcem;
	public static LabelWrapper _lblhighlightppe;
	public static LabelWrapper _lblhighlightstorage;
	public static LabelWrapper _lblabouthighlight;
	public static cssutils cssUtils;
	public static myxml xmlHelper;
	public static editor editorPage;
	public static general general;
	public static matrix matrix;
	public static modcem cemModule;
	public static modppe ppeModule;
	public static steporder stepOrder;

	public static String _rebuildlist() throws Exception {
		_step_info t;
		_clv._clear();
		// An empty jobList leaves the list cleared, and the save buttons are still refreshed.
		for (int i = 0; i <= jobList.getSize() - 1; i++) {
			t = (_step_info) jobList.Get(i);
			// Scores are derived from likelihood and consequence on every rebuild, so edits to
			// either value take effect here. Any Score stored earlier is overwritten.
			t.RatingHazards.Score = matrix.getDisplayNumber(t.RatingHazards.Likelyhood, t.RatingHazards.Consequence);
			t.RatingControls.Score = matrix.getDisplayNumber(t.RatingControls.Likelyhood,
					t.RatingControls.Consequence);
			// Each row keeps its _step_info as its value. The width is truncated to int and the
			// row height is fixed at 40.
			_clv._add(createStepRow(t.Description, t.HazardS, t.ControlS, t.RatingHazards.Score,
					t.RatingControls.Score, (int) (listWidth), 40), jobList.Get(i));
		}

		enableSaveButtons();

		return "";
	}

	public static String _newtemplate() throws Exception {
		// Permits gets a new, empty list so the new template shares nothing with the previous job.
		List l = new List();
		l.Initialize();

		_txttitle.setText("");
		_txttask.setText("");
		currentJob.Title = "";
		currentJob.Task = "";
		currentJob.Permits = l;
		cemModule.clearLists();
		selectedTemplate = "";
		ppeModule.applySelection(BA.ObjectToString(Common.Null));
		populateJobInfo();
		showHintForItem(BA.ObjectToString(Common.Null));

		return "";
	}

	// Forces the save dialog to be shown, as with "Save as".
	public static String _triggersave() throws Exception {
		// The flag must be set before the handler runs, because the handler reads it to decide
		// whether to show the chooser.
		saveRequested = true;
		// The save handler never reads its event, so a null-backed wrapper is enough.
		_tbarsave_mouseclicked((MouseEventWrapper) (AbsObjectWrapper
				.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));

		return "";
	}

	public static String _tbarabout_mouseclicked(MouseEventWrapper _event) throws Exception {
		String msg;

		msg = "";

		msg = ("JSA Template Creator") + Common.CRLF + ("Version ") + (appVersion) + Common.CRLF + ("Copyright 2020")
				+ Common.CRLF + ("Example Corp") + Common.CRLF + ("All rights reserved.");

		jfx.Msgbox2(mainForm, msg, "About", "OK", "", "", jfx.MSGBOX_INFORMATION);

		return "";
	}

	public static String _tbarabout_mouseentered(MouseEventWrapper _event) throws Exception {
		_lblabouthighlight.setVisible(true);
		return "";
	}

	public static String _tbarabout_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblabouthighlight.setVisible(false);
		return "";
	}

	public static String _tbaraddstep_mouseclicked(MouseEventWrapper _event) throws Exception {
		editorPage.showEditForm(0, "NEW", "");
		return "";
	}

	public static String _tbaraddstep_mouseentered(MouseEventWrapper _event) throws Exception {
		_lblhighlightaddstep.setVisible(true);
		return "";
	}

	public static String _tbaraddstep_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblhighlightaddstep.setVisible(false);
		return "";
	}

	public static void _tbarai_mouseclicked(MouseEventWrapper _event) throws Exception {
		// Runs as a resumable sub so the handler can wait for results without blocking the UI
		// thread. The other handlers that start a resumable sub follow the same pattern.
		new ResumableSub_tbarAI_MouseClicked(null, _event).resume(ba, null);
	}

	public static String _tbarai_mouseentered(MouseEventWrapper _event) throws Exception {
		_lblhighlightai.setVisible(true);
		return "";
	}

	public static String _tbarai_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblhighlightai.setVisible(false);
		return "";
	}

	public static String _tbarcem_mouseclicked(MouseEventWrapper _event) throws Exception {
		// Delegates to the label handler, so the toolbar and the label share one behaviour; the
		// event passed is null-backed.
		_lblcem_mouseclicked((MouseEventWrapper) (AbsObjectWrapper
				.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
		return "";
	}

	public static String _tbarcem_mouseentered(MouseEventWrapper _event) throws Exception {
		_lblhighlightcem.setVisible(true);
		return "";
	}

	public static String _tbarcem_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblhighlightcem.setVisible(false);
		return "";
	}

	public static void _tbarnew_mouseclicked(MouseEventWrapper _event) throws Exception {
		new ResumableSub_tbarNEW_MouseClicked(null, _event).resume(ba, null);
	}

	public static String _tbarnew_mouseentered(MouseEventWrapper _event) throws Exception {
		_lblhighlightnew.setVisible(true);
		return "";
	}

	public static String _tbarnew_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblhighlightnew.setVisible(false);
		return "";
	}

	public static void _tbaropen_mouseclicked(MouseEventWrapper _event) throws Exception {
		new ResumableSub_tbarOPEN_MouseClicked(null, _event).resume(ba, null);
	}

	public static String _tbaropen_mouseentered(MouseEventWrapper _event) throws Exception {
		_lblhighlightopen.setVisible(true);
		return "";
	}

	public static String _tbaropen_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblhighlightopen.setVisible(false);
		return "";
	}

	public static String _tbarpermits_mouseclicked(MouseEventWrapper _event) throws Exception {
		_lblpermits_mouseclicked((MouseEventWrapper) (AbsObjectWrapper
				.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
		return "";
	}

	public static String _tbarpermits_mouseentered(MouseEventWrapper _event) throws Exception {
		_lblhighlightpermits.setVisible(true);
		return "";
	}

	public static String _tbarpermits_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblhighlightpermits.setVisible(false);
		return "";
	}

	public static String _tbarppe_mouseclicked(MouseEventWrapper _event) throws Exception {
		_pnlppe_mouseclicked((MouseEventWrapper) (AbsObjectWrapper
				.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));

		return "";
	}

	public static String _tbarppe_mouseentered(MouseEventWrapper _event) throws Exception {
		_lblhighlightppe.setVisible(true);
		return "";
	}

	public static String _tbarppe_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblhighlightppe.setVisible(false);
		return "";
	}

	public static String _tbarreordersteps_mouseclicked(MouseEventWrapper _event) throws Exception {
		stepOrder.showForm();
		return "";
	}

	public static String _tbarreordersteps_mouseentered(MouseEventWrapper _event) throws Exception {
		_lblhighlightreordersteps.setVisible(true);
		return "";
	}

	public static String _tbarreordersteps_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblhighlightreordersteps.setVisible(false);
		return "";
	}

	public static String _tbarsave_mouseclicked(MouseEventWrapper _event) throws Exception {
		String filePathSave, strFileName, strFileFolder;

		int lastDirIndex;

		FileChooserWrapper fc;
		String xml;

		filePathSave = "";
		strFileName = "";
		strFileFolder = "";

		int tmpIndex = 0;
		String strTmp = "";
		lastDirIndex = 0;

		currentJob.Title = _txttitle.getText().trim();
		currentJob.Task = _txttask.getText().trim();

		// Ask for a file name when "Save as" was requested or the template was never saved
		if (saveRequested || templatePath.equals("Untitled")) {

			fc = new FileChooserWrapper();
			fc.Initialize();
			fc.setTitle("Save JSA template as");
			fc.setInitialDirectory(appFolder);
			fc.setInitialFileName(currentJob.Title);
			fc.SetExtensionFilter("JSA Template File", Common.ArrayToList(new String[] { "*.jsat" }));
			filePathSave = fc.ShowSave(mainForm);
		} else {
			filePathSave = templatePath;
		}
		// An empty path means the chooser was closed without choosing a file, so nothing is
		// written and templatePath keeps its old value.
		if (!filePathSave.equals("")) {

			// Windows paths split on a backslash, all others on a forward slash, so isWindows must
			// match the chooser's path format.
			if (isWindows)
				lastDirIndex = filePathSave.lastIndexOf("\\");
			else
				lastDirIndex = filePathSave.lastIndexOf("/");

			// The name is everything after the last separator and the folder everything before it,
			// excluding the separator: "C:\jsa\pump.jsat" gives folder "C:\jsa" and name
			// "pump.jsat". The path must contain at least one separator for the current OS.
			strFileName = filePathSave.substring((lastDirIndex + 1));
			strFileFolder = filePathSave.substring(0, lastDirIndex);

			// Only the file name is sanitized; the folder part is written to as returned.
			strFileName = general._sanitizefilename(strFileName);
			xml = myxml._generatexml(jobList);

			xml = general._removenulltag(xml);
			File.WriteString(strFileFolder, strFileName, xml);
			mainForm.setTitle("JSA Template Creator - (" + strFileName + ")");
			// Remembering the chosen path lets later saves write to it directly without asking
			// again.
			templatePath = filePathSave;
			dirty = false;
		} else {
			Common.LogImpl("233095724", "save cancelled", 0);
		}

		enableSaveButtons();
		// Clearing the flag here makes the next plain save reuse templatePath instead of showing
		// the chooser again.
		saveRequested = false;
		// dirty is cleared even when the save was cancelled.
		dirty = false;
		return "";
	}

	public static String _tbarsave_mouseentered(MouseEventWrapper _event) throws Exception {
		// The highlight only appears while saving is enabled, so a disabled button gives no hover
		// feedback.
		if (_tbarsave.getEnabled() == true) {
			_lblhighlightsave.setVisible(true);
		}
		return "";
	}

	public static String _tbarsave_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblhighlightsave.setVisible(false);
		return "";
	}

	public static String _tbarstorage_mouseclicked(MouseEventWrapper _event) throws Exception {
		Shell shl;
		if (isWindows) {
			// On Windows the folder is opened through the default external handler instead of a
			// shell command.
			jfx.ShowExternalDocument(appFolder);
		} else {
			shl = new Shell();
			// The app folder is passed as the single argument and also used as the working
			// directory. The process is given 1000 ms.
			shl.InitializeDoNotHandleQuotes("shl", "Open", Common.ArrayToList(new String[] { appFolder }));
			shl.setWorkingDirectory(appFolder);
			shl.Run(ba, 1000);
		}
		return "";
	}

	public static String _tbarstorage_mouseentered(MouseEventWrapper _event) throws Exception {
		_lblhighlightstorage.setVisible(true);
		return "";
	}

	public static String _tbarstorage_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblhighlightstorage.setVisible(false);
		return "";
	}

	public static void _txttask_focuschanged(boolean HasFocus) throws Exception {
		new ResumableSub_txtTask_FocusChanged(null, HasFocus).resume(ba, null);
	}

	public static String _txttask_mouseentered(MouseEventWrapper _event) throws Exception {
		cssutils._setborder((ConcreteNodeWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteNodeWrapper(),
				(javafx.scene.Node) (_txttask.getObject()))), 1,
				(PaintWrapper) (AbsObjectWrapper.ConvertToWrapper(new PaintWrapper(),
						(javafx.scene.paint.Paint) (Colors.ARGB(255, 30, 114, 255)))),
				3);

		return "";
	}

	public static String _txttask_mouseexited(MouseEventWrapper _event) throws Exception {
		// Restores the grey border, undoing the blue one set when the mouse entered.
		cssutils._setborder((ConcreteNodeWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteNodeWrapper(),
				(javafx.scene.Node) (_txttask.getObject()))), 1,
				(PaintWrapper) (AbsObjectWrapper.ConvertToWrapper(new PaintWrapper(),
						(javafx.scene.paint.Paint) (Colors.ARGB(255, 192, 192, 192)))),
				3);
		return "";
	}
}
