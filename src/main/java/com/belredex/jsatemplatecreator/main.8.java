package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper;
import b4j.example.customlistview;

import javafx.application.Application;

public class main extends Application {
  /**
   * Shared BA instance for this class, created once when the class loads.
   */
  public static BA ba = new FxBA("com.belredex.jsatemplatecreator", "com.belredex.jsatemplatecreator.main", null);

  /**
   * Resumable sub: resume runs case by case. A break moves on within the same call, a return waits
   * for WaitFor or Sleep to call resume again, and state -1 ends it.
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
            if (parent.dirty) {
              this.state = 3;
            }
            break;
          case 3:
            this.state = 4;
            // pendingAction is set before the prompt opens, so it is already current while the
            // dialog runs.
            parent.pendingAction = "new";
            Common.WaitFor("complete", ba, this, parent.showDialogPrompt());
            this.state = 11;
            return;
          case 11:
            this.state = 4;
            // The first value of the prompt's "complete" event decides: true goes on with the
            // reset, false stops. _bcontinue is only read on this path, since a clean template
            // goes straight to the reset.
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
            // Returning without a pending wait or sleep ends the sub, because nothing calls resume
            // again. Busy, the list and the title stay as they were.
            return;
          case 9:
            this.state = 10;
            break;
          case 10:
            this.state = -1;
            parent.busy = true;
            // Each zero-length sleep hands control back to the message loop before the next step.
            // This lets the busy state, wait cursor and cleared list show before the slower reset
            // work runs. Resume then picks up at the state set right after the call.
            Common.Sleep(ba, this, 0);
            this.state = 12;
            return;
          case 12:
            this.state = -1;
            parent.mainForm.getRootPane().setMouseCursor(parent.jfxApp.Cursors.WAIT);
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
            // jobList is cleared after newTemplate and before rebuildList, so the list is redrawn
            // from an empty collection. Dirty is reset only once the template is blank.
            newTemplate();
            parent.jobList.Clear();
            rebuildList();
            parent.mainForm.setTitle("JSA Template Creator - (Untitled)");
            parent.mainForm.getRootPane().setMouseCursor(parent.jfxApp.Cursors.DEFAULT);
            parent.dirty = false;
            showHintForItem(BA.ObjectToString(Common.Null));
            Common.Sleep(ba, this, 0);
            this.state = 16;
            return;
          case 16:
            this.state = -1;
            // Save buttons are updated after dirty is false so they reflect the fresh template.
            // Busy is cleared last.
            enableSaveButtons();
            parent.busy = false;
            break;
        }
      }
    }

  }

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
            // This path also uses the "new" action, because it clears the template before opening
            // the AI form.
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
            parent.mainForm.getRootPane().setMouseCursor(parent.jfxApp.Cursors.WAIT);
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
            newTemplate();
            parent.jobList.Clear();
            rebuildList();
            parent.mainForm.setTitle("JSA Template Creator - (Untitled)");
            parent.mainForm.getRootPane().setMouseCursor(parent.jfxApp.Cursors.DEFAULT);
            parent.dirty = false;
            showHintForItem(BA.ObjectToString(Common.Null));
            Common.Sleep(ba, this, 0);
            this.state = 16;
            return;
          case 16:
            this.state = -1;
            enableSaveButtons();
            parent.busy = false;
            // The AI form opens only after the reset has finished and busy is cleared. It never
            // opens when the prompt is cancelled.
            parent.createWithAiModule.showAIForm();
            break;
        }
      }
    }

  }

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
            // Busy is raised before the path check so it covers the whole load, including the
            // empty-path case.
            parent.busy = true;
            break;
          case 1:
            //if
            this.state = 10;
            // A null or empty path skips loading. It still falls through to clearing the hint,
            // re-enabling the save buttons and clearing busy.
            if (!parent.generalModule.isNullOrEmpty(_f)) {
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
            // The separator searched for depends on the platform flag.
            _ilastslash = _f.lastIndexOf("\\");
            break;
          case 8:
            this.state = 9;
            _ilastslash = _f.lastIndexOf("/");
            break;
          case 9:
            this.state = 10;
            // Example on Windows: for "C:\Jobs\a.jsat" the last backslash is at 7, which gives
            // file "a.jsat" and directory "C:\Jobs" with no trailing separator.
            _ffile = _f.substring((int) (_ilastslash + 1));
            _fdir = _f.substring((int) (0), (int) (_ilastslash));
            Common.WaitFor("complete", ba, this, parent.xmlHelper.readXmlFile(_fdir, _ffile));
            this.state = 11;
            return;
          case 11:
            this.state = 10;
            this._bcomplete = (boolean) result[0];
            // Job info and the list are refreshed from what readXmlFile loaded. The title shows
            // only the file name, while currentFile keeps the full path.
            populateJobInfo();
            rebuildList();
            parent._clv._scrolltoitem(0);
            parent.mainForm.setTitle("JSA Template Creator - (" + _ffile + ")");
            parent.currentFile = _f;
            parent.dirty = false;
            break;
          case 10:
            this.state = -1;
            showHintForItem(BA.ObjectToString(Common.Null));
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
            // Sender is the menu item that raised the action.
            _mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (javafx.scene.control.MenuItem) (Common.Sender(ba)));
            break;
          case 1:
            //select
            this.state = 48;
            // Dispatch goes by the item's visible text, and each string's position in this list
            // picks the case below. Renaming a menu item or reordering this list means changing
            // both sides together. One entry is built at runtime from defaultTitle, so it matches
            // only a menu item whose text is that title followed by three dots.
            switch (BA.switchObjectToInt(_mi.getText(),"New","Create with AI","Open","Save","Save As...","Templates Folder...","Preferences...","Exit","Add Step...","Edit Step Order...","Permits...",parent.generalModule.defaultTitle + "...","PPE requirements...","Website...","Check for updates...","About")) {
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
            // Toolbar handlers are reused here with a wrapper around a null mouse event, so they
            // get no event data from the menu.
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
            // Save As goes straight to triggerSave instead of through the toolbar save handler.
            triggerSave();
            break;
          case 13:
            this.state = 48;
            _tbarstorage_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 15:
            this.state = 48;
            parent.prefsModule.showOptionsForm();
            break;
          case 17:
            this.state = 18;
            break;
          case 18:
            //if
            this.state = 29;
            // Exit asks about unsaved changes first and quits only when the prompt returns true. A
            // clean template quits at once.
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
            parent.jfxApp.ShowExternalDocument("https://www.product-site.example/tools/template-creator/");
            break;
          case 43:
            this.state = 48;
            // The flag is set before the updater opens, so it is already true when the check
            // starts.
            parent.manualUpdateCheck = true;
            parent.updaterModule.showUpdater();
            break;
          case 45:
            this.state = 48;
            _tbarabout_mouseclicked((MouseEventWrapper) (AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), (javafx.scene.input.MouseEvent) (Common.Null))));
            break;
          case 47:
            this.state = 48;
            // Any text not in the list above is only logged, and no action runs.
            Common.LogImpl("234930739","Unkown menu item: " + _mi.getText(),0);
            break;
          case 48:
            this.state = -1;
            break;
        }
      }
    }

  }

  public static JFX jfxApp;
  public static Form mainForm;
  public static customlistview _clv;
  public static List jobList;
  public static boolean isWindows;
  public static boolean busy;
  public static boolean dirty;
  public static String pendingAction;
  public static String currentFile;
  public static boolean manualUpdateCheck;
  public static createwithai createWithAiModule;
  public static myxml xmlHelper;
  public static general generalModule;
  public static prefs prefsModule;
  public static updater updaterModule;

}
