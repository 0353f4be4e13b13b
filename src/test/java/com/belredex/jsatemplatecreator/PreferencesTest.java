/*
 * Drives the Preferences form on the FX thread. The test opens the form through
 * prefs._showoptionsform, fires the second document-type radio button, the second CEM radio button
 * and the update check box, then saves. It checks the settings file, the main window's tooltips,
 * label and menu text, and a reload through general._loadsettings. It then reopens the form twice
 * to confirm that Cancel keeps the stored choice and drops an unsaved tick. The finally block
 * deletes the settings file, puts back the two general fields captured at the start and refreshes
 * main's tooltips, so later test classes see the earlier state.
 */
package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.MenuItem;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** File > Preferences...: the choice is stored in settings.txt and shown at once in the main window. */
class PreferencesTest {
    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
    }

    /**
     * Shows the form and waits until it is both initialized and showing. Every step that follows
     * assumes the form is on screen, so tests call this rather than _showoptionsform directly.
     */
    private static void openForm() throws Exception {
        FxSupport.later(() -> prefs._showoptionsform());
        FxSupport.waitUntil(() -> prefs._optionsform.IsInitialized() && prefs._optionsform.getObject().isShowing());
    }

    @Test
    void choosingJhaAndFatalRiskIsSavedShownAndReadBack() throws Exception {
        // Kept so the finally block can restore the document type and default title, which this
        // test changes and other test classes read.
        String[] before = {general._doctype, general._defaulttitle};
        Path settings = Path.of(general._settingsdir, "settings.txt");
        try {
            openForm();
            FxSupport.runFx(() -> {
                assertTrue(prefs._btnoptionssave.getObject().isDefaultButton());
                assertTrue(prefs._btnoptionscancel.getObject().isCancelButton());
                prefs._rbtype2.getObject().fire();
                prefs._rbcem2.getObject().fire();
                // Firing the check box flips the update setting from whatever the program loaded;
                // the expected value is read from general._checkupdates below rather than assumed.
                prefs._chkupdates.getObject().fire();
                // the two groups are independent of each other
                assertTrue(prefs._rbtype2.getSelected() && prefs._rbcem2.getSelected());
                prefs._btnoptionssave.getObject().fire();
            });
            FxSupport.waitUntil(() -> !prefs._optionsform.getObject().isShowing());
            // The settings directory must lie under FxSupport.home, and the save must have created
            // the file there, before the finally block deletes it.
            assertTrue(settings.startsWith(FxSupport.home) && Files.exists(settings));
            FxSupport.runFx(() -> {
                assertEquals("Create new JHA", main._tbarnew.getObject().getTooltip().getText());
                assertEquals("Edit Fatal Risk Management", main._tbarcem.getObject().getTooltip().getText());
                assertEquals("Fatal Risk", main._lblcemvariablelabel.getText());
                assertEquals("Fatal Risk Management...", ((MenuItem) main.menuItems.Get("CEM")).getText());
                // Blanking the two fields and inverting the update flag before _loadsettings
                // proves the three values checked below come from the file, not from memory. For
                // example, if updates was true it is set to false here and must come back as true.
                boolean updates = general._checkupdates;
                general._doctype = "";
                general._defaulttitle = "";
                general._checkupdates = !updates;
                general._loadsettings();
                assertEquals("JHA", general._doctype);
                assertEquals("Fatal Risk Management", general._defaulttitle);
                assertEquals(updates, general._checkupdates);
            });
            // Reopened, the form shows the stored choice; Cancel changes nothing.
            openForm();
            FxSupport.runFx(() -> {
                assertTrue(prefs._rbtype2.getSelected() && prefs._rbcem2.getSelected());
                prefs._rbtype1.getObject().fire();
                prefs._btnoptionscancel.getObject().fire();
            });
            FxSupport.waitUntil(() -> !prefs._optionsform.getObject().isShowing());
            // The first type radio button was fired before Cancel, yet the stored type is still
            // JHA.
            assertEquals("JHA", general._doctype);

            // With update checks off, a tick that is cancelled is gone when the form opens again.
            FxSupport.runFx(() -> general._checkupdates = false);
            openForm();
            FxSupport.runFx(() -> {
                prefs._chkupdates.setChecked(true);
                prefs._btnoptionscancel.getObject().fire();
            });
            FxSupport.waitUntil(() -> !prefs._optionsform.getObject().isShowing());
            openForm();
            FxSupport.runFx(() -> {
                assertFalse(prefs._chkupdates.getChecked());
                prefs._btnoptionscancel.getObject().fire();
            });
            FxSupport.waitUntil(() -> !prefs._optionsform.getObject().isShowing());
        } finally {
            // Runs whether or not an assertion failed, so a half-finished run does not leave a JHA
            // settings file or changed fields behind for the next class.
            Files.deleteIfExists(settings);
            FxSupport.runFx(() -> {
                general._doctype = before[0];
                general._defaulttitle = before[1];
                main._updatetooltips();
            });
        }
    }
}
