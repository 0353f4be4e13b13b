/*
 * Runs a modal window where the user types a short task description, sends it to a chat service
 * and turns the JSON reply into the application's job steps, hazards, controls and PPE selection.
 * _showaiform prepares and shows the window. The Generate button starts
 * ResumableSub_btnGenerateAI_Click, which checks the connection, runs the query, passes the reply
 * to _startcreatefromai and, on success, refreshes main's job data and list. While a run is in
 * progress, the shared _busy flag stops the window from closing, and a 320 ms timer moves a
 * simulated percentage bar that _setbusyprogress starts and stops. CreateFromAI accepts more than
 * one spelling for each JSON key, appends steps to main.jobList and turns PPE names into a
 * 20-character flag string through _buildppecode.
 */
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.DialogResponse;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.image.Image;
import javafx.scene.paint.Paint;

public class createwithai {
    public static createwithai mostCurrent = new createwithai();
    /**
     * BA context of this static module. It is passed to the form, the timer, the message boxes and
     * the first resume of each resumable sub started here.
     */
    public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.createwithai", null);
    public static Common __c;
    public static JFX _jfx;
    public static Form _aiform;
    public static B4XViewWrapper.XUI _xui;
    /**
     * Set to true at the start of a generation. The connection-error, refusal, failure and success
     * paths each set it back to false. _frmai_closerequest reads it to keep the window open while
     * a run is in progress.
     */
    public static boolean _busy;
    /**
     * Example task lines read from ai-hints.lst in the assets folder on the first _showaiform
     * call. Each time the window is shown, one line is picked at random as the input's hint.
     */
    public static List _hints;
    /**
     * Once _showaiform has initialised it, it ticks every 320 ms. _setbusyprogress turns it on and
     * off, and each tick runs _tmr_tick.
     */
    public static Timer _tmr;
    /**
     * Number of timer ticks since _setbusyprogress(true) last reset it to zero. It keeps counting
     * past 99 even though the displayed value stops there.
     */
    public static int _progress;
    /**
     * Width the inner bar reaches at 100%. _showaiform recomputes it from the root pane width each
     * time the window is shown.
     */
    public static int _progresswidth;
    public static b4xfloattextfield _txtai;
    public static ButtonWrapper _btngenerateai;
    public static b4xloadingindicator _b4xloading;
    public static PaneWrapper.ConcretePaneWrapper _pnlloading;
    public static LabelWrapper _lblbusytext;
    public static PaneWrapper.ConcretePaneWrapper _pnlprogressbaroutline;
    public static PaneWrapper.ConcretePaneWrapper _pnlprogressbarinside;
    public static LabelWrapper _lblprogresscounter;
    public static cssutils _cssutils;
    public static dateutils _dateutils;
    public static main _main;
    public static myxml _xmlmodule;
    public static cempage _cempage;
    public static editor _editormodule;
    public static general _generalmodule;
    public static matrix _matrixmodule;
    public static modcem _modcem;
    public static modppe _modppe;
    public static ppepage _ppepage;
    public static prefs _prefsmodule;
    public static steporder _steporder;
    public static updater _updatermodule;
    public static transfermode _transfermode;
    public static httputils2service _httputils2service;
    public static xuiviewsutils _xuiviewsutils;

