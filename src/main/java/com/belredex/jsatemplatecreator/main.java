/*
 * Runs the main window of a JSA template editor on JavaFX. It starts the runtime and builds a
 * scrolling list in which each step row shows the step text, stacked hazard and control cells, and
 * two rating markers. Toolbar, menu, drag-and-drop and hover events are routed to the editing,
 * opening, saving and exit flows. Shared static state ties the flows together: jobList holds the
 * steps in list order, currentJob holds title, task and permits, currentFile holds the open path
 * or "Untitled", dirty marks unsaved edits, and busy mutes the text-change and hover handlers
 * while a template is replaced. Flows that wait for a dialog, a file read, validation or a sleep
 * are ResumableSub state machines, whose resume method returns at each wait and continues later at
 * the stored state.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.JFX.Colors;
import anywheresoftware.b4j.objects.JFX.PaintWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper;
import anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import java.lang.reflect.Method;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.TextBoundsType;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * Application subclass. JavaFX calls start on its own instance, but every field and handler here
 * is static, so the state is shared through the class rather than through an instance.
 */
public class main extends Application {

    /**
     * Header data of the open template. Title and Task mirror the two text fields once they lose
     * focus or a save starts, and Permits holds the permit entries that _populatejobinfo joins one
     * per line.
     */
    public static class _job_info {
        public boolean IsInitialized;
        public String Title;
        public String Task;
        public List Permits;

        /**
         * A fresh instance has a null Permits list until Initialize runs; AppStart calls it once
         * at start-up, and _newtemplate later swaps in a new empty list.
         */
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

/**
 * Horizontal extent of one column in pixels. buildColumnHeaders sets Left and Width from left to
 * right, each Left being the previous column's Left plus Width, and createStepRow places every
 * cell of that column with them.
 */
public static class _pspacing {
 public boolean IsInitialized;
public double Left;
public double Width;
public void Initialize() {
IsInitialized = true;
Left = 0;
Width = 0;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);}
}

    public static main mostCurrent = new main();
    /**
     * Runtime context of this process; the event raises, layout loads, sleeps and waits below all
     * go through it.
     */
    public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.main", null);
    public static Common __c;
    public static JFX jfx;
    public static Form mainForm;
    public static draganddrop dragAndDrop;
    public static B4XViewWrapper.XUI xui;
    public static String appFolder;
    public static String templateFile;
    public static String appVersion;
    public static String textSix;
    public static String _abouttitle;
    public static String _aboutversion;
    public static String _abouttext;
    public static String _selectedtemplate;
    public static customlistview _clv;
    public static PaneWrapper.ConcretePaneWrapper _pnlheader;
    public static PaneWrapper.ConcretePaneWrapper _pnlstep;
    public static PaneWrapper.ConcretePaneWrapper _pnlhazard;
    public static PaneWrapper.ConcretePaneWrapper _pnlcontrol;
    public static LabelWrapper _lblstepdescription;
    public static LabelWrapper _lblhazarddescription;
    public static LabelWrapper _lblcontroldescription;
    public static _pspacing stepSpacing;
    public static _pspacing hazardSpacing;
    public static _pspacing hazardMarkerColumn;
    public static _pspacing controlSpacing;
    public static _pspacing controlMarkerColumn;
    public static PaneWrapper.ConcretePaneWrapper _stylepanel;
    public static LabelWrapper _styleheaderlabel;
    public static LabelWrapper _stylelabel;
    public static LabelWrapper _styleemptylabel;
    public static LabelWrapper _stylehoveredlabel;
    public static ButtonWrapper _btnstyledisabled;
    public static ButtonWrapper _btnstyleenabled;
    public static Form aboutForm;
    public static LabelWrapper _lblabout;
    public static ButtonWrapper _btnaboutclose;
    public static TextInputControlWrapper.TextAreaWrapper _txtabout;
    /**
     * Steps of the open template as _step_info values. The click handlers use a list row index
     * directly as a jobList index, which holds because _rebuildlist adds the rows in list order.
     */
    public static List jobList;
    public static _job_info currentJob;
    public static boolean isWindows;
    public static String jobText;
    /**
     * True while a template is being replaced or opened. The text-change, focus and PPE hover
     * handlers return early while it is set, so fields filled by code don't mark the template
     * dirty.
     */
    public static boolean busy;
    /**
     * Set by edits and cleared by a successful save, open or New. It decides whether New, Open,
     * AI, Exit and window close show the unsaved-changes prompt, and whether enableSaveButtons
     * turns Save on.
     */
    public static boolean dirty;
    /**
     * Action waiting on the unsaved-changes prompt: "new", "open" or "exit".
     * ResumableSub_DialogPrompt words its question from this value, so it must be set before
     * showDialogPrompt is called.
     */
    public static String pendingAction;
    public static boolean flagSix;
    public static String lastError;
    /**
     * Set to true by the "Check for updates..." menu entry just before the updater is shown.
     */
    public static boolean manualUpdateCheck;
    public static int stepCount;
    public static double leftEdge;
    public static double topEdge;
    public static double rightEdge;
    public static double bottomEdge;
    public static double padding;
    public static int columnIndex;
    public static String helpText;
    public static String aboutText;
    public static TextInputControlWrapper.TextFieldWrapper _txttitle;
    public static TextInputControlWrapper.TextFieldWrapper _txttask;
    public static PaneWrapper.ConcretePaneWrapper _pnlpermits;
    public static LabelWrapper _lblpermits;
    public static LabelWrapper _lblinfo;
    public static MenuItemWrapper.MenuBarWrapper _mbar;
    /**
     * Menu items keyed by tag, filled by collectTaggedItems at start-up. setMenuItemEnabled looks
     * up "Save" and "SaveAs" here, so those tags must exist in the menu layout.
     */
    public static Map menuItems;
    /**
     * After start-up this refers to the same Map object as menuItems; _setmenuitemtext reads it.
     */
    public static Map menuItemsByTag;
    public static LabelWrapper _tbarnew;
    public static LabelWrapper _tbarai;
    public static LabelWrapper _tbaropen;
    public static LabelWrapper _tbarsave;
    public static LabelWrapper _tbaraddstep;
    public static LabelWrapper _tbarreordersteps;
    public static LabelWrapper _tbarpermits;
    public static LabelWrapper _tbarcem;
    public static LabelWrapper _tbarppe;
    public static LabelWrapper _tbarstorage;
    public static LabelWrapper _tbarabout;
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
    public static PaneWrapper.ConcretePaneWrapper _pnlcem;
    public static LabelWrapper _lblcem;
    public static LabelWrapper _lblcemvariablelabel;
    public static customlistview _clvppe;
    public static PaneWrapper.ConcretePaneWrapper _pnlppe;
    public static PaneWrapper.ConcretePaneWrapper _pnlppex;
    public static ImageViewWrapper _imgppeimage;
    public static LabelWrapper _lblppetooltip;
    public static cssutils cssUtils;
    public static dateutils dateUtils;
    public static createwithai createWithAiModule;
    public static myxml xmlHelper;
    public static cempage cemPage;
    public static editor editorPage;
    public static general generalModule;
    public static matrix matrix;
    public static modcem cemModule;
    public static modppe ppeModule;
    public static ppepage ppePage;
    public static prefs prefsModule;
    public static steporder stepOrder;
    public static updater updaterModule;
    public static transfermode transferMode;
    public static httputils2service httpService;
    public static xuiviewsutils xuiViewsUtils;
    private static boolean processGlobalsRun;

