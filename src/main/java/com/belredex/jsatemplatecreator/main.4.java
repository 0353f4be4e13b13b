package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

/**
 * Main JavaFX form: a step/hazard/control table in _clv, a column header row, and Permits and PPE
 * panels, all held in static fields.
 */
public class main extends Application {
	public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.main", null);
	public static JFX jfx;
	public static Form mainForm;
	public static customlistview _clv;
	public static PaneWrapper.ConcretePaneWrapper _pnlheader;
	public static _pspacing spacingOne;
	public static _pspacing hazardSpacing;
	public static _pspacing hazardMarkerColumn;
	public static _pspacing controlSpacing;
	public static _pspacing controlMarkerColumn;
	public static LabelWrapper _styleheaderlabel;
	public static List jobList;
	/**
	 * Set when the template changes (e.g. a step is removed); confirmDiscardChanges asks before it
	 * is lost.
	 */
	public static boolean dirty;
	public static double spacingOneWidth;
	public static double hazardSpacingWidth;
	public static double controlSpacingWidth;
	/**
	 * Shared by both "*" marker columns in the header.
	 */
	public static double markerColumnWidth;
	public static PaneWrapper.ConcretePaneWrapper _pnlpermits;
	public static LabelWrapper _lblpermits;
	public static cssutils cssUtils;
	public static editor editorPage;
	public static ppepage ppePage;

public static String _lblhazard_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
	String allHazards = "";

	if	(event.getSecondaryButtonPressed()) {
		return "";}

	// The list item index is found from the clicked label itself, so the handler serves every row.
	int item = _clv._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
	PaneWrapper.ConcretePaneWrapper nodeview = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (Pane)(_clv._getpanel(item).getObject()));
	BA.IterableList iterator0 = nodeview.GetAllViewsRecursive();
	int size0 = iterator0.getSize();
	for (int i0 = 0;i0 < size0 ;i0++){
		NodeWrapper.ConcreteNodeWrapper node_view = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(iterator0.Get(i0)));
		if (node_view.getObjectOrNull() instanceof Label) {
			LabelWrapper lbl_view = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (Label)(node_view.getObject()));
			// Only labels tagged "Hazard" are collected, one per line; the trim below drops the
			// final "\n".
			if (lbl_view.getTag().equals("Hazard")) {
				allHazards = allHazards + lbl_view.getText() + "\n";
			}
		}
	}
	editorPage.showEditForm(item,"Hazards",allHazards.trim());

	return "";
}
public static String _lblhazard_mouseentered(NodeWrapper.MouseEventWrapper event) throws Exception {
	int idx = _clv._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
	setPanelHighlight(idx,"Hazard",true);
	return "";
}
	public static String _lblhazard_mouseexited(NodeWrapper.MouseEventWrapper event) throws Exception {
		// Exit errors are logged and swallowed so a failed unhighlight never breaks event
		// handling.
		try {
			int idx = _clv._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
			setPanelHighlight(idx,"Hazard",false);
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("232374789","Error: lblHazard_MouseExited",0);
		};
		return "";
	}
