/*
 * Checks the main window as start-up leaves it, before any New or Open: header labels, menu texts,
 * empty fields, disabled Save and the untitled window title. It then exercises the caret-on-focus
 * handlers and builds a one-step template through the same editor forms StepsTest drives. It saves
 * by setting main.currentFile and calling the Save toolbar handler, then reopens the file with
 * TemplateFileTest.open to confirm the title, task, step and control come back. @Order(1) ranks
 * this class first, so the window is still in its start-up state.
 */
package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Start-up as main.start runs it: what the main window holds when it is ready to work, and a first template saved from there (runs first). */
@Order(1)
class StartTest {
    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
    }

    @Test
    void mainWindowIsReadyToWork() throws Exception {
        FxSupport.runFx(() -> {
            ArrayList<String> headers = new ArrayList<>();
            for (Node n : main._pnlheader.getObject().getChildren()) {
                headers.add(((Label) n).getText());
            }
            // Five header labels in this order; one '*' label follows Hazards and one follows
            // Controls.
            assertEquals(java.util.List.of("Steps", "Hazards", "*", "Controls", "*"), headers);
            assertEquals("Save", ((MenuItem) main.menuItems.Get("Save")).getText());
            assertEquals("Save As...", ((MenuItem) main.menuItems.Get("SaveAs")).getText());
            assertTrue(((MenuItem) main.menuItems.Get("CEM")).getText().endsWith("..."));
            assertEquals("Click the 'Add New Step' button to begin adding steps.", main._lblinfo.getText());
            assertEquals("", main._txttitle.getText());
            assertEquals("", main._txttask.getText());
            assertFalse(main._tbarsave.getEnabled());
            assertTrue(((MenuItem) main.menuItems.Get("Save")).isDisable());
            assertEquals("JSA Template Creator - (Untitled)", main.mainForm.getObject().getTitle());
        });

        // entering a field puts the caret at the end of its text, spaces included
        FxSupport.runFx(() -> {
            // Trailing spaces count toward the caret position. 'Ladder work  ' is 11 characters
            // plus 2 spaces, so the caret should be at 13; 'Change a light ' is 14 plus 1, so it
            // should be at 15.
            main._txttitle.setText("Ladder work  ");
            main._txttitle_focuschanged(true);
            main._txttask.setText("Change a light ");
            main._txttask_focuschanged(true);
        });
        // The caret positions are read only after settle, once the focus handlers' work has had
        // its turn.
        FxSupport.settle();
        FxSupport.runFx(() -> {
            assertEquals(13, main._txttitle.getObject().getCaretPosition());
            assertEquals(15, main._txttask.getObject().getCaretPosition());
        });

        // goes on from here, with no New or Open: a title, a task and one step with a hazard and a control
        FxSupport.runFx(() -> {
            // Losing focus (false) with the plain text commits the title and task without the
            // trailing spaces used above; these are the values checked after the reopen.
            main._txttitle.setText("Ladder work");
            main._txttitle_focuschanged(false);
            main._txttask.setText("Change a light");
            main._txttask_focuschanged(false);
        });
        // Queued with later, so the test thread is free to find the 'Add new step' window and fill
        // it in through StepsTest.done.
        FxSupport.later(() -> main._tbaraddstep_mouseclicked(new MouseEventWrapper()));
        StepsTest.done(FxSupport.window("Add new step"), "Set up ladder");
        // Row 0 has no hazard yet, so the label to click is the one tagged HazardEmpty; the
        // control step below likewise uses ControlEmpty.
        FxSupport.later(() -> StepsTest.click(StepsTest.rowLabel(0, "HazardEmpty"), MouseButton.PRIMARY));
        StepsTest.done(FxSupport.window("Hazards"), "Fall from height");
        FxSupport.later(() -> StepsTest.click(StepsTest.rowLabel(0, "ControlEmpty"), MouseButton.PRIMARY));
        StepsTest.done(FxSupport.window("Controls"), "Hold the ladder");
        FxSupport.settle();
        // Both the toolbar button and the Save menu item must be enabled once the template has a
        // title, a task and a complete step.
        assertTrue(TemplateFileTest.saveEnabled());
        Path file = Files.createTempDirectory("jsat").resolve("ladder.jsat");
        FxSupport.runFx(() -> {
            // Setting currentFile in place of a save chooser makes the Save handler write straight
            // to this temporary path.
            main.currentFile = file.toString(); // the path the save chooser hands back
            main._tbarsave_mouseclicked(new MouseEventWrapper());
            assertFalse(main.dirty);
        });
        assertTrue(Files.readString(file).contains("Fall from height"));
        // Switching to a new template first means the checks below can pass only if the values
        // came back from the file.
        FxSupport.runFx(main::_newtemplate);
        TemplateFileTest.open(file);
        FxSupport.runFx(() -> {
            assertEquals("Ladder work", main._txttitle.getText());
            assertEquals("Change a light", main._txttask.getText());
            main._step_info s = (main._step_info) main.jobList.Get(0);
            assertEquals("Set up ladder", s.Description);
            assertEquals(java.util.List.of("Hold the ladder"), s.ControlS.getObject());
        });
    }
}