    static {
        // Registers this class's handler methods by name, so raised events such as "appstart"
        // reach _appstart.
        ba.loadHtSubs(main.class);
        // Under a BA whose class name ends in ShellBA, the class announces itself with SHELL and
        // CREATE events right after its handlers are registered; a normal run skips this.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.main", ba);
        }
        // Globals get their start values only after the subs have been loaded
        __c = null;
        jfx = null;
        mainForm = null;
        dragAndDrop = null;
        xui = null;
        appFolder = "";
        templateFile = "";
        appVersion = "";
        textSix = "";
        _abouttitle = "";
        _aboutversion = "";
        _abouttext = "";
        _selectedtemplate = "";
        _clv = null;
        _pnlheader = null;
        _pnlstep = null;
        _pnlhazard = null;
        _pnlcontrol = null;
        _lblstepdescription = null;
        _lblhazarddescription = null;
        _lblcontroldescription = null;
        stepSpacing = null;
        hazardSpacing = null;
        hazardMarkerColumn = null;
        controlSpacing = null;
        controlMarkerColumn = null;
        _stylepanel = null;
        _styleheaderlabel = null;
        _stylelabel = null;
        _styleemptylabel = null;
        _stylehoveredlabel = null;
        _btnstyledisabled = null;
        _btnstyleenabled = null;
        aboutForm = null;
        _lblabout = null;
        _btnaboutclose = null;
        _txtabout = null;
        jobList = null;
        currentJob = null;
        isWindows = false;
        jobText = "";
        busy = false;
        dirty = false;
        pendingAction = "";
        flagSix = false;
        lastError = "";
        manualUpdateCheck = false;
        stepCount = 0;
        leftEdge = 0.0;
        topEdge = 0.0;
        rightEdge = 0.0;
        bottomEdge = 0.0;
        padding = 0.0;
        columnIndex = 0;
        helpText = "";
        aboutText = "";
        _txttitle = null;
        _txttask = null;
        _pnlpermits = null;
        _lblpermits = null;
        _lblinfo = null;
        _mbar = null;
        menuItems = null;
        menuItemsByTag = null;
        _tbarnew = null;
        _tbarai = null;
        _tbaropen = null;
        _tbarsave = null;
        _tbaraddstep = null;
        _tbarreordersteps = null;
        _tbarpermits = null;
        _tbarcem = null;
        _tbarppe = null;
        _tbarstorage = null;
        _tbarabout = null;
        _lblhighlightnew = null;
        _lblhighlightai = null;
        _lblhighlightopen = null;
        _lblhighlightsave = null;
        _lblhighlightaddstep = null;
        _lblhighlightreordersteps = null;
        _lblhighlightpermits = null;
        _lblhighlightcem = null;
        _lblhighlightppe = null;
        _lblhighlightstorage = null;
        _lblabouthighlight = null;
        _pnlcem = null;
        _lblcem = null;
        _lblcemvariablelabel = null;
        _clvppe = null;
        _pnlppe = null;
        _pnlppex = null;
        _imgppeimage = null;
        _lblppetooltip = null;
        cssUtils = null;
        dateUtils = null;
        createWithAiModule = null;
        xmlHelper = null;
        cemPage = null;
        editorPage = null;
        generalModule = null;
        matrix = null;
        cemModule = null;
        ppeModule = null;
        ppePage = null;
        prefsModule = null;
        stepOrder = null;
        updaterModule = null;
        transferMode = null;
        httpService = null;
        xuiViewsUtils = null;
    }

    /**
     * Returns the class itself. _measuretextheight wraps it in a JavaObject to call the static
     * MeasureMultilineTextHeight.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    public static void main(String[] args) {
        // JavaFX launch creates a main instance and calls start on the JavaFX application thread.
        launch(args);
    }

    @Override
    public void start(Stage stage) {
        try {
            // Set before any window is created, so text is drawn with grayscale smoothing instead
            // of LCD subpixel smoothing.
            System.setProperty("prism.lcdtext", "false");
            anywheresoftware.b4j.objects.FxBA.application = this;
            // The scale behind dip sizes such as DipToCurrent(43) comes from the primary screen's
            // DPI.
            Common.setDensity(Screen.getPrimary().getDpi());
            Common.LogDebug("Program started.");
            // Module globals must exist before the form and the appstart handler touch jobList,
            // the views and the module references.
            initializeProcessGlobals();
            Form form = new Form();
            // The stage becomes the main form at 1155 by 600 pixels; its layout is loaded later,
            // in AppStart.
            form.initWithStage (ba, stage, 1155, 600);
            // Raises appstart with the raw command line, which dispatches to _appstart.
            ba.raiseEvent (null, "appstart", form, getParameters().getRaw().toArray(new String[0]));
        } catch (Throwable throwable) {
            // Any failure during start-up is printed, and the process ends with status 1.
            BA.printException(throwable, true);
            System.exit(1);
        }
    }

    public static boolean _application_error(B4AException exception, String text) throws Exception {
        return true;
    }

    public static void _appstart(Form form, String[] args) throws Exception {
        // The parent argument is null. Every parent.field read inside the resumable subs is a
        // static field, which Java resolves through the declared type, so no instance is needed.
        new ResumableSub_AppStart(null, form, args).resume(ba, null);
    }

    /**
     * Start code: shows the main window with its layout, prepares what the handlers read, then lets
     * the resize handler build the columns and starts the update check when the setting asks for it.
     */
    public static class ResumableSub_AppStart extends BA.ResumableSub {
        public ResumableSub_AppStart(main parent, Form _form, String[] _args) {
            this.parent = parent;
            this._form = _form;
            this._args = _args;
        }

        main parent;
        Form _form;
        String[] _args;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        // State -1 is set first so that a plain break ends the sub; the sleep at
                        // the end of this case replaces it with 1.
                        this.state = -1;
                        parent.mainForm = _form;
                        // The steps below read view fields such as _clv, _mbar and the toolbar
                        // labels, so they run only after frmMain is loaded.
                        parent.mainForm.getRootPane().LoadLayout(ba, "frmMain");
                        parent.mainForm.setTitle("JSA Template Creator - (Untitled)");
                        parent.mainForm.Show();
                        parent.jobList.Initialize();
                        parent.currentJob.Initialize();
                        // isWindows picks the separator the open and save flows use to split a
                        // path into folder and file name, and how the templates folder is shown.
                        parent.isWindows = parent.generalModule._getosname().equals("windows");
                        parent.appFolder = parent.generalModule._getdocumentsdir();
                        // The settings folder is set before _loadsettings runs, so settings are
                        // read from the application's data folder.
                        parent.generalModule._settingsdir = File.DirData("JSA Template Creator");
                        parent.generalModule._loadsettings();
                        // Save, SaveAs and CEM are all found through this one map.
                        parent.menuItems.Initialize();
                        collectTaggedItems(parent.menuItems, parent._mbar.getMenus());
                        // From here on both names point at one map. _updatetooltips runs after the
                        // fill because it renames the "CEM" item through this map.
                        parent.menuItemsByTag = parent.menuItems;
                        _updatetooltips();
                        // CEM data is loaded before the first _populatejobinfo reads
                        // modcem._display_infos.
                        parent.cemModule._loadceminfos();
                        parent.matrix._resettodefault();
                        // Drops on the step list raise events with the DropTarget prefix, which
                        // are handled by the _droptarget_ methods.
                        parent.dragAndDrop._initialize(ba, (Node) parent._clv._asview().getObject(), "DropTarget");
                        // createStepRow reads these for the row insets and the red empty placeholders.
                        parent.cellInset = 5;
                        parent.emptyHazardText = "No hazards entered";
                        parent.emptyControlText = "No controls entered";
                        parent.currentFile = "Untitled";
                        // The same blank template that New leaves (Permits list, CEM lists, PPE strip, hint).
                        _newtemplate();
                        // Start-up leaves the template clean, whatever the blank-template steps
                        // did to dirty.
                        parent.dirty = false;
                        enableSaveButtons();
                        // A zero sleep returns to the message loop; the runtime resumes this sub
                        // in case 1 on a later pass.
                        Common.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        // The columns are built by the resize handler, which computes their widths.
                        _mainform_resize(parent.mainForm.getWidth(), parent.mainForm.getHeight());
                        // The background update check runs only when the loaded settings ask for
                        // it.
                        if (parent.generalModule._checkupdates) {
                            parent.generalModule._runbackgroundupdatecheck();
                        }
                        break;
                }
            }
        }
    }

    public static String _btnaboutclose_click() throws Exception {
        aboutForm.Close();
        return "";
    }

    /**
     * Opens the about window (owned by the main window) filled with the about texts.
     */
    public static void showInfo() throws Exception {
        // The about form is built once; later calls reuse it and only refresh its texts.
        if (!aboutForm.IsInitialized()) {
            aboutForm.Initialize(ba, "", 500, 400);
            aboutForm.SetOwner(mainForm);
            aboutForm.getRootPane().LoadLayout(ba, "frmAbout");
        }
        _lblabout.setText(_abouttitle);
        _txtabout.setText(_aboutversion + Common.CRLF + _abouttext);
        // ShowAndWait blocks until the window closes, for example through _btnaboutclose_click.
        aboutForm.ShowAndWait();
    }

    public static String _clv_itemclick(int Index, Object Value) throws Exception {
        return "";
    }


	public static int cellInset;
	public static String emptyHazardText;
	public static String emptyControlText;

	/**
	 * A click on any PPE square acts like a click on the PPE panel. The event wrapper holds null,
	 * so the button test there throws, is caught and logged, and the PPE page still opens.
	 */
	public static String _clvppe_itemclick(int index, final Object tag) throws Exception{
		_pnlppe_mouseclicked((NodeWrapper.MouseEventWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), (MouseEvent) Common.Null));
		return "";
	}
	// Puts every menu item with a non-empty tag into the map, descending into submenus
	public static String collectTaggedItems(Map MapContainer, List MenuItems) throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper wrCurrentItem = null;
		final int itemCount = MenuItems.getSize();
		// Each item's own tag is checked first. A Menu is also a MenuItem, so a tagged submenu is
		// stored before its children are searched. When a tag repeats, the later item replaces the
		// earlier one in the map.
		for (int index = 0; index < itemCount; index++){
			wrCurrentItem = (MenuItemWrapper.ConcreteMenuItemWrapper)(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) MenuItems.Get(index)));
			if ((wrCurrentItem.getTag()!= null) && wrCurrentItem.getTag().equals("") == false){
				MapContainer.Put(wrCurrentItem.getTag(), wrCurrentItem.getObject());
			}
			if ((wrCurrentItem.getObjectOrNull()) instanceof Menu){
				MenuItemWrapper.MenuWrapper wrMenu = new MenuItemWrapper.MenuWrapper();
				wrMenu = (MenuItemWrapper.MenuWrapper)(AbsObjectWrapper.ConvertToWrapper(wrMenu, (Menu)(wrCurrentItem.getObject())));
				collectTaggedItems(MapContainer, wrMenu.getMenuItems());
			}
		}
		return "";
	}
	/**
	 * Builds one PPE square of Width by Height pixels from the cellPPESquare layout and returns it
	 * for fillPpeList to add.
	 */
	public static B4XViewWrapper createSquareCell(modppe._ppe_info CurrentPPE, int Width, int Height) throws Exception{
		B4XViewWrapper Panel = null;
		Panel = new B4XViewWrapper();
		Panel = xui.CreatePanel(ba,"");
		Panel.SetLayoutAnimated(0,0,0,Width,Height);
		// _imgppeimage and _lblppetooltip are set right after this load, so they must refer to the
		// views of the cell just loaded and not to an earlier one.
		Panel.LoadLayout("cellPPESquare",ba);
		B4XViewWrapper.B4XBitmapWrapper bmp = new B4XViewWrapper.B4XBitmapWrapper();
		// The icon is read from the assets folder and scaled into 43 by 43 dip, keeping its aspect
		// ratio.
		bmp = xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(), CurrentPPE.IconFile, anywheresoftware.b4a.keywords.Common.DipToCurrent(43), anywheresoftware.b4a.keywords.Common.DipToCurrent(43), true);
		_imgppeimage.SetImage(bmp.getObject());
		_lblppetooltip.setTooltipText(CurrentPPE.Description);
		return Panel;
	}
	/**
	 * Builds one list row Width pixels wide. Hazard cells and control cells stack down their
	 * columns, and the step cell and both rating markers stretch over the taller column. Each cell
	 * is a styled pane with a label inset by cellInset; pane and label share a tag that
	 * setPanelHighlight and the click handlers look for, and the label's event name routes its
	 * mouse events to the _lblstep, _lblhazard or _lblcontrol handlers.
	 */
	public static B4XViewWrapper createStepRow(final String StepDescription, final List Hazards, final List Controls, int HazardRiskRating, int ControlRiskRating, int Width, int Height) throws Exception{
		B4XViewWrapper Panel = null;
		double CurrentPos = 0;
		Panel = new B4XViewWrapper();
		Panel = xui.CreatePanel(ba,"");
		Panel.SetLayoutAnimated(0,0,0,Width,Height);
		Panel.LoadLayout("cellStep",ba);
		// Height grows with the text of each row; this keeps the height the cell started with
		double OriginalHeight = Height;
		// Cells start 1 pixel below the row's top, and each cell is followed by a 1-pixel gap.
		CurrentPos = 1;
		boolean NoHazards = false;
		NoHazards = false;
		// Only the first entry is tested for empty text, so an empty list, or one whose first
		// entry is "", gets the red placeholder.
		if ((Hazards.getSize()==0)) {
			NoHazards = true;
		};
		if ((Hazards.getSize()>0) && ((Hazards.Get(0)).equals("")==true)) {
			NoHazards = true;
		};
		if ((NoHazards==true)) {
			PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
			p.Initialize(ba,"");
			p.setStyle(_stylepanel.getStyle());
			LabelWrapper lbl1 = new LabelWrapper();
			lbl1.Initialize(ba,"lblHazard");
			lbl1.setStyle(_styleemptylabel.getStyle());
			lbl1.setWrapText(false);
			lbl1.setTextColor(jfx.Colors.Red);
			lbl1.setAlignment("CENTER");
			lbl1.setText(emptyHazardText);
			// The HazardEmpty tag keeps this label red in setPanelHighlight and leaves it out of
			// the text that _lblhazard_mouseclicked collects.
			p.setTag("HazardEmpty");
			lbl1.setTag("HazardEmpty");
			// The pane is one pixel narrower than its column, and the label sits cellInset pixels
			// in on both sides. With cellInset 5 and a 320-wide column, the label starts at Left+5
			// and is 310 wide.
			Panel.AddView(p.getObject(),hazardSpacing.Left,CurrentPos,hazardSpacing.Width-1,Height);
			Panel.AddView(lbl1.getObject(),hazardSpacing.Left+cellInset,CurrentPos,hazardSpacing.Width-((cellInset*2)),Height);
			CurrentPos = CurrentPos+Height+1;
		}
		else {
			int step21 = 1;
			int limit21 = Hazards.getSize()-1;
			for (int index21 = 0 ;(step21 > 0 && index21 <= limit21) || (step21 < 0 && index21 >= limit21) ; index21 = index21 + step21 ) {
				PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
				p.Initialize(ba,"");
				p.setStyle(_stylepanel.getStyle());
				LabelWrapper lbl1 = new LabelWrapper();
				lbl1.Initialize(ba,"lblHazard");
				lbl1.setWrapText(true);
				lbl1.setText(BA.ObjectToString(Hazards.Get(index21)));
				p.setTag("Hazard");
				lbl1.setTag("Hazard");
				// Each cell resets to the start height and grows only if its wrapped text needs
				// more. With a start height of 40, text measuring 30 stays at 40 and text
				// measuring 58 becomes 64, so CurrentPos moves from 1 to 42 to 107.
				Height = (int) OriginalHeight;
				double InsetHeight = 0;
				// Text is measured in the default font at size 15, within the label's inner width:
				// the column width less twice cellInset.
				InsetHeight = _measuretextheight(jfx.DefaultFont(15), hazardSpacing.Width-((cellInset*2)), BA.ObjectToString(Hazards.Get(index21)));
				if (InsetHeight>Height){
					Height = (int) (InsetHeight+6);
				}
				Panel.AddView(p.getObject(),hazardSpacing.Left,CurrentPos,hazardSpacing.Width-1,Height);
				Panel.AddView(lbl1.getObject(),hazardSpacing.Left+cellInset,CurrentPos,hazardSpacing.Width-((cellInset*2)),Height);
				CurrentPos = CurrentPos+Height+1;
			}
;
		}

		// HazardSize is the y just below the last hazard cell; it is compared with the control
		// column further down.
		double HazardSize = 0;
		HazardSize = CurrentPos;
		CurrentPos = 1;
		boolean NoControls = false;
		NoControls = false;
		if ((Controls.getSize()==0)) {
			NoControls = true;
		};
		if ((Controls.getSize()>0) && ((Controls.Get(0)).equals("")==true)) {
			NoControls = true;
		};
		if ((NoControls==true)) {
			PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
			p.Initialize(ba,"");
			p.setStyle(_stylepanel.getStyle());
			LabelWrapper lbl1 = new LabelWrapper();
			lbl1.Initialize(ba,"lblControl");
			lbl1.setStyle(_styleemptylabel.getStyle());
			lbl1.setWrapText(false);
			lbl1.setTextColor(jfx.Colors.Red);
			lbl1.setAlignment("CENTER");
			lbl1.setText(emptyControlText);
			p.setTag("ControlEmpty");
			lbl1.setTag("ControlEmpty");
			Panel.AddView(p.getObject(),controlSpacing.Left,CurrentPos,controlSpacing.Width-1,Height);
			Panel.AddView(lbl1.getObject(),controlSpacing.Left+cellInset,CurrentPos,controlSpacing.Width-((cellInset*2)),Height);
			CurrentPos = CurrentPos+Height+1;
		}
		else {
			int step60 = 1;
			int limit60 = Controls.getSize()-1;
			for (int index60 = 0 ;(step60 > 0 && index60 <= limit60) || (step60 < 0 && index60 >= limit60) ; index60 = index60 + step60 ) {
				PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
				p.Initialize(ba,"");
				p.setStyle(_stylepanel.getStyle());
				LabelWrapper lbl1 = new LabelWrapper();
				lbl1.Initialize(ba,"lblControl");
				lbl1.setWrapText(true);
				lbl1.setText(BA.ObjectToString(Controls.Get(index60)));
				p.setTag("Control");
				lbl1.setTag("Control");
				Height = (int) OriginalHeight;
				double InsetHeight = 0;
				InsetHeight = _measuretextheight(jfx.DefaultFont(15), controlSpacing.Width-((cellInset*2)), BA.ObjectToString(Controls.Get(index60)));
				if (InsetHeight>Height){
					// Text taller than the cell grows the row to the measured height plus 6, as for hazards.
					Height = (int) (InsetHeight+6);
				}
				Panel.AddView(p.getObject(),controlSpacing.Left,CurrentPos,controlSpacing.Width-1,Height);
				Panel.AddView(lbl1.getObject(),controlSpacing.Left+cellInset,CurrentPos,controlSpacing.Width-((cellInset*2)),Height);
				CurrentPos = CurrentPos+Height+1;
			}
;
		}

		// RowHeight is the larger of the two column bottoms. Hazards ending at 107 and controls at
		// 42 give 107.
		double RowHeight = 0;
		RowHeight = HazardSize;
		if ((RowHeight<CurrentPos)) {
			RowHeight = CurrentPos;
		};
		CurrentPos = 1;
		PaneWrapper.ConcretePaneWrapper p = new PaneWrapper.ConcretePaneWrapper();
		p.Initialize(ba,"");
		p.setStyle(_stylepanel.getStyle());
		LabelWrapper lbl = new LabelWrapper();
		lbl.Initialize(ba,"lblStep");
		lbl.setWrapText(true);
		// When the row is taller than Height, the step text is aligned top-left with a leading
		// newline, which moves it down one line. _lblstep_mouseclicked trims that newline off
		// again.
		if ((RowHeight-2>Height)) {
			lbl.setAlignment("TOP_LEFT");
			lbl.setText("\n"+StepDescription);
		}
		else {
			lbl.setText(StepDescription);
		};
		p.setTag("Step");
		lbl.setTag("Step");
		// The step pane starts one pixel into its column and is three pixels narrower. Like both
		// rating markers, it spans RowHeight-2 from y 1.
		Panel.AddView(p.getObject(),stepSpacing.Left+1,CurrentPos,stepSpacing.Width-3,RowHeight-2);
		Panel.AddView(lbl.getObject(),stepSpacing.Left+cellInset,CurrentPos,stepSpacing.Width-((cellInset*2)),RowHeight-2);
		p = new PaneWrapper.ConcretePaneWrapper();
		p.Initialize(ba,"");
		p.setStyle(_stylepanel.getStyle());
		lbl = new LabelWrapper();
		lbl.Initialize(ba,"lblHazardRating");
		p.setTag("HazardRating");
		lbl.setTag("HazardRating");
		lbl.setText(BA.NumberToString(HazardRiskRating));
		// Rating markers sit two pixels left of their column and show the Score that _rebuildlist
		// computed. Their HazardRating and ControlRating tags make them highlight together with
		// their section.
		Panel.AddView(p.getObject(),hazardMarkerColumn.Left-2,CurrentPos,hazardMarkerColumn.Width,RowHeight-2);
		Panel.AddView(lbl.getObject(),hazardMarkerColumn.Left+cellInset,CurrentPos,hazardMarkerColumn.Width-((cellInset*2)),RowHeight-2);
		p = new PaneWrapper.ConcretePaneWrapper();
		p.Initialize(ba,"");
		p.setStyle(_stylepanel.getStyle());
		lbl = new LabelWrapper();
		lbl.Initialize(ba,"lblControlRating");
		p.setTag("ControlRating");
		lbl.setTag("ControlRating");
		lbl.setText(BA.NumberToString(ControlRiskRating));
		Panel.AddView(p.getObject(),controlMarkerColumn.Left-2,CurrentPos,controlMarkerColumn.Width,RowHeight-2);
		Panel.AddView(lbl.getObject(),controlMarkerColumn.Left+cellInset,CurrentPos,controlMarkerColumn.Width-((cellInset*2)),RowHeight-2);
		// The panel takes RowHeight, so the list gives the row its grown size and not the start
		// height.
		Panel.setHeight(RowHeight);
		return Panel;
	}
	/**
	 * Starts the unsaved-changes prompt and returns its wrapper. Callers wait on its "complete"
	 * event and read the answer from the first result value; pendingAction must already be set.
	 */
	public static Common.ResumableSubWrapper showDialogPrompt() throws Exception{
		ResumableSub_DialogPrompt res = new ResumableSub_DialogPrompt(null);
		res.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), res);
	}
	public static void  _complete(boolean Result) throws Exception{
	}


    //заполняет список PPE выбранными элементами
    public static String fillPpeList() throws Exception {
        _clvppe._clear();
        // Only PPE entries with Selected set get a square. Each square is 68 by 43 dip and carries
        // its _ppe_info as the row value.
        int last = modppe._ppeitems.getSize() - 1;
        for (int _i = 0; _i <= last; _i++) {
            modppe._ppe_info _info = (modppe._ppe_info) modppe._ppeitems.Get(_i);
            if (_info.Selected) {
                _clvppe._add(createSquareCell(_info, Common.DipToCurrent(68), Common.DipToCurrent(43)), _info);
            }
        }
        // With no squares, the width and focus steps are skipped.
        if (_clvppe._getsize() < 1) {
            return "";
        }
        if (_clvppe._sv.getScrollViewContentWidth() < _clvppe._sv.getWidth()) {
            _clvppe._sv.setScrollViewContentWidth(_clvppe._sv.getWidth());
        }
        // Focus moves to the PPE panel only when no template is being loaded.
        if (Common.Not(busy)) {
            _pnlppe.RequestFocus();
        }
        return "";
    }

    public static String _droptarget_dragdropped(dragevent _e) throws Exception {
        // Only the first dropped file is taken; dragover accepted the drop only for exactly one
        // .jsat file.
        String _file = BA.ObjectToString(_e.getDragboard().getData().Get(0));
        if (confirmDiscardChanges()) {
            try {
                // openJSATFile returns at its first wait, so this catch sees only errors raised
                // before it starts reading the file.
                openJSATFile(_file);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("237027847", BA.ObjectToString(Common.LastException(ba)), 0);
            }
        }
        // The drop is always reported complete, even when confirmDiscardChanges refused it or the open
        // threw.
        _e.setDropCompleted(true);
        return "";
    }

    public static String _droptarget_dragentered(dragevent _e) throws Exception {
        int _bordercolor;
        //зеленая рамка для файла шаблона, красная для прочего
        if (isJsatDrag(_e)) {
            _bordercolor = xui.Color_Green;
        } else {
            _bordercolor = xui.Color_Red;
        }
        B4XViewWrapper _sv = _clv._sv;
        // A 2 dip coloured border shows during the drag; _droptarget_dragexited sets its width
        // back to 0.
        _sv.SetColorAndBorder(xui.Color_Gray, Common.DipToCurrent(2), _bordercolor, 0.0);
        return "";
    }

    public static String _droptarget_dragexited(dragevent _e) throws Exception {
        B4XViewWrapper _sv = _clv._sv;
        _sv.SetColorAndBorder(xui.Color_Gray, 0.0, xui.Color_Transparent, 0.0);
        return "";
    }

    public static String _droptarget_dragover(dragevent _e) throws Exception {
        // Transfer modes are accepted only for a single .jsat file; any other drag is never
        // accepted.
        if (isJsatDrag(_e)) {
            _e.AcceptTransferModes(transfermode.acceptedModes);
        }
        return "";
    }

    public static String noOp() throws Exception {
        return "";
    }

    /**
     * Looks up the menu item by tag in menuItems, so the tag must have been collected at start-up.
     */
    public static String setMenuItemEnabled(String _name, boolean _enabled) throws Exception {
        ((MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),
                (MenuItem) menuItems.Get(_name))).setEnabled(_enabled);
        return "";
    }

    public static void enableSaveButtons() throws Exception {
        // The update returns at its validation wait, so the buttons change only after
        // _validatetemplate completes.
        new ResumableSub_EnableSaveButtons(null).resume(ba, null);
    }

    /**
     * Highlights or clears one section of list row _index. For _codeid "Hazard" it touches nodes
     * tagged Hazard, HazardRating and HazardEmpty, and "Control" works the same way. For "Step" it
     * looks for Step and StepRating, and no empty tag applies.
     */
    public static String setPanelHighlight(int _index, String _codeid, boolean _highlight) throws Exception {
        String _sectionrating = _codeid + "Rating";
        String _sectionempty = "";
        if (_codeid.equals("Hazard")) {
            _sectionempty = "HazardEmpty";
        } else if (_codeid.equals("Control")) {
            _sectionempty = "ControlEmpty";
        }
        JFX.PaintWrapper _bc;
        JFX.PaintWrapper _borderc;
        JFX.PaintWrapper _desccolor;
        // Highlight gives a hand cursor, a light grey background, a blue border and blue text.
        // Clearing gives the default cursor, a white background, a grey border and the text colour
        // of the _stylelabel template.
        if (_highlight) {
            mainForm.getRootPane().setMouseCursor(jfx.Cursors.HAND);
            _bc = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                    jfx.Colors.ARGB(255, 240, 240, 240));
            _borderc = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Blue);
            _desccolor = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Blue);
        } else {
            mainForm.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
            _bc = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.White);
            _borderc = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                    jfx.Colors.ARGB(255, 192, 192, 192));
            _desccolor = (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                    _stylelabel.getTextColor());
        }
        try {
            PaneWrapper.ConcretePaneWrapper _p = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(),
                    (Pane) _clv._getpanel(_index).getObject());
            BA.IterableList _parray = _p.GetAllViewsRecursive();
            int _size = _parray.getSize();
            for (int _i = 0; _i < _size; _i++) {
                NodeWrapper.ConcreteNodeWrapper _v = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                        (Node) _parray.Get(_i));
                if (_v.getObjectOrNull() instanceof Label) {
                    LabelWrapper _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (Label) _v.getObject());
                    if (_l.getTag().equals(_codeid) || _l.getTag().equals(_sectionrating) || _l.getTag().equals(_sectionempty)) {
                        // Empty placeholders stay red in both states; only their pane's background
                        // and border change.
                        if (_l.getTag().equals("HazardEmpty") || _l.getTag().equals("ControlEmpty")) {
                            _l.setTextColor(jfx.Colors.Red);
                        } else {
                            _l.setTextColor(_desccolor.getObject());
                        }
                    }
                } else if (_v.getObjectOrNull() instanceof Pane) {
                    PaneWrapper.ConcretePaneWrapper _p2 = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(),
                            (Pane) _v.getObject());
                    if (_p2.getTag().equals(_codeid) || _p2.getTag().equals(_sectionrating) || _p2.getTag().equals(_sectionempty)) {
                        cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                _p2.getObject()), _bc);
                        cssUtils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                _p2.getObject()), 1.0, _borderc, 3.0);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while walking the row is logged, and the hint below is still updated.
            ba.setLastException(e);
            Common.LogImpl("231981612", "MOUSE ENTERED/EXITED ERROR", 0);
        }
        // Clearing passes the converted Null value, which _showhintforitem maps to its general
        // hover hint.
        if (Common.Not(_highlight)) {
            _codeid = BA.ObjectToString(Common.Null);
        }
        _showhintforitem(_codeid);
        return "";
    }

    //принимается только один файл с расширением .jsat
    public static boolean isJsatDrag(dragevent _e) throws Exception {
        // The suffix test is case-sensitive: site.jsat passes, while site.JSAT and a drop of two
        // files do not.
        if (_e.getDragboard().HasFiles()) {
            List _data = _e.getDragboard().getData();
            if (_data.getSize() == 1) {
                return BA.ObjectToString(_data.Get(0)).endsWith(".jsat");
            }
        }
        return false;
    }

    public static String _lblcem_mouseclicked(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        // The toolbar and menu call this with a wrapper holding null. Reading the button then
        // throws, the catch logs it, and the CEM page opens anyway. A real right click returns
        // without opening it.
        try {
            if (_mousedata.getSecondaryButtonPressed()) {
                return "";
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("234340869", "CEM click: no mouse data available...", 0);
        }
        cemPage._showcempage();
        return "";
    }

    public static String _lblcem_mouseentered(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        mainForm.getRootPane().setMouseCursor(jfx.Cursors.HAND);
        NodeWrapper.ConcreteNodeWrapper _node = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                _pnlcem.getObject());
        // Hover draws a 1.5-wide blue border; _lblcem_mouseexited restores a width of 1 in grey.
        cssUtils._setborder(_node, 1.5,
                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                jfx.Colors.ARGB(255, 30, 144, 255)), 3.0);
        _showhintforitem("CEM");
        return "";
    }

    public static String _lblcem_mouseexited(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        mainForm.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
        NodeWrapper.ConcreteNodeWrapper _node = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                _pnlcem.getObject());
        cssUtils._setborder(_node, 1.0,
                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                jfx.Colors.ARGB(255, 192, 192, 192)), 3.0);
        _showhintforitem(BA.ObjectToString(Common.Null));
        return "";
    }

    public static String _lblcontrol_mouseclicked(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        // No try block here: unlike the CEM and Permits handlers, no caller in this class passes a
        // null event to this one.
        if (_mousedata.getSecondaryButtonPressed()) {
            return "";
        }
        // The row index comes from the clicked label through the list, and it is also the step's
        // index in jobList.
        int _index = _clv._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        PaneWrapper.ConcretePaneWrapper _ps = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(),
                (Pane) _clv._getpanel(_index).getObject());
        //собираем текст всех меток с тегом Control
        String _controlstext = "";
        BA.IterableList _views = _ps.GetAllViewsRecursive();
        int _size = _views.getSize();
        for (int _i = 0; _i < _size; _i++) {
            NodeWrapper.ConcreteNodeWrapper _v = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _views.Get(_i));
            if (_v.getObjectOrNull() instanceof Label) {
                LabelWrapper _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (Label) _v.getObject());
                if (_l.getTag().equals("Control")) {
                    _controlstext = _controlstext + _l.getText() + "\n";
                }
            }
        }
        // Control label texts are joined one per line and the trailing newline is trimmed, so
        // "Gloves" and "Barrier" give "Gloves\nBarrier". A row holding only the ControlEmpty
        // placeholder gives an empty text.
        editorPage._showeditform(_index, "Controls", _controlstext.trim());
        return "";
    }

    public static String _lblcontrol_mouseentered(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        // Entering any control label highlights the whole control section of that row.
        setPanelHighlight(_clv._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba))), "Control", true);
        return "";
    }

    public static String _lblcontrol_mouseexited(NodeWrapper.MouseEventWrapper _mousedata) throws Exception {
        setPanelHighlight(_clv._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba))), "Control", false);
        return "";
    }

	/**
	 * Column widths in pixels. The resize handler computes them from the list's content width, and
	 * buildColumnHeaders copies them into the _pspacing fields.
	 */
	public static double stepSpacingWidth;
	public static double hazardSpacingWidth;
	public static double controlSpacingWidth;
	/**
	 * Width of each rating marker column; it is set to 40 on every layout pass.
	 */
	public static double markerColumnWidth;

