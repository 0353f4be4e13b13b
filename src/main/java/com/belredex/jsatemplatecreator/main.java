package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {

    /**
     * Holds one job: title, task and a list of permits. IsInitialized stays false until Initialize
     * is called.
     */
    public static class _job_info {
        public boolean IsInitialized;
        public String Title;
        public String Task;
        public List Permits;

        /**
         * Sets both strings to empty and Permits to a new List.
         */
        public void Initialize() {
            IsInitialized = true;
            Title = "";
            Task = "";
            Permits = new List();
        }

        @Override
        public String toString() {
            // Text form comes from BA.TypeToString rather than the default object text.
            return BA.TypeToString(this, false);
        }
    }

/**
 * A horizontal span given by its left position and its width. Initialize sets both to 0.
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

    /**
     * A single shared instance created when the class loads.
     */
    public static main mostCurrent = new main();
    /**
     * The BA ties the framework to this package and this class by their full names.
     */
    public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.main", null);
    public static Common __c;
    public static JFX jfx;
    public static Form mainForm;
    public static draganddrop dragAndDrop;
    public static B4XViewWrapper.XUI xui;
    public static String templateDir;
    public static String templateFile;
    public static String stepName;
    public static String textSix;
    public static String permitText;
    public static String hazardText;
    public static String textSeven;
    public static String selectedTemplate;
    public static customlistview _clv;
    public static PaneWrapper.ConcretePaneWrapper _pnlheader;
    public static PaneWrapper.ConcretePaneWrapper _pnlstep;
    public static PaneWrapper.ConcretePaneWrapper _pnlhazard;
    public static PaneWrapper.ConcretePaneWrapper _pnlcontrol;
    public static LabelWrapper _lblstepdescription;
    public static LabelWrapper _lblhazarddescription;
    public static LabelWrapper _lblcontroldescription;
    public static _pspacing spacingOne;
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
    public static List jobList;
    public static _job_info currentJob;
    public static boolean isWindows;
    public static String jobText;
    public static boolean busy;
    public static boolean dirty;
    public static String pendingAction;
    public static boolean flagSix;
    public static String lastError;
    public static boolean flagFour;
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
    public static Map fileMenuMap;
    public static Map helpMenuMap;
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
    private static byte[][] bb;

    static {
        // Registers this class's subs with ba; the globals below get their start values only after
        // this.
        ba.loadHtSubs(main.class);
        // Only when ba is a ShellBA are the SHELL and then CREATE events raised, CREATE carrying
        // this class's full name and ba.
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
        templateDir = "";
        templateFile = "";
        stepName = "";
        textSix = "";
        permitText = "";
        hazardText = "";
        textSeven = "";
        selectedTemplate = "";
        _clv = null;
        _pnlheader = null;
        _pnlstep = null;
        _pnlhazard = null;
        _pnlcontrol = null;
        _lblstepdescription = null;
        _lblhazarddescription = null;
        _lblcontroldescription = null;
        spacingOne = null;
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
        flagFour = false;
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
        fileMenuMap = null;
        helpMenuMap = null;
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
     * Hands the framework this class object.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * Starts JavaFX, which then calls start with the primary stage.
     */
    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage stage) {
        try {
            // Turns off LCD sub-pixel text smoothing for JavaFX rendering, so text is drawn with
            // grayscale antialiasing.
            System.setProperty("prism.lcdtext", "false");
            // Stored before the process globals are set up and before appstart is raised, so code
            // run from either can reach this Application instance.
            anywheresoftware.b4j.objects.FxBA.application = this;
            // Density is taken from the primary screen's DPI before any form is built, so sizes
            // computed later use it.
            Common.setDensity(Screen.getPrimary().getDpi());
            Common.LogDebug("Program started.");
            // Runs before the main form is wrapped, so the globals are ready when appstart fires.
            initializeProcessGlobals();
            Form form = new Form();
            // The main window starts at 1155 by 600 on the stage JavaFX passed in.
            form.initWithStage (ba, stage, 1155, 600);
            // Raw command-line parameters become a String array; with no arguments this is an
            // empty array, never null.
            ba.raiseEvent (null, "appstart", form, (String[])getParameters().getRaw().toArray(new String[0]));
        } catch (Throwable throwable) {
            BA.printException(throwable, true);
            System.exit(1);
        }
    }

    /**
     * Always returns true and does nothing else with the exception or its text.
     */
    public static boolean _application_error(B4AException exception, String text) throws Exception {
        return true;
    }

    /**
     * AppStart runs as a resumable sub, first resumed with a null result, so its body can pause on
     * waits without blocking the FX thread; this call returns as soon as the body first pauses.
     */
    public static void _appstart(Form form, String[] args) throws Exception {
        new ResumableSub_AppStart(null, form, args).resume(ba, null);
    }

    /**
     * Closes only the about window; the main form stays open. The empty string is the sub's return
     * value.
     */
    public static String _btnaboutclose_click() throws Exception {
        aboutForm.Close();
        return "";
    }

    /**
     * Item clicks in the list view are accepted and ignored; the index and value are unused.
     */
    public static String _clv_itemclick(int Index, Object Value) throws Exception {
        return "";
    }
}
