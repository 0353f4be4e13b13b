/*
 * Checks the About dialog from the Help menu, the About window opened by the hint line, and the
 * Templates Folder item, all on the one program started in start. Handlers that open a modal
 * window are queued with FxSupport.later while the test thread waits.
 */
package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Help > About, the info window behind the hint line, and Templates Folder. */
class AboutTest {
    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
    }

    /**
     * Looks only at items directly under each top-level menu and returns the first exact text
     * match; anything else fails the test.
     */
    static MenuItem menuItem(String text) {
        for (Menu m : main._mbar.getObject().getMenus()) {
            for (MenuItem i : m.getItems()) {
                if (text.equals(i.getText())) {
                    return i;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    @Test
    void aboutMenuShowsNameAndCopyright() throws Exception {
        // Queued with later because the modal dialog would block runFx; answer waits for the
        // dialog, presses OK and returns its text.
        FxSupport.later(() -> menuItem("About").fire());
        String text = FxSupport.answer("About", "OK");
        assertTrue(text.startsWith("JSA Template Creator") && text.contains("Copyright 2020"), text);
    }

    @Test
    void hintLineOpensTheAboutWindowAndCloseClosesIt() throws Exception {
        FxSupport.later(() -> main._lblinfo_mouseclicked(null));
        // The form must be initialized before getObject is read, so both conditions are checked in
        // that order.
        FxSupport.waitUntil(() -> main.aboutForm.IsInitialized() && main.aboutForm.getObject().isShowing());
        FxSupport.runFx(() -> {
            assertSame(main.mainForm.getObject(), main.aboutForm.getObject().getOwner());
            assertEquals(main._abouttitle, main._lblabout.getText());
            assertTrue(main._txtabout.getText().endsWith(main._abouttext));
            main._btnaboutclose.getObject().fire();
        });
        FxSupport.waitUntil(() -> !main.aboutForm.getObject().isShowing());
    }

    /** Runs "Open" from PATH: the build puts stubs/bin first, whose Open prints what it was given. */
    @Test
    void templatesFolderRunsOpenWithTheFolder() throws Exception {
        Files.createDirectories(Path.of(main.appFolder));
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Output goes to a buffer until the printed Open line appears; finally puts the original
        // stream back even after a timeout.
        System.setOut(new PrintStream(seen, true));
        try {
            FxSupport.later(() -> menuItem("Templates Folder...").fire());
            FxSupport.waitUntil(() -> seen.toString().contains("Open: " + main.appFolder));
        } finally {
            System.setOut(out);
        }
    }
}