public static String _lblhazard_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
	String allHazards = "";

	// Right clicks on hazard cells do nothing; only step cells react to them.
	if	(event.getSecondaryButtonPressed()) {
		return "";}

	int item = _clv._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
	PaneWrapper.ConcretePaneWrapper pNodePanel = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (Pane)(_clv._getpanel(item).getObject()));
	BA.IterableList iterator0 = pNodePanel.GetAllViewsRecursive();
	int size0 = iterator0.getSize();
	for (int i0 = 0;i0 < size0 ;i0++){
		NodeWrapper.ConcreteNodeWrapper node_view = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(iterator0.Get(i0)));
		if (node_view.getObjectOrNull() instanceof Label) {
			LabelWrapper lbl_view = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (Label)(node_view.getObject()));
			if (lbl_view.getTag().equals("Hazard")) {
				allHazards = allHazards + lbl_view.getText() + "\n";
			}
		}
	}
	// Hazard texts are joined the same way as controls, one per line and trimmed, then handed to
	// the editor with the row index.
	editorPage._showeditform(item,"Hazards",allHazards.trim());

	return "";
}
public static String _lblhazard_mouseentered(NodeWrapper.MouseEventWrapper event) throws Exception {
	int idx = _clv._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));
	setPanelHighlight(idx,"Hazard",true);
	return "";
}
	public static String _lblhazard_mouseexited(NodeWrapper.MouseEventWrapper event) throws Exception {
		// Failures here are logged under the handler's name and not passed on.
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
		if (event.getSecondaryButtonPressed()) {return "";
		}
	} catch (Exception e) {
		ba.setLastException(e);
		Common.LogImpl("234144260","Permits click: no mouse data available...",0);
	}
	// Index 0 is passed because permits belong to no row. With no permits, the label, and so the
	// editor text, reads "None required".
	editorPage._showeditform(0,"Permits",_lblpermits.getText().trim());
	return "";
}
public static String _lblpermits_mouseentered(NodeWrapper.MouseEventWrapper event) throws Exception {
	mainForm.getRootPane().setMouseCursor(JFX.Cursors.HAND);
	// Same hover border as the CEM panel: 1.5 wide in blue, restored to 1 in grey on exit.
	cssUtils._setborder((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _pnlpermits.getObject())),1.5,(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.ARGB(255,30,144,255))),3);
	_showhintforitem("Permits");

	return "";
}
public static String _lblpermits_mouseexited(NodeWrapper.MouseEventWrapper event) throws Exception{
mainForm.getRootPane().setMouseCursor(JFX.Cursors.DEFAULT);
cssUtils._setborder((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _pnlpermits.getObject())),1,(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.ARGB(255,192,192,192))),3);
_showhintforitem(BA.ObjectToString(Common.Null));
return "";
}
public static String _lblstep_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
	String stepText = "";
	int item = _clv._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba))));

		// Check if it's a right-click (secondary mouse button)
		if	(event.getSecondaryButtonPressed()) {
			 String msg = "Are you sure you want to remove this step?" + "\n" + "Please note: All hazards and controls associated with this step will also be removed!";

			// On YES, one RemoveAt drops the step together with its hazards and controls, and the
			// list is redrawn so row indexes match jobList again.
			if (jfx.Msgbox2(mainForm, msg, "Remove step", "YES","CANCEL", "", jfx.MSGBOX_CONFIRMATION) == jfx.DialogResponse.POSITIVE) {
				jobList.RemoveAt(item);
				dirty = true;
				_rebuildlist();
			}
			return "";
		}
	PaneWrapper.ConcretePaneWrapper pNodePanel;
	pNodePanel = (PaneWrapper.ConcretePaneWrapper) AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.ConcretePaneWrapper(), (Pane)(_clv._getpanel(item).getObject()));
	NodeWrapper.ConcreteNodeWrapper nodeview;
	BA.IterableList iterator1 = pNodePanel.GetAllViewsRecursive();
	int size1 = iterator1.getSize();
	for (int i1 = 0;i1 < size1 ;i1++){
		nodeview = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(iterator1.Get(i1)));
		if (nodeview.getObjectOrNull() instanceof Label) {
			LabelWrapper lbl_view;
			lbl_view =(LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (Label)(nodeview.getObject()));
			if (lbl_view.getTag().equals("Step")) {
				stepText = stepText + lbl_view.getText();
			}
		}
	}
	// Only the Step label's text is taken; trim removes the leading newline that tall rows add.
	editorPage._showeditform(item,"Steps",stepText.trim());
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
	// Removes the old header labels, then lays five columns out left to right, each starting where
	// the previous one ends. With a content width of 1000: steps 0 to 262, hazards 262 to 582,
	// marker 582 to 622, controls 622 to 942, marker 942 to 982.
	_pnlheader.RemoveAllNodes();
	stepSpacing.Left = 0;
	stepSpacing.Width = stepSpacingWidth;
	LabelWrapper stepsLabel = new LabelWrapper();
	stepsLabel.Initialize(ba, "");
	stepsLabel.setStyle(_styleheaderlabel.getStyle());
	stepsLabel.setAlignment("CENTER");
	stepsLabel.setText("Steps");
	stepsLabel.setFont(jfx.CreateFont("Default", 14, true, false));
	_pnlheader.AddNode(stepsLabel.getObject(), 0, stepSpacing.Left, stepSpacing.Width, _pnlheader.getHeight());

	hazardSpacing.Left = stepSpacing.Left + stepSpacing.Width;
	hazardSpacing.Width = hazardSpacingWidth;
	LabelWrapper hazardsLabel = new LabelWrapper();
	hazardsLabel.Initialize(ba, "");
	hazardsLabel.setStyle(_styleheaderlabel.getStyle());
	hazardsLabel.setAlignment("CENTER");
	hazardsLabel.setText("Hazards");
	// The other headers reuse the steps label's bold 14 font.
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
	new ResumableSub_MainForm_CloseRequest(null, EventData).resume(ba, null);
}
public static void _mainform_resize(double Width, double Height) throws Exception{
// Each resize starts its own sub; the debounce in ResumableSub_MainForm_Resize lets only the last
// of a quick series rebuild the layout.
new ResumableSub_MainForm_Resize(null, Width, Height).resume(ba, null);
}
public static void _mbar_action() throws Exception{
new ResumableSub_mBar_Action(null).resume(ba, null);
}
public static double _measuretextheight(JFX.FontWrapper font, double width, String s) throws Exception{
 // Calls the static MeasureMultilineTextHeight through JavaObject with font, text and width in
 // that order, and converts the result to a double.
 return BA.ObjectToNumber(((JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject()))).RunMethod("MeasureMultilineTextHeight", new Object[] {font.getObject(),s,width}));
}
/**
 * Synchronous check used by file drops. A clean template passes at once, and a dirty one passes
 * only on CONTINUE; unlike showDialogPrompt, it offers no save.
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
		// Toolbar, menu and list-item callers pass a null event, so this test throws for them, the
		// catch logs it, and the PPE page opens.
		if (event.getSecondaryButtonPressed()) {
			handlePpeRightClick();
			return "";
}
	} catch (Exception e) {
		ba.setLastException(e);
		Common.LogImpl("237224457","PPE click: no mouse data available...",0);
		}
	ppePage._showppepage();
	return "";
}
// A right click on the PPE panel is ignored, as on the CEM and Permits panels.
public static void handlePpeRightClick() throws Exception {
}


	public static String _pnlppe_mouseentered(NodeWrapper.MouseEventWrapper _event) throws Exception{
		// While a template is loading, hovering the PPE panel changes neither the cursor, the
		// border nor the hint.
		if (busy) { 
			return "";
			}
		
		mainForm.getRootPane().setMouseCursor(JFX.Cursors.HAND);
		cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _pnlppe.getObject()), 1.50, (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.ARGB(255, 30, 144, 255)), 3.00);
		 _showhintforitem("PPE");
		return "";
	}
	public static String _pnlppe_mouseexited(NodeWrapper.MouseEventWrapper _event) throws Exception{
		// Same busy guard as on enter.
		if (busy) { 
		return "";
		}
		mainForm.getRootPane().setMouseCursor(JFX.Cursors.DEFAULT);
		cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _pnlppe.getObject()), 1.00, (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.ARGB(255, 192, 192, 192)), 3.00);
		 _showhintforitem(BA.ObjectToString(Common.Null));
		return "";
	}

	/**
	 * Runs every module's _process_globals once per process; the flag makes later calls do
	 * nothing. Checked exceptions come back as RuntimeException, which start catches, prints, and
	 * answers by exiting.
	 */
	public static void initializeProcessGlobals() {
		 if (!processGlobalsRun) {
			 processGlobalsRun = true;
			 
		try {
		cssutils._process_globals();
		dateutils._process_globals();
		main._process_globals();
		createwithai._process_globals();
		myxml._process_globals();
		cempage._process_globals();
		editor._process_globals();
		general._process_globals();
		matrix._process_globals();
		modcem._process_globals();
		modppe._process_globals();
		ppepage._process_globals();
		prefs._process_globals();
		steporder._process_globals();
		updater._process_globals();
		transfermode._process_globals();
		httputils2service._process_globals();
		xuiviewsutils._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
		}
	}

private static byte[][] packedBytes;
/**
 * Turns a byte array back into text. The key is first derived from the int argument, then the
 * bytes are XORed in place in three passes, each cycling through one row of packedBytes, and the
 * result is read as UTF-8. The caller's array is changed by the call.
 */
public static String xorDecodeString(byte[] encodedBytes, int key) throws Exception {
    key = ( key / 4 ) + 594893;
    if (packedBytes == null) {  // Setup encryption key 
        packedBytes = new byte[3][];        
        packedBytes[0] = BA.packageName.getBytes("UTF8");        
        packedBytes[1] = "".getBytes("UTF8");    
    }    
    // Row 2 holds the derived key's four bytes, highest first, and is rewritten on each call,
    // while rows 0 and 1 stay cached in the static field.
    packedBytes[2] = new byte[]{(byte)(key >>> 24), (byte)(key >>> 16),
(byte)(key >>> 8), (byte)key};        
    // Apply decryption   
    try {
    for (int n = 0; n < 3; n++) { 
        for (int i = 0; i < encodedBytes.length; i++) { 
          encodedBytes[i] = (byte)(encodedBytes[i] ^ packedBytes[n][i % packedBytes[n].length]); 
        } 
    } 
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
    return new String(encodedBytes, "UTF8");
}

/**
 * Creates the global wrappers, maps and lists and gives the other globals their start values;
 * initializeProcessGlobals calls it before the main form exists. jobList and currentJob are
 * created here but initialized only in AppStart.
 */
public static String _process_globals() throws Exception{
jfx = new JFX();
mainForm = new Form();
dragAndDrop = new draganddrop();
xui = new B4XViewWrapper.XUI();
Common.LogImpl("26", DateTime.Date(Long.MAX_VALUE), 0);
appFolder = "";
templateFile = xorDecodeString(new byte[]{}, 891462);
appVersion = xorDecodeString(new byte[]{}, 558306);
textSix = "";
_abouttitle = xorDecodeString(new byte[]{}, 166136);
_aboutversion = xorDecodeString(new byte[]{}, 531414);
_abouttext = xorDecodeString(new byte[]{}, 894633);
_selectedtemplate = "";
_clv = new customlistview();
_pnlheader = new PaneWrapper.ConcretePaneWrapper();
_pnlstep = new PaneWrapper.ConcretePaneWrapper();
_pnlhazard = new PaneWrapper.ConcretePaneWrapper();
_pnlcontrol = new PaneWrapper.ConcretePaneWrapper();
_lblstepdescription = new LabelWrapper();
_lblhazarddescription = new LabelWrapper();
_lblcontroldescription = new LabelWrapper();
stepSpacing = new _pspacing();
hazardSpacing = new _pspacing();
hazardMarkerColumn = new _pspacing();
controlSpacing = new _pspacing();
controlMarkerColumn = new _pspacing();
_stylepanel = new PaneWrapper.ConcretePaneWrapper();
_styleheaderlabel = new LabelWrapper();
_stylelabel = new LabelWrapper();
_styleemptylabel = new LabelWrapper();
_stylehoveredlabel = new LabelWrapper();
_btnstyledisabled = new ButtonWrapper();
_btnstyleenabled = new ButtonWrapper();
aboutForm = new Form();
_lblabout = new LabelWrapper();
_btnaboutclose = new ButtonWrapper();
_txtabout = new TextInputControlWrapper.TextAreaWrapper();
jobList = new List();
currentJob = new _job_info();
isWindows = false;
jobText = "";
busy = false;
dirty = false;
pendingAction = "";
flagSix = false;
lastError = "";
manualUpdateCheck = false;
stepCount = 0;
leftEdge = 0.0;
topEdge = 0.0;
rightEdge = 0.0;
bottomEdge = 0.0;
padding = 0.0;
columnIndex = 10;
helpText = xorDecodeString(new byte[]{}, 443987);
aboutText = xorDecodeString(new byte[]{}, 142373);
_txttitle = new TextInputControlWrapper.TextFieldWrapper();
_txttask = new TextInputControlWrapper.TextFieldWrapper();
_pnlpermits = new PaneWrapper.ConcretePaneWrapper();
_lblpermits = new LabelWrapper();
_lblinfo = new LabelWrapper();
_mbar = new MenuItemWrapper.MenuBarWrapper();
menuItems = new Map();
menuItemsByTag = new Map();
_tbarnew = new LabelWrapper();
_tbarai = new LabelWrapper();
_tbaropen = new LabelWrapper();
_tbarsave = new LabelWrapper();
_tbaraddstep = new LabelWrapper();
_tbarreordersteps = new LabelWrapper();
_tbarpermits = new LabelWrapper();
_tbarcem = new LabelWrapper();
_tbarppe = new LabelWrapper();
_tbarstorage = new LabelWrapper();
_tbarabout = new LabelWrapper();
_lblhighlightnew = new LabelWrapper();
_lblhighlightai = new LabelWrapper();
_lblhighlightopen = new LabelWrapper();
_lblhighlightsave = new LabelWrapper();
_lblhighlightaddstep = new LabelWrapper();
_lblhighlightreordersteps = new LabelWrapper();
_lblhighlightpermits = new LabelWrapper();
_lblhighlightcem = new LabelWrapper();
_lblhighlightppe = new LabelWrapper();
_lblhighlightstorage = new LabelWrapper();
_lblabouthighlight = new LabelWrapper();
_pnlcem = new PaneWrapper.ConcretePaneWrapper();
_lblcem = new LabelWrapper();
_lblcemvariablelabel = new LabelWrapper();
_clvppe = new customlistview();
_pnlppe = new PaneWrapper.ConcretePaneWrapper();
_pnlppex = new PaneWrapper.ConcretePaneWrapper();
_imgppeimage = new ImageViewWrapper();
_lblppetooltip = new LabelWrapper();
return "";
}

/**
 * Copies currentJob into the title and task fields, rebuilds the permit, CEM and PPE displays,
 * then updates the Save state.
 */
public static String _populatejobinfo() throws Exception{
_txttitle.setText(currentJob.Title);
_txttask.setText(currentJob.Task);
String _spermitinfo = "";
// Each permit ends with a newline, so two permits give "Hot work\nConfined space\n". The same text
// goes into the tooltip, and _lblpermits_mouseclicked trims it before editing.
if (currentJob.Permits.getSize()>0) { 
{
final int step3 = 1;
final int limit3 = currentJob.Permits.getSize()-1;
int i = 0 ;
for (;i<=limit3 ;i = i + step3 ) {
_spermitinfo = _spermitinfo+BA.ObjectToString(currentJob.Permits.Get(i))+"\n";
 }
};
 }else {
_spermitinfo = "None required";
 };
_lblpermits.setText(_spermitinfo);
_lblpermits.setTooltipText(_spermitinfo);
String _sceminfo = "";
// CEM titles are listed one per line in the same way, with "Not applicable" when modcem has no
// display infos.
if (modcem._display_infos.getSize()>0) { 
modcem._cem_display_info _cdi = new modcem._cem_display_info();
{
final int step11 = 1;
final int limit11 = modcem._display_infos.getSize()-1;
int i = 0 ;
for (;i<=limit11 ;i = i + step11 ) {
_cdi = (modcem._cem_display_info)(modcem._display_infos.Get(i));
_sceminfo = _sceminfo+_cdi.Title+"\n";
 }
};
 }else {
_sceminfo = "Not applicable";
 };
_lblcem.setText(_sceminfo);
_lblcem.setTooltipText(_sceminfo);
// The PPE strip and the Save state are refreshed last, after the labels.
fillPpeList();
enableSaveButtons();
return "";
}


	/**
	 * One step of the template and one row of the list: its description, its hazard and control
	 * texts, and one rating for the hazards and one for the controls.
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
	 * Consequence and Likelyhood are the inputs. _rebuildlist overwrites Score on every redraw
	 * from matrix._getdisplaynumber, passing Likelyhood first.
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

	/**
	 * Set by _triggersave to force the file chooser; _tbarsave_mouseclicked clears it after every
	 * save attempt.
	 */
	public static boolean saveRequested;
	// Set by createwithai after an AI template is shown; nothing reads it.
	public static boolean _flagb;

	public static String _rebuildlist() throws Exception {
		_step_info t;
		// The whole list is cleared and rebuilt, so a change to jobList shows only after this
		// runs.
		_clv._clear();
		for (int i = 0; i <= jobList.getSize() - 1; i++) {
			t = (_step_info) jobList.Get(i);
			t.RatingHazards.Score = matrix._getdisplaynumber(t.RatingHazards.Likelyhood, t.RatingHazards.Consequence);
			t.RatingControls.Score = matrix._getdisplaynumber(t.RatingControls.Likelyhood,
					t.RatingControls.Consequence);
			// Rows start 40 pixels tall and baseWidth wide, baseWidth coming from the last resize
			// pass. Each row carries its _step_info as the list value.
			_clv._add(createStepRow(t.Description, t.HazardS, t.ControlS, t.RatingHazards.Score,
					t.RatingControls.Score, (int) (baseWidth), 40), jobList.Get(i));
		}

		// The Save state is re-evaluated after every redraw.
		enableSaveButtons();

		return "";
	}

	public static String _newtemplate() throws Exception {
		List l = new List();
		l.Initialize();

		// Clearing non-empty fields raises their text-change handlers, which mark the template
		// dirty unless busy is set; callers reset dirty afterwards.
		_txttitle.setText("");
		_txttask.setText("");
		currentJob.Title = "";
		currentJob.Task = "";
		currentJob.Permits = l;
		cemModule._clearlists();
		_selectedtemplate = "";
		// The PPE selection is reset through applySelection with the converted Null value, before
		// _populatejobinfo redraws the PPE strip.
		ppeModule.applySelection(BA.ObjectToString(Common.Null));
		_populatejobinfo();
		_showhintforitem(BA.ObjectToString(Common.Null));

		return "";
	}

	// Forces the save dialog to be shown, as with "Save as".
	public static String _triggersave() throws Exception {
		saveRequested = true;
		_tbarsave_mouseclicked((MouseEventWrapper) (AbsObjectWrapper
				.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));

		return "";
	}

	public static String _tbarabout_mouseclicked(MouseEventWrapper _event) throws Exception {
		String msg;

		msg = "";

		// Shows a fixed text block containing appVersion in an information box; the separate about
		// window built by showInfo opens from _lblinfo instead.
		msg = ("JSA Template Creator") + Common.CRLF + ("Version ") + (appVersion) + Common.CRLF + ("Copyright 2020")
				+ Common.CRLF + ("Example Corp") + Common.CRLF + ("All rights reserved.");

		jfx.Msgbox2(mainForm, msg, "About", "OK", "", "", jfx.MSGBOX_INFORMATION);

		return "";
	}

	public static String _tbarabout_mouseentered(MouseEventWrapper _event) throws Exception {
		// Each toolbar label shows its own highlight label while the mouse is over it and hides it
		// on exit.
		_lblabouthighlight.setVisible(true);
		return "";
	}

	public static String _tbarabout_mouseexited(MouseEventWrapper _event) throws Exception {
		_lblabouthighlight.setVisible(false);
		return "";
	}

	public static String _tbaraddstep_mouseclicked(MouseEventWrapper _event) throws Exception {
		// The editor gets mode "NEW" with index 0 and an empty text, so no existing row is
		// involved.
		editorPage._showeditform(0, "NEW", "");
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
		// The toolbar CEM click reuses the label handler with a null event; the handler's try
		// block absorbs the failed button test.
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
		stepOrder._showform();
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

		lastDirIndex = 0;

		// The fields are read and trimmed here as well, because the focus-loss handlers may not
		// have run before a toolbar or menu save.
		currentJob.Title = _txttitle.getText().trim();
		currentJob.Task = _txttask.getText().trim();

		// Ask for a file name when "Save as" was requested or the template was never saved
		if (saveRequested || currentFile.equals("Untitled")) {

			fc = new FileChooserWrapper();
			fc.Initialize();
			fc.setTitle("Save JSA template as");
			fc.setInitialDirectory(appFolder);
			fc.setInitialFileName(currentJob.Title);
			fc.SetExtensionFilter("JSA Template File", Common.ArrayToList(new String[] { "*.jsat" }));
			filePathSave = fc.ShowSave(mainForm);
		} else {
			filePathSave = currentFile;
		}
		// An empty path means the chooser was closed without choosing a file, so nothing is
		// written and currentFile keeps its old value.
		if (!filePathSave.equals("")) {

			// The separator follows the platform: C:\Docs\site.jsat splits at index 7 into the
			// folder C:\Docs and the file site.jsat.
			if (isWindows)
				lastDirIndex = filePathSave.lastIndexOf("\\");
			else
				lastDirIndex = filePathSave.lastIndexOf("/");

			strFileName = filePathSave.substring((lastDirIndex + 1));
			strFileFolder = filePathSave.substring(0, lastDirIndex);

			// Only the file name is sanitized; the folder is used as chosen.
			strFileName = general._sanitizefilename(strFileName);
			// The file content is generated from jobList and passed through _removenulltag before
			// it is written.
			xml = myxml._generatexml(jobList);

			xml = general._removenulltag(xml);
			File.WriteString(strFileFolder, strFileName, xml);
			mainForm.setTitle("JSA Template Creator - (" + strFileName + ")");
			// currentFile keeps the full path as chosen, so the next plain save writes there
			// without a chooser.
			currentFile = filePathSave;
			dirty = false;
		} else {
			Common.LogImpl("233095724", "save cancelled", 0);
		}

		enableSaveButtons();
		// Clearing the flag here makes the next plain save reuse currentFile instead of showing
		// the chooser again.
		saveRequested = false;
		return "";
	}

	public static String _tbarsave_mouseentered(MouseEventWrapper _event) throws Exception {
		// The save highlight appears only while the save label is enabled.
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
		// On Windows the templates folder is shown through the desktop. Elsewhere a command named
		// Open runs with the folder as its only argument and a 1000 ms timeout.
		if (isWindows) {
			jfx.ShowExternalDocument(appFolder);
		} else {
			shl = new Shell();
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
		// Blue border on hover and grey on exit, as for the title field.
		cssutils._setborder((ConcreteNodeWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteNodeWrapper(),
				_txttask.getObject())), 1,
				(PaintWrapper) (AbsObjectWrapper.ConvertToWrapper(new PaintWrapper(),
						Colors.ARGB(255, 30, 114, 255))),
				3);

		return "";
	}

	public static String _txttask_mouseexited(MouseEventWrapper _event) throws Exception {
		cssutils._setborder((ConcreteNodeWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteNodeWrapper(),
				_txttask.getObject())), 1,
				(PaintWrapper) (AbsObjectWrapper.ConvertToWrapper(new PaintWrapper(),
						Colors.ARGB(255, 192, 192, 192))),
				3);
		return "";
	}


	public static String _txttask_textchanged(String _oldvalue, String _newvalue) throws Exception {
		// Input is capped at 70 characters: pasting 75 keeps the first 70 and puts the caret at
		// the end. The setText raises this handler again with the 70-character text, which then
		// passes the check.
		if (_newvalue.length() > 70) {
			_txttask.setText(_newvalue.substring(0, 70));
			_txttask.SetSelection(_txttask.getText().length(), _txttask.getText().length());
		}
		// Changes made while busy, such as a file load filling the field, don't mark the template
		// dirty.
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
						// While a template is loading the focus change is ignored: case 3 returns
						// with no wait pending, so nothing resumes the sub.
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
						// From here on an exception moves to case 17, which logs it; catchState 0
						// outside this block lets exceptions pass up.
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
						// The caret is placed only after a zero sleep, on a later pass of the
						// message loop, and case 19 does the placing.
						anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
						state = 19;
						return;
					case 14:
						state = 15;
						// Writing the trimmed text back raises _txttitle_textchanged if trimming
						// changed it, which marks the template dirty.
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
						// The caret goes to the end of the text, after any trailing spaces.
						parent._txttitle.SetSelection(parent._txttitle.getText().length(), parent._txttitle.getText().length());
						
break;
			}
			}
			catch (Exception e) {
				// Outside the try block, where catchState is 0, exceptions are rethrown. Inside
				// it, the state jumps to the catch case and the error is kept as LastException.
				if (catchState == 0)
					throw e;
				state = catchState;
				ba.setLastException(e);
			}
			}
		}
	}
	public static String _txttitle_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		// Hover border is 1 wide in blue, and grey again on exit.
		b4j.example.cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _txttitle.getObject()),1d,(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.ARGB(0xff,0x1e,0x72,0xff)),3d);
		return "";
	}
	public static String _txttitle_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		b4j.example.cssutils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _txttitle.getObject()),1d,(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.ARGB(0xff,0xc0,0xc0,0xc0)),3d);
		return "";
	}

	public static String _txttitle_textchanged(String _oldvalue, String _newvalue) throws Exception {
		// Same 70-character cap and busy rule as the task field.
		if (_newvalue.length() > 70) {
			_txttitle.setText(_newvalue.substring(0, 70));
			_txttitle.SetSelection(_txttitle.getText().length(), _txttitle.getText().length());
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
						anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 0);
						state = 19;
						return;
					case 14:
						state = 15;
						// Losing focus stores the trimmed task in currentJob; if trimming changed
						// it, the write-back marks the template dirty through
						// _txttask_textchanged.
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
						parent._txttask.SetSelection(parent._txttask.getText().length(), parent._txttask.getText().length());
						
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
						// Only a dirty template triggers the prompt, and pendingAction "open"
						// makes it ask about opening another template.
						if (main.dirty==(!false)) { 
							this.state = 3;
						;}
						
break;
					case 3:
						state = 4;
						main.pendingAction = "open";
						// The sub returns here and continues in case 17 when the prompt completes,
						// with the answer in result[0].
						anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, showDialogPrompt());
						this.state = 17;
						return;
					case 4:
						state = 9;
						// A cancelled prompt ends the sub without showing the chooser.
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
						 
						_fc.setInitialDirectory(main.appFolder);
						_fc.SetExtensionFilter("JSA Template File",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[] {"*.jsat"}));
						// ShowOpen blocks until the chooser closes and gives "" when it is
						// cancelled.
						_f = _fc.ShowOpen(mainForm);
						