    static {
        // Registers this class's methods with the BA, so that events raised by name, such as those
        // of the "tmr" timer and the "frmAI" form, can reach their handlers.
        ba.loadHtSubs(createwithai.class);
        // The SHELL and CREATE events are raised only when the BA class name ends in ShellBA.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "com.belredex.jsatemplatecreator.createwithai", ba);
        }
        // Each field starts as null, false or zero. _process_globals must run before _showaiform
        // or any handler, because those methods use these fields directly without null checks.
        __c = null;
        _jfx = null;
        _aiform = null;
        _xui = null;
        _busy = false;
        _hints = null;
        _tmr = null;
        _progress = 0;
        _progresswidth = 0;
        _txtai = null;
        _btngenerateai = null;
        _b4xloading = null;
        _pnlloading = null;
        _lblbusytext = null;
        _pnlprogressbaroutline = null;
        _pnlprogressbarinside = null;
        _lblprogresscounter = null;
        _cssutils = null;
        _dateutils = null;
        _main = null;
        _xmlmodule = null;
        _cempage = null;
        _editormodule = null;
        _generalmodule = null;
        _matrixmodule = null;
        _modcem = null;
        _modppe = null;
        _ppepage = null;
        _prefsmodule = null;
        _steporder = null;
        _updatermodule = null;
        _transfermode = null;
        _httputils2service = null;
        _xuiviewsutils = null;
    }

    /**
     * Returns the class object. The module has only static members, so there is no instance to
     * return.
     */
    public static Class<?> getObject() {
        return createwithai.class;
    }

    /**
     * Holds the JSON key names CreateFromAI reads for the step list, title, step text, hazards,
     * controls and PPE, so that replies using different spellings can still be read. CreateFromAI
     * assigns defaults to the fields directly and overwrites them when it finds another spelling
     * in the reply.
     */
    public static class _json_key_info {
        public boolean IsInitialized;
        public String Root;
        public String Title;
        public String Description;
        public String Hazards;
        public String Controls;
        public String PPE;

        /**
         * Sets every key to an empty string and marks the record as initialised. CreateFromAI does
         * not call it, because it assigns all six keys itself.
         */
        public void Initialize() {
            IsInitialized = true;
            Root = "";
            Title = "";
            Description = "";
            Hazards = "";
            Controls = "";
            PPE = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Consuming the close event while _busy is true stops the user from closing the window during
     * a run. Otherwise the event is left alone and the window closes normally.
     */
    public static String _frmai_closerequest(NodeWrapper.ConcreteEventWrapper _ev) throws Exception {
        // Keep the form open while a generation is running
        if (_busy) {
            _ev.Consume();
            return "";
        }
        return "";
    }

    /**
     * Advances the simulated progress by one percent per tick. At 320 ms per tick, the bar reaches
     * its 99% cap after 99 ticks, about 31.7 seconds. It does not measure real work;
     * _setbusyprogress(false) stops it when the request ends.
     */
    public static String _tmr_tick() throws Exception {
        _progress++;
        int _v = _progress;
        // The counter stays at 99% until the work is done
        if (_v > 98) {
            _v = 99;
        }
        // The inner bar width is the same fraction of _progresswidth. For example, with
        // _progresswidth 278 and _v 50 the width is 278 * 50 / 100.0 = 139. Dividing by 100.0
        // keeps the fractional part instead of truncating it.
        _lblprogresscounter.setText(BA.NumberToString(_v) + "%");
        ((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnlprogressbarinside.getObject()))
                .setWidth(_progresswidth * _v / 100.0);
        return "";
    }

    /**
     * Creates the form, timer, list and view wrappers that the static initialiser left null. It
     * does not initialise them; the form, hint list and timer are initialised in _showaiform.
     * _busy and _progress are set back to their idle values.
     */
    public static String _process_globals() throws Exception {
        _jfx = new JFX();
        _aiform = new Form();
        _xui = new B4XViewWrapper.XUI();
        _busy = false;
        _hints = new List();
        _tmr = new Timer();
        _progress = 0;
        _progresswidth = 0;
        _txtai = new b4xfloattextfield();
        _btngenerateai = new ButtonWrapper();
        _b4xloading = new b4xloadingindicator();
        _pnlloading = new PaneWrapper.ConcretePaneWrapper();
        _lblbusytext = new LabelWrapper();
        _pnlprogressbaroutline = new PaneWrapper.ConcretePaneWrapper();
        _pnlprogressbarinside = new PaneWrapper.ConcretePaneWrapper();
        _lblprogresscounter = new LabelWrapper();
        return "";
    }

    /**
     * Starts the generation as a resumable sub. The call returns as soon as the sub reaches its
     * first wait, so the UI stays responsive while the connection check and the query run.
     */
    public static void _btngenerateai_click() throws Exception {
        new ResumableSub_btnGenerateAI_Click(null).resume(ba, null);
    }

    /**
     * State machine for the Generate click. Each case is one step; a WaitFor or Sleep stores the
     * next state and returns, and the framework later calls resume again with the awaited value in
     * result[0]. States 19, 20, 21 and 24 unpack those values before jumping back into the main
     * flow.
     */
    public static class ResumableSub_btnGenerateAI_Click extends BA.ResumableSub {
        public ResumableSub_btnGenerateAI_Click(createwithai parent) {
            this.parent = parent;
        }

        createwithai parent;
        /**
         * Holds the connection check result first and the CreateFromAI result later; the two uses
         * never overlap.
         */
        boolean _b = false;
        String _strprompt = "";
        chatgptturbo _chatclient = null;
        String _response = "";
        String _strtitle = "";
        String _strmessage = "";
        Object _sf = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    // -1 marks the sub as finished, so any later resume returns at once.
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("2720897",
                                "BEGINING AI GENERATION ***********************************************", _xui.Color_Magenta);
                        // The busy flag and progress bar are turned on before the connection
                        // check, so they cover the whole wait. Each early exit below resets both
                        // of them.
                        createwithai._busy = true;
                        createwithai._setbusyprogress(true);
                        // Ensure a connection is available
                        Common.WaitFor("complete", ba, this, general._internetconnected());
                        // The "complete" event of general._internetconnected resumes this sub at
                        // state 19, which stores the Boolean and continues at state 1.
                        state = 19;
                        return;
                    case 1:
                        state = 4;
                        // A false connection result goes to state 3; a true result falls through
                        // to state 4.
                        if (Common.Not(_b)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The busy overlay is not yet shown on this path, so only the progress bar
                        // is hidden before the message appears.
                        createwithai._setbusyprogress(false);
                        B4XViewWrapper.XUI.MsgboxAsync(ba, "Please connect to the internet and try again",
                                "Connection error");
                        createwithai._busy = false;
                        return;
                    case 4:
                        state = 5;
                        // The overlay message includes general._doctype in upper case.
                        createwithai._showbusy(true,
                                "Please be patient while your " + general._doctype.toUpperCase()
                                + " is being created.\nThis may take a few moments...");
                        // The prompt is the trimmed input passed through general._capitalize.
                        // State 8 also uses it as the job title and task.
                        _strprompt = general._capitalize(createwithai._txtai._gettext().trim());
                        // A new chat client is created for each click and initialised with this BA
                        // before the query runs.
                        _chatclient = new chatgptturbo();
                        _chatclient._initialize(ba);
                        // The reply text arrives as a String through the "complete" event at state
                        // 20.
                        Common.WaitFor("complete", ba, this, _chatclient._qryviagoserver(_strprompt));
                        state = 20;
                        return;
                    case 5:
                        state = 8;
                        // A reply containing the phrase "in JSON format" is treated as a refusal
                        // and ends the run at state 7 without parsing. Any other text goes on to
                        // CreateFromAI.
                        if (_response.contains("in JSON format")) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        // This path hides both busy indicators and clears _busy, but it shows no
                        // message and leaves the window open.
                        Common.LogImpl("2720921", "AI REFUSED TO FORMAT IN JSON!!!", _xui.Color_Red);
                        createwithai._showbusy(false, "");
                        createwithai._setbusyprogress(false);
                        createwithai._busy = false;
                        return;
                    case 8:
                        state = 9;
                        // The title and task are set to the prompt before parsing. If the reply's
                        // title is missing or is not a string, the prompt stays as the job title.
                        main.currentJob.Title = _strprompt;
                        main.currentJob.Task = _strprompt;
                        // _startcreatefromai returns a wrapper whose "complete" event delivers the
                        // parse result to state 21.
                        Common.WaitFor("complete", ba, this, createwithai._startcreatefromai(_response));
                        state = 21;
                        return;
                    case 9:
                        state = 18;
                        // A false parse result goes to the failure message at state 11; a true
                        // result goes to the success path at state 13.
                        if (Common.Not(_b)) {
                            state = 11;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 11:
                        state = 18;
                        Common.LogImpl("2720939", "AI generation failed!!!", _xui.Color_Magenta);
                        // On failure the window stays open and keeps the user's text, so a changed
                        // description can be submitted again.
                        createwithai._setbusyprogress(false);
                        B4XViewWrapper.XUI.MsgboxAsync(ba,
                                "AI generation failed!!!\nUnable to complete your request at this time.\nTry modifying your task description and try again.",
                                "Error");
                        createwithai._showbusy(false, "");
                        createwithai._busy = false;
                        return;
                    case 13:
                        state = 14;
                        Common.LogImpl("2720946", "AI generation success:)))", _xui.Color_Magenta);
                        createwithai._setbusyprogress(false);
                        // Sleep(0) gives control back to the event loop once, so the progress bar
                        // can hide before main rebuilds its list at state 22.
                        Common.Sleep(ba, this, 0);
                        state = 22;
                        return;
                    case 14:
                        state = 17;
                        // Only the "Acknowledge" button returns POSITIVE, which is just logged.
                        // Either way, the form is closed at state 17.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        Common.LogImpl("2720965", "Acknowledged", 0);
                        continue;
                    case 17:
                        state = 18;
                        // Closing the window also ends the ShowAndWait call made in _showaiform.
                        createwithai._aiform.Close();
                        continue;
                    case 18:
                        state = -1;
                        continue;
                    case 19:
                        state = 1;
                        // Resumed after the connection check; the Boolean is unpacked before the
                        // branch at state 1 reads it.
                        _b = (Boolean) result[0];
                        continue;
                    case 20:
                        state = 5;
                        // Resumed after the query; the reply text is stored before the refusal
                        // check at state 5.
                        _response = (String) result[0];
                        continue;
                    case 21:
                        state = 9;
                        // Resumed after CreateFromAI; the result is logged and then tested at
                        // state 9.
                        _b = (Boolean) result[0];
                        Common.LogImpl("2720936", "CreateFromAI - Success=" + BA.ObjectToString(_b), _xui.Color_Blue);
                        continue;
                    case 22:
                        state = 14;
                        // Updates main in this order: sets _flagb, repopulates the job info,
                        // rebuilds the list, sets dirty, then calls _showhintforitem with Null
                        // converted to text.
                        main._flagb = true;
                        main._populatejobinfo();
                        main._rebuildlist();
                        main.dirty = true;
                        main._showhintforitem(BA.ObjectToString(Common.Null));
                        // A second Sleep(0) lets pending UI work from the rebuild run before the
                        // overlay is removed and the message box opens.
                        Common.Sleep(ba, this, 0);
                        state = 23;
                        return;
                    case 23:
                        state = 14;
                        // _busy is cleared before the confirmation box appears, so the window can
                        // be closed while the message is open.
                        createwithai._showbusy(false, "");
                        createwithai._busy = false;
                        _strtitle = "AI creation complete";
                        _strmessage = "NOTE: It may be necessary to add, remove or edit certain items to meet your specific requirements.";
                        // Only the positive button has text; the empty cancel and negative texts
                        // leave "Acknowledge" as the only button on the dialog.
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, _strmessage, _strtitle, "Acknowledge", "", "",
                                (Image) Common.Null);
                        // The chosen button arrives through "msgbox_result" at state 24.
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        state = 24;
                        return;
                    case 24:
                        state = 14;
                        // The dialog result is stored for the POSITIVE check at state 14.
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Touch events on the loading overlay reach this empty handler and are otherwise ignored.
     */
    public static String _pnlloading_touch(int _action, float _x, float _y) throws Exception {
        return "";
    }

    public static Common.ResumableSubWrapper _startcreatefromai(String _strjson) throws Exception {
        // Runs CreateFromAI at once with the reply text and returns a wrapper for it. The Boolean
        // passed to ReturnFromResumableSub becomes result[0] of the caller's "complete" wait.
        ResumableSub_CreateFromAI rsub = new ResumableSub_CreateFromAI(null, _strjson);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Parses the reply JSON into main.jobList and the PPE selection. It returns true on success
     * and false when an exception occurs inside the try section. Each key variant is tested in a
     * fixed order and the last one present wins, so the order of the tests sets the precedence.
     */
    public static class ResumableSub_CreateFromAI extends BA.ResumableSub {
        public ResumableSub_CreateFromAI(createwithai parent, String _strjson) {
            this.parent = parent;
            this._strjson = _strjson;
        }

        createwithai parent;
        String _strjson;
        List _lstempty = null;
        int _xstep = 0;
        _json_key_info _jkey = null;
        JSONParser _parser = null;
        Map _jroot = null;
        boolean _bppe = false;
        List _ppe = null;
        List _steps = null;
        Map _colsteps = null;
        String _strstep = "";
        /**
         * The step being built; state 115 creates a new one for each array element.
         */
        main._step_info _tmpstep = null;
        List _lsthazards = null;
        String _strhazards = "";
        main._matrixscorebasic_info _zerorating = null;
        List _lstcontrols = null;
        String _strcontrols = "";
        List _ppe2 = null;
        String _colppe = "";
        String _strppe2 = "";
        /**
         * Loop state for the step loop (group43, index43, groupLen43) and for the per-step PPE
         * loop (group89, index89, groupLen89). These are fields so the loops keep their position
         * between cases.
         */
        BA.IterableList group43;
        int index43;
        int groupLen43;
        BA.IterableList group89;
        int index89;
        int groupLen89;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("2917505", "******************* CreateFromAI ******************", 0);
                                _lstempty = new List();
                                _lstempty.Initialize();
                                // Clear existing lists
                                main.jobList.Clear();
                                // This clearing runs before the try section. If the reply then
                                // fails to parse, main.jobList and the CEM lists stay empty and
                                // the selected template stays reset.
                                modcem._clearlists();
                                main._selectedtemplate = "";
                                // The PPE item list is rebuilt before modppe.applySelection marks
                                // items from the new flag string.
                                modppe._ppeitems = modppe.buildPpeList();
                                _xstep = 0;
                                // Default JSON keys, replaced below when the lower case variants are present
                                _jkey = new _json_key_info();
                                _jkey.Root = "Steps";
                                _jkey.Title = "Title";
                                _jkey.Description = "Description";
                                _jkey.Hazards = "Hazards";
                                _jkey.Controls = "Controls";
                                _jkey.PPE = "PPE";
                                continue;
                            case 1:
                                state = 191;
                                // With catchState 190, any exception from here until state 191
                                // lands in the error case at 190. State 191 is the normal exit.
                                catchState = 190;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 190;
                                _parser = new JSONParser();
                                // Only the first JSON object in the reply is read. A parse error
                                // here is caught by the try section and ends at state 190.
                                _parser.Initialize(_strjson);
                                _jroot = new Map();
                                _jroot = _parser.NextObject();
                                continue;
                            case 4:
                                state = 9;
                                // These four tests give this PPE key precedence: "ppe" if present,
                                // else "list_of_ppe", else "PPE Requirements", else the default
                                // "PPE". For example, a root containing both "PPE Requirements"
                                // and "list_of_ppe" uses "list_of_ppe".
                                if (_jroot.ContainsKey("ppe")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 9;
                                _jkey.PPE = "ppe";
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 15;
                                if (_jroot.ContainsKey("PPE Requirements")) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 15;
                                _jkey.PPE = "PPE Requirements";
                                continue;
                            case 15:
                                state = 16;
                                continue;
                            case 16:
                                state = 21;
                                if (_jroot.ContainsKey("list_of_ppe")) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 21;
                                _jkey.PPE = "list_of_ppe";
                                continue;
                            case 21:
                                state = 22;
                                continue;
                            case 22:
                                state = 27;
                                if (_jroot.ContainsKey("ppe")) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 27;
                                _jkey.PPE = "ppe";
                                continue;
                            case 27:
                                state = 28;
                                // _bppe starts true and is cleared at state 32 when the chosen PPE
                                // key is absent from the root object.
                                _bppe = true;
                                continue;
                            case 28:
                                state = 33;
                                if (_jroot.ContainsKey(_jkey.PPE)) {
                                    state = 30;
                                    continue;
                                }
                                state = 32;
                                continue;
                            case 30:
                                state = 33;
                                _ppe = new List();
                                // The value must be a JSON array. Any other type makes this cast
                                // throw, and the parse returns false.
                                _ppe = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        (java.util.List) _jroot.Get(_jkey.PPE));
                                continue;
                            case 32:
                                state = 33;
                                _bppe = false;
                                continue;
                            case 33:
                                state = 38;
                                if (_bppe) {
                                    state = 35;
                                    continue;
                                }
                                state = 37;
                                continue;
                            case 35:
                                state = 38;
                                // With a top-level PPE list, the flag string is built and applied
                                // right away, before any steps are read.
                                main._selectedtemplate = createwithai._buildppecode(_ppe);
                                modppe.applySelection(main._selectedtemplate);
                                continue;
                            case 37:
                                state = 38;
                                // Without a top-level list, an empty list is started here, and the
                                // step loop appends each step's PPE to it.
                                _ppe = new List();
                                _ppe.Initialize();
                                continue;
                            case 38:
                                state = 43;
                                // Lower-case "title" replaces the default "Title" only when
                                // present. The title is used only when its value is a JSON string.
                                if (_jroot.ContainsKey("title")) {
                                    state = 40;
                                }
                                continue;
                            case 40:
                                state = 43;
                                _jkey.Title = "title";
                                continue;
                            case 43:
                                state = 44;
                                continue;
                            case 44:
                                state = 53;
                                if (_jroot.ContainsKey(_jkey.Title)) {
                                    state = 46;
                                }
                                continue;
                            case 46:
                                state = 47;
                                continue;
                            case 47:
                                state = 52;
                                if (_jroot.Get(_jkey.Title) instanceof String) {
                                    state = 49;
                                }
                                continue;
                            case 49:
                                state = 52;
                                // Removes the document type wording from the title before it
                                // replaces the prompt set at state 8.
                                main.currentJob.Title = createwithai._striptemplatename(BA.ObjectToString(_jroot.Get(_jkey.Title)));
                                continue;
                            case 52:
                                state = 53;
                                continue;
                            case 53:
                                state = 58;
                                // Lower-case "steps" replaces the default "Steps" when present.
                                if (_jroot.ContainsKey("steps")) {
                                    state = 55;
                                }
                                continue;
                            case 55:
                                state = 58;
                                _jkey.Root = "steps";
                                continue;
                            case 58:
                                state = 59;
                                _steps = new List();
                                // A non-array value under the step key makes this cast throw,
                                // ending the parse with false.
                                _steps = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        (java.util.List) _jroot.Get(_jkey.Root));
                                continue;
                            case 59:
                                state = 182;
                                _colsteps = new Map();
                                // The step count is fixed when the loop starts. State 192 tests
                                // the index, 61 begins a step and 193 advances the index.
                                group43 = _steps;
                                index43 = 0;
                                groupLen43 = group43.getSize();
                                state = 192;
                                continue;
                            case 61:
                                state = 62;
                                // Counts the steps read so far.
                                _xstep++;
                                continue;
                            case 62:
                                state = 67;
                                // Step text key precedence follows test order, with the last key
                                // present winning: name, Name, task, Task, action, Action, step,
                                // Step, description, then the default "Description". _jkey is not
                                // reset between steps, so a key found in one step stays chosen for
                                // later steps that contain none of these variants.
                                if (_colsteps.ContainsKey("description")) {
                                    state = 64;
                                }
                                continue;
                            case 64:
                                state = 67;
                                _jkey.Description = "description";
                                continue;
                            case 67:
                                state = 68;
                                continue;
                            case 68:
                                state = 73;
                                if (_colsteps.ContainsKey("Step")) {
                                    state = 70;
                                }
                                continue;
                            case 70:
                                state = 73;
                                _jkey.Description = "Step";
                                continue;
                            case 73:
                                state = 74;
                                continue;
                            case 74:
                                state = 79;
                                if (_colsteps.ContainsKey("step")) {
                                    state = 76;
                                }
                                continue;
                            case 76:
                                state = 79;
                                _jkey.Description = "step";
                                continue;
                            case 79:
                                state = 80;
                                continue;
                            case 80:
                                state = 85;
                                if (_colsteps.ContainsKey("Action")) {
                                    state = 82;
                                }
                                continue;
                            case 82:
                                state = 85;
                                _jkey.Description = "Action";
                                continue;
                            case 85:
                                state = 86;
                                continue;
                            case 86:
                                state = 91;
                                if (_colsteps.ContainsKey("action")) {
                                    state = 88;
                                }
                                continue;
                            case 88:
                                state = 91;
                                _jkey.Description = "action";
                                continue;
                            case 91:
                                state = 92;
                                continue;
                            case 92:
                                state = 97;
                                if (_colsteps.ContainsKey("Task")) {
                                    state = 94;
                                }
                                continue;
                            case 94:
                                state = 97;
                                _jkey.Description = "Task";
                                continue;
                            case 97:
                                state = 98;
                                continue;
                            case 98:
                                state = 103;
                                if (_colsteps.ContainsKey("task")) {
                                    state = 100;
                                }
                                continue;
                            case 100:
                                state = 103;
                                _jkey.Description = "task";
                                continue;
                            case 103:
                                state = 104;
                                continue;
                            case 104:
                                state = 109;
                                if (_colsteps.ContainsKey("Name")) {
                                    state = 106;
                                }
                                continue;
                            case 106:
                                state = 109;
                                _jkey.Description = "Name";
                                continue;
                            case 109:
                                state = 110;
                                continue;
                            case 110:
                                state = 115;
                                if (_colsteps.ContainsKey("name")) {
                                    state = 112;
                                }
                                continue;
                            case 112:
                                state = 115;
                                _jkey.Description = "name";
                                continue;
                            case 115:
                                state = 116;
                                // The text is read through ObjectToString, so a number or other
                                // non-string value is converted rather than rejected.
                                _strstep = BA.ObjectToString(_colsteps.Get(_jkey.Description));
                                _tmpstep = new main._step_info();
                                _tmpstep.Description = _strstep;
                                continue;
                            case 116:
                                state = 121;
                                // Lower-case "hazards" replaces "Hazards" when present. As with
                                // the step text key, the choice carries over to later steps.
                                if (_colsteps.ContainsKey("hazards")) {
                                    state = 118;
                                }
                                continue;
                            case 118:
                                state = 121;
                                _jkey.Hazards = "hazards";
                                continue;
                            case 121:
                                state = 122;
                                continue;
                            case 122:
                                state = 127;
                                // Hazards may be an array or a single value. A non-array value is
                                // read as text and split into items by general._stringtolist.
                                if (_colsteps.Get(_jkey.Hazards) instanceof java.util.List) {
                                    state = 124;
                                    continue;
                                }
                                state = 126;
                                continue;
                            case 124:
                                state = 127;
                                _lsthazards = new List();
                                _lsthazards = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        (java.util.List) _colsteps.Get(_jkey.Hazards));
                                continue;
                            case 126:
                                state = 127;
                                _strhazards = BA.ObjectToString(_colsteps.Get(_jkey.Hazards));
                                _lsthazards = new List();
                                _lsthazards = general._stringtolist(_strhazards);
                                continue;
                            case 127:
                                state = 128;
                                _tmpstep.HazardS = _lsthazards;
                                // Each step gets its own zero rating for hazards (likelihood 0,
                                // consequence 0). State 139 creates a separate object for
                                // controls, so the two ratings never share an instance.
                                _zerorating = new main._matrixscorebasic_info();
                                _zerorating.Likelyhood = 0;
                                _zerorating.Consequence = 0;
                                _tmpstep.RatingHazards = _zerorating;
                                continue;
                            case 128:
                                state = 133;
                                // Lower-case "controls" replaces "Controls" when present. Arrays
                                // and single values are handled the same way as hazards.
                                if (_colsteps.ContainsKey("controls")) {
                                    state = 130;
                                }
                                continue;
                            case 130:
                                state = 133;
                                _jkey.Controls = "controls";
                                continue;
                            case 133:
                                state = 134;
                                continue;
                            case 134:
                                state = 139;
                                if (_colsteps.Get(_jkey.Controls) instanceof java.util.List) {
                                    state = 136;
                                    continue;
                                }
                                state = 138;
                                continue;
                            case 136:
                                state = 139;
                                _lstcontrols = new List();
                                _lstcontrols = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        (java.util.List) _colsteps.Get(_jkey.Controls));
                                continue;
                            case 138:
                                state = 139;
                                _strcontrols = BA.ObjectToString(_colsteps.Get(_jkey.Controls));
                                _lstcontrols = new List();
                                _lstcontrols = general._stringtolist(_strcontrols);
                                continue;
                            case 139:
                                state = 140;
                                _tmpstep.ControlS = _lstcontrols;
                                _zerorating = new main._matrixscorebasic_info();
                                _zerorating.Likelyhood = 0;
                                _zerorating.Consequence = 0;
                                _tmpstep.RatingControls = _zerorating;
                                continue;
                            case 140:
                                state = 181;
                                // Without a top-level PPE list, collect PPE from each step
                                if (!_bppe) {
                                    state = 142;
                                }
                                continue;
                            case 142:
                                state = 143;
                                continue;
                            case 143:
                                state = 148;
                                // The per-step PPE key uses the same four tests and precedence as
                                // the root: "ppe" beats "list_of_ppe", which beats "PPE
                                // Requirements". Because _jkey.PPE is shared, the key chosen at
                                // root level or in an earlier step is kept when a step has none of
                                // these.
                                if (_colsteps.ContainsKey("ppe")) {
                                    state = 145;
                                }
                                continue;
                            case 145:
                                state = 148;
                                _jkey.PPE = "ppe";
                                continue;
                            case 148:
                                state = 149;
                                continue;
                            case 149:
                                state = 154;
                                if (_colsteps.ContainsKey("PPE Requirements")) {
                                    state = 151;
                                }
                                continue;
                            case 151:
                                state = 154;
                                _jkey.PPE = "PPE Requirements";
                                continue;
                            case 154:
                                state = 155;
                                continue;
                            case 155:
                                state = 160;
                                if (_colsteps.ContainsKey("list_of_ppe")) {
                                    state = 157;
                                }
                                continue;
                            case 157:
                                state = 160;
                                _jkey.PPE = "list_of_ppe";
                                continue;
                            case 160:
                                state = 161;
                                continue;
                            case 161:
                                state = 166;
                                if (_colsteps.ContainsKey("ppe")) {
                                    state = 163;
                                }
                                continue;
                            case 163:
                                state = 166;
                                _jkey.PPE = "ppe";
                                continue;
                            case 166:
                                state = 167;
                                continue;
                            case 167:
                                state = 180;
                                // If the value is an array, each item is converted to text and
                                // appended to the shared _ppe list. Any other value is appended as
                                // a single text item.
                                if (_colsteps.Get(_jkey.PPE) instanceof java.util.List) {
                                    state = 169;
                                    continue;
                                }
                                state = 179;
                                continue;
                            case 169:
                                state = 170;
                                continue;
                            case 170:
                                state = 177;
                                if (_colsteps.ContainsKey(_jkey.PPE)) {
                                    state = 172;
                                }
                                continue;
                            case 172:
                                state = 173;
                                _ppe2 = new List();
                                _ppe2 = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        (java.util.List) _colsteps.Get(_jkey.PPE));
                                continue;
                            case 173:
                                state = 176;
                                group89 = _ppe2;
                                index89 = 0;
                                // Items from all steps accumulate in one list, so a PPE item named
                                // in several steps is added several times. _buildppecode sets the
                                // same flag again for each copy, which leaves the flag string
                                // unchanged.
                                groupLen89 = group89.getSize();
                                state = 194;
                                continue;
                            case 175:
                                state = 195;
                                _ppe.Add(_colppe);
                                continue;
                            case 176:
                                state = 177;
                                continue;
                            case 177:
                                state = 180;
                                continue;
                            case 179:
                                state = 180;
                                _strppe2 = BA.ObjectToString(_colsteps.Get(_jkey.PPE));
                                // A single non-array value becomes one entry in the list.
                                _ppe.Add(_strppe2);
                                continue;
                            case 180:
                                state = 181;
                                continue;
                            case 181:
                                state = 193;
                                // The step is appended only after its hazards, controls and PPE
                                // have been read; state 193 then moves to the next element.
                                main.jobList.Add(_tmpstep);
                                continue;
                            case 182:
                                state = 185;
                                // Per-step PPE is applied only when there was no top-level list
                                // and at least one item was collected. An empty collection applies
                                // no selection on this path.
                                if (!_bppe && _ppe.getSize() > 0) {
                                    state = 184;
                                }
                                continue;
                            case 184:
                                state = 185;
                                main._selectedtemplate = createwithai._buildppecode(_ppe);
                                modppe.applySelection(main._selectedtemplate);
                                continue;
                            case 185:
                                state = 188;
                                // With a top-level list, the flag string built from it is applied
                                // once more now that the steps are loaded.
                                if (_bppe) {
                                    state = 187;
                                }
                                continue;
                            case 187:
                                state = 188;
                                main._selectedtemplate = createwithai._buildppecode(_ppe);
                                modppe.applySelection(main._selectedtemplate);
                                continue;
                            case 188:
                                state = 191;
                                continue;
                            case 190:
                                state = 191;
                                catchState = 0;
                                // Logs the exception message and completes the sub with false.
                                // Steps already added to main.jobList before the error remain
                                // there.
                                Common.LogImpl("2917666", "JSON READ ERROR!!!", _xui.Color_Red);
                                Common.LogImpl("2917667", Common.LastException(ba).getMessage(), 0);
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 191:
                                state = -1;
                                catchState = 0;
                                // Normal completion with true, which the caller reads at its state
                                // 21.
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            case 192:
                                state = 182;
                                // Each array element must be a JSON object. Anything else makes
                                // the Map cast throw, and the parse returns false.
                                if (index43 < groupLen43) {
                                    state = 61;
                                    _colsteps = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group43.Get(index43));
                                }
                                continue;
                            case 193:
                                state = 192;
                                index43++;
                                continue;
                            case 194:
                                state = 176;
                                if (index89 < groupLen89) {
                                    state = 175;
                                    // Each PPE entry is converted to text here before state 175
                                    // appends it.
                                    _colppe = BA.ObjectToString(group89.Get(index89));
                                }
                                continue;
                            case 195:
                                state = 194;
                                index89++;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // catchState 0 means the exception happened outside the try section, so it is
                    // rethrown. Otherwise control jumps to the catch state, and the exception is
                    // stored so that LastException can report it.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Matches the "complete" event awaited with WaitFor. The value reaches the waiting sub through
     * its resume call, so this body is empty.
     */
    public static void _complete(boolean _success) throws Exception {
    }

    /**
     * Matches the "msgbox_result" event awaited after the confirmation box. The chosen button
     * reaches the waiting sub through resume.
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    // Maps PPE item names to a 20-character flag string, one position per PPE type
    public static String _buildppecode(List _lstppe) throws Exception {
        // Flag positions: 0 head, 1 feet, 2 hearing, 3 eyes, 4 face, 5 general gloves, 6 cut
        // gloves, 7 welding mask, 8 dust mask, 9 half mask, 10 respirator, 11 harness or rope, 12
        // sun, 13 visibility, 14 protective or chaps, 15 apron, 16 hair, 17 nitrile gloves, 18
        // gas, 19 insulated gloves. Example: hard hat, safety boots and nitrile gloves give
        // 11000000000000000100.
        String _code = "00000000000000000000";
        // An empty list returns twenty zeros, with no position flagged.
        if (_lstppe.getSize() == 0) {
            return _code;
        }
        int _last = _lstppe.getSize() - 1;
        for (int _index = 0; _index <= _last; _index++) {
            // Matching is done on substrings of the lower-cased text, so one item can set several
            // positions. For example, "protective wear" sets 14 and, through the "ear" in "wear",
            // also sets 2. A repeated item sets the same position again and changes nothing.
            String _item = BA.ObjectToString(_lstppe.Get(_index)).toLowerCase();
            if (_item.contains("hat") || _item.contains("helmet") || _item.contains("head")) {
                _code = "1" + _code.substring(1);
            }
            if (_item.contains("shoe") || _item.contains("boot") || _item.contains("foot")) {
                _code = _code.substring(0, 1) + "1" + _code.substring(2);
            }
            if (_item.contains("hearing") || _item.contains("ear")) {
                _code = _code.substring(0, 2) + "1" + _code.substring(3);
            }
            if (_item.contains("glasses") || _item.contains("goggles") || _item.contains("eye")) {
                _code = _code.substring(0, 3) + "1" + _code.substring(4);
            }
            if (_item.contains("face")) {
                _code = _code.substring(0, 4) + "1" + _code.substring(5);
            }
            if (_item.contains("gloves")) {
                // A glove item sets exactly one glove position, tested in the order cut, nitrile,
                // insulate, with position 5 as the fallback. So "cut-resistant nitrile gloves"
                // sets 6, not 17.
                if (_item.contains("cut")) {
                    _code = _code.substring(0, 6) + "1" + _code.substring(7);
                } else if (_item.contains("nitrile")) {
                    _code = _code.substring(0, 17) + "1" + _code.substring(18);
                } else if (_item.contains("insulate")) {
                    // Position 19 is the last character, so there is no suffix to append.
                    _code = _code.substring(0, 19) + "1";
                } else {
                    _code = _code.substring(0, 5) + "1" + _code.substring(6);
                }
            }
            if (_item.contains("welding mask")) {
                _code = _code.substring(0, 7) + "1" + _code.substring(8);
            }
            if (_item.contains("dust mask")) {
                _code = _code.substring(0, 8) + "1" + _code.substring(9);
            }
            if (_item.contains("half mask")) {
                _code = _code.substring(0, 9) + "1" + _code.substring(10);
            }
            if (_item.contains("respirator")) {
                _code = _code.substring(0, 10) + "1" + _code.substring(11);
            }
            if (_item.contains("harness") || _item.contains("rope") || _item.contains("fall") || _item.contains("climbing")) {
                _code = _code.substring(0, 11) + "1" + _code.substring(12);
            }
            if (_item.contains("sun")) {
                _code = _code.substring(0, 12) + "1" + _code.substring(13);
            }
            if (_item.contains("visibility")) {
                _code = _code.substring(0, 13) + "1" + _code.substring(14);
            }
            if (_item.contains("protective") || _item.contains("chaps")) {
                _code = _code.substring(0, 14) + "1" + _code.substring(15);
            }
            if (_item.contains("apron")) {
                _code = _code.substring(0, 15) + "1" + _code.substring(16);
            }
            if (_item.contains("hair")) {
                _code = _code.substring(0, 16) + "1" + _code.substring(17);
            }
            if (_item.contains("gas")) {
                _code = _code.substring(0, 18) + "1" + _code.substring(19);
            }
        }
        return _code;
    }

    /**
     * Shows the window modally. The form, layout, hint list and timer are set up once, on the
     * first call. Later calls reuse them and only reset the input, hint, timer and bar width
     * before showing.
     */
    public static String _showaiform() throws Exception {
        if (!_aiform.IsInitialized()) {
            // A fixed 420 by 500 window that cannot be resized, owned by main.mainForm.
            _aiform.Initialize(ba, "frmAI", 420.0, 500.0);
            _aiform.setResizable(false);
            _aiform.SetOwner(main.mainForm);
            _aiform.getRootPane().LoadLayout(ba, "frmCreateWithAI");
            _hints.Initialize();
            // ReadList replaces the list initialised on the line above with the lines of the
            // assets file.
            _hints = File.ReadList(File.getDirAssets(), "ai-hints.lst");
            // The "tmr" event prefix sends each 320 ms tick to _tmr_tick. Only
            // _setbusyprogress(true) enables the timer.
            _tmr.Initialize(ba, "tmr", 320L);
            _txtai._largelabeltextsize = 14.0F;
            _txtai._smalllabeltextsize = 10.0F;
            _txtai._update();
        }
        general._centerform(_aiform);
        JavaObject _jo = new JavaObject();
        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _btngenerateai.getObject());
        // Making the Generate button the JavaFX default button lets Enter trigger it while it is
        // enabled.
        _jo.RunMethod("setDefaultButton", new Object[]{true});
        _txtai._settext("");
        // Rnd's upper bound is exclusive, so the picked index runs from 0 to the list size minus
        // 1.
        _txtai._hinttext = "eg. " + BA.ObjectToString(_hints.Get(Common.Rnd(0, _hints.getSize())));
        _txtai._update();
        // The timer is switched off each time the window is shown; the bar starts moving only when
        // a generation begins.
        _tmr.setEnabled(false);
        // The bar width is two thirds of the root pane width minus 2 dip. For example, a 420-wide
        // pane at scale 1 gives 420 / 1.5 - 2 = 278. The int cast drops any fraction.
        _progresswidth = (int) (_aiform.getRootPane().getWidth() / 1.5 - Common.DipToCurrent(2));
        Common.LogImpl("2262173", BA.NumberToString(_progresswidth), 0);
        // ShowAndWait blocks this call until the window closes, whether the user closes it or the
        // generate sub's success path does.
        _aiform.ShowAndWait();
        return "";
    }

    // Removes the document type (or "JSA") from the end or from a leading "... for" of the title
    public static String _striptemplatename(String _strinput) throws Exception {
        // The suffix check runs first, then the "for" prefix check; each tries the upper-cased
        // document type before the literal JSA. If the document type is jsa, "Trench digging JSA"
        // becomes "Trench digging", and "JSA for roof repair" becomes "roof repair".
        String _strtemplatename = general._doctype.toUpperCase();
        if (_strinput.endsWith(_strtemplatename)) {
            _strinput = _strinput.replace(_strtemplatename, "").trim();
        } else if (_strinput.endsWith("JSA")) {
            _strinput = _strinput.replace("JSA", "").trim();
        }
        if (_strinput.startsWith(_strtemplatename + " for")) {
            _strinput = _strinput.replace(_strtemplatename + " for", "").trim();
        } else if (_strinput.startsWith("JSA for")) {
            _strinput = _strinput.replace("JSA for", "").trim();
        }
        return _strinput;
    }

    public static int _setbusyprogress(boolean _b) throws Exception {
        // Starting resets the label to 0%, the inner bar to zero width and the tick counter before
        // enabling the timer, so each run begins with an empty bar. Stopping only disables the
        // timer. The outline is shown or hidden with the flag, and the tick count at that moment
        // is returned.
        if (_b) {
            _lblprogresscounter.setText("0%");
            _pnlprogressbarinside.setPrefWidth(Common.DipToCurrent(0));
            _progress = 0;
            _tmr.setEnabled(true);
        } else {
            _tmr.setEnabled(false);
        }
        _pnlprogressbaroutline.setVisible(_b);
        return _progress;
    }

    public static String _showbusy(boolean _b, String _strmessage) throws Exception {
        // Sets the overlay text and shows or hides the loading pane. Callers pass an empty message
        // when hiding it.
        _lblbusytext.setText(_strmessage);
        _pnlloading.setVisible(_b);
        return "";
    }

    public static String _txtai_textchanged(String _oldtext, String _newtext) throws Exception {
        // Limit the task description to 80 characters
        if (_newtext.length() > 80) {
            // Restoring the old text undoes the edit that went past 80 characters. The caret is
            // then placed at the end of the restored text.
            _txtai._settext(_oldtext);
            _txtai._gettextfield().SetSelection(_txtai._gettext().length(), _txtai._gettext().length());
        }
        // Generate is enabled only when the trimmed text has at least 10 characters: "Dig trench"
        // (10) enables it, "Dig hole" (8) does not. The button text is black when enabled and
        // light grey when disabled.
        boolean _enabled = _txtai._gettext().trim().length() > 9;
        _btngenerateai.setEnabled(_enabled);
        Paint _textcolour;
        if (_enabled) {
            _textcolour = _jfx.Colors.Black;
        } else {
            _textcolour = _jfx.Colors.LightGray;
        }
        _btngenerateai.setTextColor(_textcolour);
        return "";
    }
}