public static String _lblinfo_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
	showInfo();
	return "";
}
public static String _lblpermits_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
	try {
		// If reading the button state throws, the error is logged and the click falls through as a
		// primary click, so the editor still opens.
		if (event.getSecondaryButtonPressed()) {return "";
		}
	} catch (Exception e) {
		ba.setLastException(e);
		Common.LogImpl("234144260","Permits click: no mouse data available...",0);
	}
	// Permits is not a list item, so index 0 is passed.
	editorPage.showEditForm(0,"Permits",_lblpermits.getText().trim());
	return "";
}
public static String _lblpermits_mouseentered(NodeWrapper.MouseEventWrapper event) throws Exception {
	mainForm.getRootPane().setMouseCursor(JFX.Cursors.HAND);
	// Hover shows a hand cursor and a 1.5 px blue border; the exit handler restores the default
	// cursor and a 1 px grey border.
	cssUtils._setborder((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_pnlpermits.getObject()))),1.5,(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), (javafx.scene.paint.Paint)(jfx.Colors.ARGB((int) (255),(int) (30),(int) (144),(int) (255))))),3);
	showHintForItem("Permits");

	return "";
}
public static String _lblpermits_mouseexited(NodeWrapper.MouseEventWrapper event) throws Exception{
mainForm.getRootPane().setMouseCursor(JFX.Cursors.DEFAULT);
cssUtils._setborder((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_pnlpermits.getObject()))),1,(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), (javafx.scene.paint.Paint)(jfx.Colors.ARGB((int) (255),(int) (192),(int) (192),(int) (192))))),3);
showHintForItem(BA.ObjectToString(Common.Null));
return "";
}
public static String _lblstep_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
	String lsAll = "";
	int lsData = _clv._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));

		// Check if it's a right-click (secondary mouse button)
		if	(event.getSecondaryButtonPressed()) {
			 String msg = "Are you sure you want to remove this step?" + "\n" + "Please note: All hazards and controls associated with this step will also be removed!";

			if (jfx.Msgbox2(mainForm, msg, "Remove step", "YES","CANCEL", "", jfx.MSGBOX_CONFIRMATION) == jfx.DialogResponse.POSITIVE) {
				// The whole step entry goes, and later items shift down by one index. The list is
				// rebuilt at once because the shown rows still carry the old indices.
				jobList.RemoveAt(lsData);
				dirty = true;
				rebuildList();
			}
			return "";
		}
	PaneWrapper.ConcretePaneWrapper pNodePanel;
	pNodePanel = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (Pane)(_clv._getpanel(lsData).getObject()));
	NodeWrapper.ConcreteNodeWrapper nodeview;
	BA.IterableList iterator1 = pNodePanel.GetAllViewsRecursive();
	int size1 = iterator1.getSize();
	for (int i1 = 0;i1 < size1 ;i1++){
		nodeview = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(iterator1.Get(i1)));
		if (nodeview.getObjectOrNull() instanceof Label) {
			LabelWrapper lblSetIO;
			lblSetIO =(LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (Label)(nodeview.getObject()));
			if (lblSetIO.getTag().equals("Step")) {
				// Step texts are joined with no separator, unlike hazards.
				lsAll = lsAll + lblSetIO.getText();
			}
		}
	}
	editorPage.showEditForm(lsData,"Steps",lsAll.trim());
	return "";
}
public static String _lblstep_mouseentered(NodeWrapper.MouseEventWrapper event) throws Exception {
	int idx = _clv._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
	setPanelHighlight(idx,"Step",true);
	return "";
}
public static String _lblstep_mouseexited(NodeWrapper.MouseEventWrapper event) throws Exception {
	int idx = _clv._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
	setPanelHighlight(idx,"Step",false);
	return "";
}
// Header row: Steps, Hazards, marker, Controls, marker
public static String buildColumnHeaders() throws Exception {
	// Clearing first lets this run again without stacking a second set of header labels.
	_pnlheader.RemoveAllNodes();
	spacingOne.Left = 0;
	spacingOne.Width = spacingOneWidth;
	LabelWrapper stepsLabel = new LabelWrapper();
	stepsLabel.Initialize(ba, "");
	stepsLabel.setStyle(_styleheaderlabel.getStyle());
	stepsLabel.setAlignment("CENTER");
	stepsLabel.setText("Steps");
	stepsLabel.setFont(jfx.CreateFont("Default", 14, true, false));
	_pnlheader.AddNode(stepsLabel.getObject(), 0, spacingOne.Left, spacingOne.Width, _pnlheader.getHeight());

	// Columns are placed left to right, each Left being the previous Left + Width, so this order
	// must be kept. With widths 200, 300, marker 20 and controls 250: Hazards at 200, marker at
	// 500, Controls at 520, marker at 770.
	hazardSpacing.Left = spacingOne.Left + spacingOne.Width;
	hazardSpacing.Width = hazardSpacingWidth;
	LabelWrapper hazardsLabel = new LabelWrapper();
	hazardsLabel.Initialize(ba, "");
	hazardsLabel.setStyle(_styleheaderlabel.getStyle());
	hazardsLabel.setAlignment("CENTER");
	hazardsLabel.setText("Hazards");
	// All header labels reuse the Steps label's font, so changing that one font changes them all.
	hazardsLabel.setFont(stepsLabel.getFont());
	_pnlheader.AddNode(hazardsLabel.getObject(), hazardSpacing.Left, 0, hazardSpacing.Width, _pnlheader.getHeight());

	hazardMarkerColumn.Left = hazardSpacing.Left + hazardSpacing.Width;
	hazardMarkerColumn.Width = markerColumnWidth;
	LabelWrapper hazardMarkerLabel = new LabelWrapper();
	hazardMarkerLabel.Initialize(ba, "");
	hazardMarkerLabel.setStyle(_styleheaderlabel.getStyle());
	hazardMarkerLabel.setAlignment("CENTER");
	hazardMarkerLabel.setText("*");
	hazardMarkerLabel.setFont(stepsLabel.getFont());
	_pnlheader.AddNode(hazardMarkerLabel.getObject(), hazardMarkerColumn.Left, 0, hazardMarkerColumn.Width, _pnlheader.getHeight());

	controlSpacing.Left = hazardMarkerColumn.Left + hazardMarkerColumn.Width;
	controlSpacing.Width = controlSpacingWidth;
	LabelWrapper controlsLabel = new LabelWrapper();
	controlsLabel.Initialize(ba, "");
	controlsLabel.setStyle(_styleheaderlabel.getStyle());
	controlsLabel.setAlignment("CENTER");
	controlsLabel.setText("Controls");
	controlsLabel.setFont(stepsLabel.getFont());
	_pnlheader.AddNode(controlsLabel.getObject(), controlSpacing.Left, 0, controlSpacing.Width, _pnlheader.getHeight());

	controlMarkerColumn.Left = controlSpacing.Left + controlSpacing.Width;
	controlMarkerColumn.Width = markerColumnWidth;
	LabelWrapper controlMarkerLabel = new LabelWrapper();
	controlMarkerLabel.Initialize(ba, "");
	controlMarkerLabel.setStyle(_styleheaderlabel.getStyle());
	controlMarkerLabel.setAlignment("CENTER");
	controlMarkerLabel.setText("*");
	controlMarkerLabel.setFont(stepsLabel.getFont());
	_pnlheader.AddNode(controlMarkerLabel.getObject(), controlMarkerColumn.Left, 0, controlMarkerColumn.Width, _pnlheader.getHeight());
	return "";
}
public static void _mainform_closerequest(NodeWrapper.ConcreteEventWrapper EventData) throws Exception {
	// The handler runs as a resumable sub. resume starts it at once and it returns here at its
	// first wait.
	new ResumableSub_MainForm_CloseRequest(null, EventData).resume(ba, null);
}
public static void _mainform_resize(double Width, double Height) throws Exception{
new ResumableSub_MainForm_Resize(null, Width, Height).resume(ba, null);
}
public static void _mbar_action() throws Exception{
new ResumableSub_mBar_Action(null).resume(ba, null);
}
public static double _measuretextheight(JFX.FontWrapper font, double width, String s) throws Exception{
 // The method is called by name through JavaObject, so renaming it breaks this only at runtime.
 // Gives the height of s wrapped to width in the given font.
 return BA.ObjectToNumber(((JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject()))).RunMethod("MeasureMultilineTextHeight", new Object[] {font.getObject(),s,width}));
}
/**
 * Returns true when nothing is unsaved or the user picks CONTINUE. CANCEL or any other
 * non-positive answer returns false.
 */
public static boolean confirmDiscardChanges() throws Exception {
	if (dirty == true){
		if (jfx.Msgbox2(mainForm, "Warning: You have not yet saved changes to your current template!" +
				"\nContinue anyway?", "Open JSA Template File", "CONTINUE", "CANCEL", "", jfx.MSGBOX_CONFIRMATION) == jfx.DialogResponse.POSITIVE) {
			return true;
}
		return false;
	}
	return true;
}
public static void openJSATFile(String path) throws Exception {
	new ResumableSub_OpenJSATFile(null, path).resume(ba, null);
}
public static String _pnlppe_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
	try	{
		// Right-click goes to handlePpeRightClick; if the mouse data throws, the click is treated
		// as primary and the PPE page opens.
		if (event.getSecondaryButtonPressed()) {
			handlePpeRightClick();
			return "";
}
	} catch (Exception e) {
		ba.setLastException(e);
		Common.LogImpl("237224457","PPE click: no mouse data available...",0);
		}
	ppePage.showPpePage();
	return "";
}
}