break;
					case 11:
						state = 16;
						if (_f.equals("")==false) { 
							this.state = 13;
						}else {
							state = 15;
						;}
						
break;
					case 13:
						state = 16;
						main.openJSATFile(_f);
						
break;
					case 15:
						state = 16;
						// When the chooser is cancelled, openJSATFile is still called, with the
						// Null keyword converted to a string.
						main.openJSATFile(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null));
						 
						
break;
					case 16:
						state = -1;
						;
						
break;
			case 17:
				state = 4;
				// Prompt result: true to go on, false when the user cancelled.
				_bcontinue = (boolean) result[0];
				continue;
		}
			}
		}
	}
	public static String _showhintforitem(String _nodeid) throws Exception {
		String _hint = "";
		// With no steps, the empty-list hint wins over any hovered item: hovering Permits on a
		// blank template still says to add a step.
		if (main.jobList.getSize()<1) { 
			_nodeid = "EmptyList";
		}
		_hint = "";
			
		String switchVar14 = _nodeid;
		// Ids are matched by exact text. The converted Null value is the second entry, so clearing
		// a highlight shows the general hover hint.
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
				// An id not in the list leaves the info label empty and is logged.
				anywheresoftware.b4a.keywords.Common.LogImpl("233488918","Unknown item under mouse",0);
				break; }
		}
;
		_lblinfo.setText(_hint);
		return "";
	}
	public static String _setmenuitemtext(String _tag,String _itmtext) throws Exception {
		MenuItemWrapper.ConcreteMenuItemWrapper _m = null;
		_m = new MenuItemWrapper.ConcreteMenuItemWrapper();
		// menuItemsByTag must hold a MenuItem under the key _tag. The value is wrapped so its text can
		// be set.
		_m = (MenuItemWrapper.ConcreteMenuItemWrapper)(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) menuItemsByTag.Get(_tag)));
		_m.setText(_itmtext);
		return "";
	}
	public static String _updatetooltips() throws Exception {
		_tbarnew.setTooltipText("Create new "+generalModule._doctype);
		_tbarai.setTooltipText("Create new "+generalModule._doctype+" using AI");
		_tbaropen.setTooltipText("Open "+generalModule._doctype);
		_tbarsave.setTooltipText("Save "+generalModule._doctype);
		_tbarcem.setTooltipText("Edit "+generalModule._defaulttitle);
		// The CEM menu text becomes _defaulttitle plus "...", the exact text that
		// ResumableSub_mBar_Action matches, so the two must stay in step.
		_setmenuitemtext("CEM",generalModule._defaulttitle+"...");
		// Any title other than "Critical Risk Management" gets the Fatal Risk label.
		if (generalModule._defaulttitle.equals("Critical Risk Management")) { 
			_lblcemvariablelabel.setText("Critical Risk");
		}else {
			_lblcemvariablelabel.setText("Fatal Risk");
		}
		return "";
	}
	// Calls the internal JavaFX skin utility through reflection to measure wrapped text height.
	public static double MeasureMultilineTextHeight(Font _font,String _txt,double _maxwidth) throws Exception {
		// Class.forName and getDeclaredMethod throw if the running JavaFX has no such class or
		// method; setAccessible lifts the access check for the call.
		Method m = Class.forName("com.sun.javafx.scene.control.skin.Utils").getDeclaredMethod("computeTextHeight", new Class[] {Font.class,String.class,double.class,TextBoundsType.class});
		m.setAccessible(true);
		// Text bounds of type LOGICAL_VERTICAL_CENTER are used, and the returned Double is unboxed
		// for the caller.
		return (Double) m.invoke(null, new Object[] {_font,_txt,_maxwidth,TextBoundsType.LOGICAL_VERTICAL_CENTER});
	}

  /**
   * New: after an unsaved-changes prompt when needed, replaces the open template with a blank,
   * clean one.
   */
  public static class ResumableSub_tbarNEW_MouseClicked extends BA.ResumableSub {
    public ResumableSub_tbarNEW_MouseClicked(main parent, MouseEventWrapper _eventdata) {
      this.parent = parent;
      this._eventdata = _eventdata;
    }

    main parent;
    MouseEventWrapper _eventdata;
    boolean _bcontinue = false;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

      while (true) {
        switch (state) {
          case -1:
            return;

          case 0:
            this.state = 1;
            break;
          case 1:
            //if
            this.state = 10;
            // A dirty template asks first; a clean one goes straight to case 10.
            if (parent.dirty) {
              this.state = 3;
            }
            break;
          case 3:
            this.state = 4;
            parent.pendingAction = "new";
            // Resumes in case 11 when the prompt completes, with the answer in result[0].
            Common.WaitFor("complete", ba, this, parent.showDialogPrompt());
            this.state = 11;
            return;
          case 11:
            this.state = 4;
            this._bcontinue = (boolean) result[0];
            break;
          case 4:
            //if
            this.state = 9;
            if (!_bcontinue) {
              this.state = 6;
            }
            break;
          case 6:
            // the user cancelled, leave the current template as it is
            this.state = 9;
            return;
          case 9:
            this.state = 10;
            break;
          case 10:
            this.state = -1;
            // busy is set first, so the field clearing in _newtemplate doesn't mark the template
            // dirty and PPE hovering is ignored until case 16.
            parent.busy = true;
            // Each zero sleep returns to the message loop between steps, so the wait cursor and
            // the cleared list can be drawn before the next step runs.
            Common.Sleep(ba, this, 0);
            this.state = 12;
            return;
          case 12:
            this.state = -1;
            parent.mainForm.getRootPane().setMouseCursor(parent.jfx.Cursors.WAIT);
            Common.Sleep(ba, this, 0);
            this.state = 13;
            return;
          case 13:
            this.state = -1;
            parent._clv._clear();
            Common.Sleep(ba, this, 0);
            this.state = 14;
            return;
          case 14:
            this.state = -1;
            parent.currentFile = "Untitled";
            Common.Sleep(ba, this, 0);
            this.state = 15;
            return;
          case 15:
            this.state = -1;
            // jobList is cleared after _newtemplate and before _rebuildlist, so the list is redrawn
            // from an empty collection. Dirty is reset only once the template is blank.
            _newtemplate();
            parent.jobList.Clear();
            _rebuildlist();
            parent.mainForm.setTitle("JSA Template Creator - (Untitled)");
            parent.mainForm.getRootPane().setMouseCursor(parent.jfx.Cursors.DEFAULT);
            parent.dirty = false;
            _showhintforitem(BA.ObjectToString(Common.Null));
            Common.Sleep(ba, this, 0);
            this.state = 16;
            return;
          case 16:
            this.state = -1;
            // The Save state is refreshed while busy is still set, then busy is released.
            enableSaveButtons();
            parent.busy = false;
            break;
        }
      }
    }

  }

  /**
   * Clears the template exactly like New, then opens the AI form.
   */
  public static class ResumableSub_tbarAI_MouseClicked extends BA.ResumableSub {
    public ResumableSub_tbarAI_MouseClicked(main parent, MouseEventWrapper _eventdata) {
      this.parent = parent;
      this._eventdata = _eventdata;
    }

    main parent;
    MouseEventWrapper _eventdata;
    boolean _bcontinue = false;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

      while (true) {
        switch (state) {
          case -1:
            return;

          case 0:
            this.state = 1;
            break;
          case 1:
            //if
            this.state = 10;
            if (parent.dirty) {
              this.state = 3;
            }
            break;
          case 3:
            this.state = 4;
            // Uses pendingAction "new" like the New button, so the prompt asks about creating a
            // new template.
            parent.pendingAction = "new";
            Common.WaitFor("complete", ba, this, parent.showDialogPrompt());
            this.state = 11;
            return;
          case 11:
            this.state = 4;
            this._bcontinue = (boolean) result[0];
            break;
          case 4:
            //if
            this.state = 9;
            if (!_bcontinue) {
              this.state = 6;
            }
            break;
          case 6:
            // the user cancelled, leave the current template as it is
            this.state = 9;
            // A cancelled prompt ends the sub, so the AI form is not shown either.
            return;
          case 9:
            this.state = 10;
            break;
          case 10:
            this.state = -1;
            parent.busy = true;
            Common.Sleep(ba, this, 0);
            this.state = 12;
            return;
          case 12:
            this.state = -1;
            parent.mainForm.getRootPane().setMouseCursor(parent.jfx.Cursors.WAIT);
            Common.Sleep(ba, this, 0);
            this.state = 13;
            return;
          case 13:
            this.state = -1;
            parent._clv._clear();
            Common.Sleep(ba, this, 0);
            this.state = 14;
            return;
          case 14:
            this.state = -1;
            parent.currentFile = "Untitled";
            Common.Sleep(ba, this, 0);
            this.state = 15;
            return;
          case 15:
            this.state = -1;
            _newtemplate();
            parent.jobList.Clear();
            _rebuildlist();
            parent.mainForm.setTitle("JSA Template Creator - (Untitled)");
            parent.mainForm.getRootPane().setMouseCursor(parent.jfx.Cursors.DEFAULT);
            parent.dirty = false;
            _showhintforitem(BA.ObjectToString(Common.Null));
            Common.Sleep(ba, this, 0);
            this.state = 16;
            return;
          case 16:
            this.state = -1;
            enableSaveButtons();
            parent.busy = false;
            // The AI form opens only after the template is blank, clean and no longer busy.
            parent.createWithAiModule._showaiform();
            break;
        }
      }
    }

  }

  /**
   * Loads a .jsat file given by full path and shows it as the current template.
   */
  public static class ResumableSub_OpenJSATFile extends BA.ResumableSub {
    public ResumableSub_OpenJSATFile(main parent, String _f) {
      this.parent = parent;
      this._f = _f;
    }

    main parent;
    String _f;
    int _ilastslash = 0;
    String _ffile = "";
    String _fdir = "";
    boolean _bcomplete = false;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

      while (true) {
        switch (state) {
          case -1:
            return;

          case 0:
            this.state = 1;
            // busy stays set for the whole load and is released only in case 12, after the Save
            // state update.
            parent.busy = true;
            break;
          case 1:
            //if
            this.state = 10;
            // An empty or null path skips the read and goes straight to the hint and Save-state
            // steps in case 10.
            if (!parent.generalModule._isnullorempty(_f)) {
              this.state = 3;
            }
            break;
          case 3:
            this.state = 4;
            break;
          case 4:
            //if
            this.state = 9;
            if (parent.isWindows) {
              this.state = 6;
            }
            else {
              this.state = 8;
            }
            break;
          case 6:
            this.state = 9;
            _ilastslash = _f.lastIndexOf("\\");
            break;
          case 8:
            this.state = 9;
            _ilastslash = _f.lastIndexOf("/");
            break;
          case 9:
            this.state = 10;
            // On Linux, /home/u/site.jsat has its last slash at index 7, giving _ffile site.jsat
            // and _fdir /home/u.
            _ffile = _f.substring(_ilastslash + 1);
            _fdir = _f.substring(0, _ilastslash);
            // The sub returns here and resumes in case 11 with the read's boolean result.
            Common.WaitFor("complete", ba, this, parent.xmlHelper._readxmlfile(_fdir, _ffile));
            this.state = 11;
            return;
          case 11:
            this.state = 10;
            this._bcomplete = (boolean) result[0];
            // Job info and the list are refreshed from what readXmlFile loaded, only when the read
            // completed. The title shows only the file name, while currentFile keeps the full path.
            if (!this._bcomplete) {
              // A failed read leaves the title, currentFile and dirty as they were.
              break;
            }
            _populatejobinfo();
            _rebuildlist();
            // The list scrolls back to its first row after the redraw.
            parent._clv._scrolltoitem(0);
            parent.mainForm.setTitle("JSA Template Creator - (" + _ffile + ")");
            parent.currentFile = _f;
            parent.dirty = false;
            break;
          case 10:
            this.state = -1;
            // The hint and the Save state are refreshed whether or not the read succeeded.
            _showhintforitem(BA.ObjectToString(Common.Null));
            Common.Sleep(ba, this, 0);
            this.state = 12;
            return;
          case 12:
            this.state = -1;
            enableSaveButtons();
            parent.busy = false;
            break;
        }
      }
    }

  }

  /**
   * Dispatches menu bar clicks to the matching toolbar handler or module action.
   */
  public static class ResumableSub_mBar_Action extends BA.ResumableSub {
    public ResumableSub_mBar_Action(main parent) {
      this.parent = parent;
    }

    main parent;
    MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
    boolean _bcontinue = false;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

      while (true) {
        switch (state) {
          case -1:
            return;

          case 0:
            this.state = 1;
            _mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
            // The sender is the clicked MenuItem, and its display text selects the action.
            _mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (javafx.scene.control.MenuItem) (Common.Sender(ba)));
            break;
          case 1:
            //select
            this.state = 48;
            // Matching is by exact menu text, so renaming a menu entry in the layout needs the
            // same change here. The CEM entry's text is built by _updatetooltips from
            // _defaulttitle.
            switch (BA.switchObjectToInt(_mi.getText(),"New","Create with AI","Open","Save","Save As...","Templates Folder...","Preferences...","Exit","Add Step...","Edit Step Order...","Permits...",parent.generalModule._defaulttitle + "...","PPE requirements...","Website...","Check for updates...","About")) {
              case 0:
                this.state = 3;
                break;
              case 1:
                this.state = 5;
                break;
              case 2:
                this.state = 7;
                break;
              case 3:
                this.state = 9;
                break;
              case 4:
                this.state = 11;
                break;
              case 5:
                this.state = 13;
                break;
              case 6:
                this.state = 15;
                break;
              case 7:
                this.state = 17;
                break;
              case 8:
                this.state = 31;
                break;
              case 9:
                this.state = 33;
                break;
              case 10:
                this.state = 35;
                break;
              case 11:
                this.state = 37;
                break;
              case 12:
                this.state = 39;
                break;
              case 13:
                this.state = 41;
                break;
              case 14:
                this.state = 43;
                break;
              case 15:
                this.state = 45;
                break;
              default:
                this.state = 47;
                break;
            }
            break;
          case 3:
            this.state = 48;
            _tbarnew_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 5:
            this.state = 48;
            _tbarai_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 7:
            this.state = 48;
            _tbaropen_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 9:
            this.state = 48;
            _tbarsave_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 11:
            this.state = 48;
            // Save As goes straight to _triggersave instead of through the toolbar save handler.
            _triggersave();
            break;
          case 13:
            this.state = 48;
            _tbarstorage_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 15:
            this.state = 48;
            parent.prefsModule._showoptionsform();
            break;
          case 17:
            this.state = 18;
            break;
          case 18:
            //if
            this.state = 29;
            // Exit asks about unsaved changes first; a clean template exits at once.
            if (parent.dirty) {
              this.state = 20;
            }
            else {
              this.state = 28;
            }
            break;
          case 20:
            this.state = 21;
            parent.pendingAction = "exit";
            Common.WaitFor("complete", ba, this, parent.showDialogPrompt());
            this.state = 49;
            return;
          case 49:
            this.state = 21;
            this._bcontinue = (boolean) result[0];
            break;
          case 21:
            //if
            this.state = 26;
            // Only a positive answer exits; Cancel leaves the application running.
            if (_bcontinue) {
              this.state = 23;
            }
            break;
          case 23:
            this.state = 26;
            Common.ExitApplication();
            break;
          case 26:
            this.state = 29;
            break;
          case 28:
            this.state = 29;
            Common.ExitApplication();
            break;
          case 29:
            this.state = 48;
            break;
          case 31:
            this.state = 48;
            _tbaraddstep_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 33:
            this.state = 48;
            _tbarreordersteps_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 35:
            this.state = 48;
            _lblpermits_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 37:
            this.state = 48;
            _tbarcem_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 39:
            this.state = 48;
            _pnlppe_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 41:
            this.state = 48;
            // Opens a fixed website address with the desktop's default handler.
            parent.jfx.ShowExternalDocument("https://www.product-site.example/tools/template-creator/");
            break;
          case 43:
            this.state = 48;
            parent.manualUpdateCheck = true;
            parent.updaterModule._showupdater();
            break;
          case 45:
            this.state = 48;
            _tbarabout_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 47:
            this.state = 48;
            // Any other text is logged and ignored.
            Common.LogImpl("234930739","Unkown menu item: " + _mi.getText(),0);
            break;
          case 48:
            this.state = -1;
            break;
        }
      }
    }

  }

  /**
   * Full path of the open template file, or "Untitled" when it was never saved or opened. Save
   * shows a chooser for "Untitled", and the Save As menu state reads it.
   */
  public static String currentFile;


    /**
     * Counts resize requests. Each resize sub keeps its own number and rebuilds only if no newer
     * request arrived during its 500 ms wait.
     */
    public static int resizeRequests;
    /**
     * Width of the list's base panel at the last layout pass; every row is built at this width.
     */
    public static double baseWidth;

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
// 500 ms debounce: requests 1, 2 and 3 arriving within that time each wake up, but only number 3
// still equals resizeRequests and rebuilds.
Common.Sleep(ba,this,500);
this.state = 5;
return;
case 5:
this.state = 1;
// Every waking request, newest or not, sets the scroll content width to the list view's width
// before the check.
main._clv._sv.setScrollViewContentWidth(main._clv._asview().getWidth());
 if (true) break;

case 1:
this.state = 4;
if (_myindex==main.resizeRequests) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The content width set above is the base for every column width.
_w = (int) (main._clv._sv.getScrollViewContentWidth());
main.markerColumnWidth = 40;
// The columns take 28/36/36 percent minus padding, e.g. _w = 1000 gives steps 262, hazards 320,
// controls 320.
main.stepSpacingWidth = (_w)*0.28-18;
main.hazardSpacingWidth = (_w)*0.36-40;
main.controlSpacingWidth = (_w)*0.36-40;
main.baseWidth = main._clv._getbase().getWidth();
// The widths must be set before buildColumnHeaders copies them into the _pspacing fields, and
// those fields before _rebuildlist lays out the rows.
main.buildColumnHeaders();
main._rebuildlist();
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
 * Handles the window's close button the same way as the Exit menu entry.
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
// Consuming the request keeps the window open; it closes only through ExitApplication below.
_eventdata.Consume();
 if (true) break;

case 1:
this.state = 10;
if (main.dirty) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
main.pendingAction = "exit";
// pendingAction "exit" words the prompt, and the sub resumes in case 11 with the answer.
Common.WaitFor("complete", ba, this, main.showDialogPrompt());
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
// Reached when the template is clean or the prompt answered to go on.
Common.ExitApplication();
 if (true) break;

   default:
            break;
    }
}
}
}
/**
 * Updates the toolbar and menu Save state from template validity and dirty, after waiting for
 * _validatetemplate.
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
// Validation runs first, and the sub resumes in case 13 with its boolean.
Common.WaitFor("complete", ba, this, main.generalModule._validatetemplate());
this.state = 13;
return;
case 13:
this.state = 1;
_bvalidtemplate = (Boolean) result[0];
// The save highlight is hidden on every update; hovering shows it again only while the label is
// enabled.
main._lblhighlightsave.setVisible(false);
main.setMenuItemEnabled("SaveAs",!main.currentFile.equals("Untitled"));
 if (true) break;

case 1:
this.state = 12;
// Resulting states: valid and dirty enables Save and Save As; valid and clean disables Save but
// keeps Save As; invalid disables both.
if (_bvalidtemplate && main.dirty) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
// ResumableSub_DialogPrompt checks _tbarsave's enabled state to decide whether to offer a save.
main._tbarsave.setEnabled(true);
// Full alpha marks the toolbar label as enabled; half alpha (case 5) marks it as disabled.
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
 * Asks how to handle unsaved changes before the action named in pendingAction, and completes with
 * the decision.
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
// Validity decides the wording: a valid template is offered a save, and an invalid one gets only a
// warning that it was never saved.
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
// pendingAction "new", "open" or "exit" picks the end of the question; any other value leaves it
// empty.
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
// When _tbarsave is enabled, the dialog has Yes, Cancel and No. Yes saves through the toolbar
// handler and completes true, No completes true without saving, and Cancel completes false.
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
switch (BA.switchObjectToInt(_res, new Object[]{jfx.DialogResponse.CANCEL, jfx.DialogResponse.POSITIVE, jfx.DialogResponse.NEGATIVE})) {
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
// Each branch completes the sub through ReturnFromResumableSub, which raises "complete" with this
// value for the waiting caller.
Common.ReturnFromResumableSub(this,false);return;

case 31:
this.state = 36;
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
// With Save disabled, only Yes and Cancel are offered and no save runs; the sub completes with
// whether the answer equals -1.
_res = JFX.Msgbox2(main.mainForm,_sdescription,"JSA Template Creator","Yes","Cancel","",JFX.MSGBOX_CONFIRMATION);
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
