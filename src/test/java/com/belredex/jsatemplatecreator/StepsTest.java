/*
 * Edits steps, hazards, controls and permits through main's list handlers and the shared editor
 * form. reset builds a known list directly in main.jobList, rebuilds the rows and clears dirty; it
 * runs before each test and after the class. click fires a synthetic mouse click on any node,
 * rowLabel finds a row's label by the tag held in its user data, and done types into whichever
 * editor field is visible and presses Done. StartTest and StepOrderTest reuse these helpers. Each
 * test opens the editor from a queued call, answers it from the test thread, then reads back
 * main's model and rows.
 */
package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Steps, hazards with ratings and permits, edited through the editor form as the main window opens it. */
class StepsTest {
    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
    }

    /** A blank template with the given steps (each with one hazard "h" + description), not dirty. */
    static void reset(String... steps) throws Exception {
        // Starts from a new template, so the steps given here are the only ones in the list; with
        // no arguments the list is left empty.
        FxSupport.newTemplate();
        FxSupport.runFx(() -> {
            for (String d : steps) {
                main._step_info s = new main._step_info();
                s.Initialize();
                s.Description = d;
                // HazardS and ControlS are initialized before use, so a seeded step has one hazard
                // and an empty, initialized control list.
                s.HazardS.Initialize();
                s.HazardS.Add("h" + d);
                s.ControlS.Initialize();
                main.jobList.Add(s);
            }
            // Adding to jobList directly goes around main's handlers, so the rows are rebuilt
            // here. Dirty is cleared afterwards, so the template reads as unchanged.
            main._rebuildlist();
            main.dirty = false;
        });
        FxSupport.settle();
    }

    static void click(Node n, MouseButton b) {
        // Sends a single click with the button-down flag that matches b, primary or secondary, so
        // handlers that test which button was pressed see it. The pick result is left null.
        Event.fireEvent(n, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, b, 1, false, false, false, false,
                b == MouseButton.PRIMARY, false, b == MouseButton.SECONDARY, false, false, false, null));
    }

    /** The label tagged so in row i of the main list (on the FX thread). */
    static Label rowLabel(int i, String tag) {
        // Looks through every label in the row's panel and returns the first whose user data
        // equals tag; get() throws if none matches, which fails the calling test.
        return (Label) ((Node) main._clv._getpanel(i).getObject()).lookupAll(".label").stream()
                .filter(n -> tag.equals(n.getUserData())).findFirst().get();
    }

    /** Types into the editor's visible field and presses Done; waits for the form to close. */
    static void done(Stage form, String text) throws Exception {
        // The step description field and the general input field live on the same form; whichever
        // is visible is the one in use for this kind of edit.
        FxSupport.runFx(() -> {
            (editor._txtstep.getVisible() ? editor._txtstep : editor._txtinput).setText(text);
            editor._btndone.getObject().fire();
        });
        FxSupport.waitUntil(() -> !form.isShowing());
    }

    private static main._step_info step(int i) {
        return (main._step_info) main.jobList.Get(i);
    }

    @BeforeEach
    void blank() throws Exception {
        reset();
    }

    @AfterAll
    static void leaveBlank() throws Exception {
        reset();
    }

    @Test
    void addStepThroughDoneAppendsRow() throws Exception {
        reset("Inspect area");
        FxSupport.later(() -> main._tbaraddstep_mouseclicked(new MouseEventWrapper()));
        // Surrounding spaces are trimmed: '  Check ladder  ' is stored and shown as 'Check
        // ladder', after the existing 'Inspect area' row.
        done(FxSupport.window("Add new step"), "  Check ladder  ");
        FxSupport.runFx(() -> {
            assertEquals(2, main.jobList.getSize());
            assertEquals("Check ladder", step(1).Description);
            assertEquals(2, main._clv._getsize());
            assertTrue(main.dirty);
        });
        assertEquals("Check ladder", FxSupport.onFx(() -> rowLabel(1, "Step").getText()));
    }

    @Test
    void emptyDescriptionKeepsEditorOpen() throws Exception {
        FxSupport.later(() -> main._tbaraddstep_mouseclicked(new MouseEventWrapper()));
        Stage form = FxSupport.window("Add new step");
        FxSupport.later(() -> {
            // Text made only of spaces counts as empty, so Done raises the 'Add Step' message,
            // which is answered OK, and the form stays open.
            editor._txtstep.setText("   ");
            editor._btndone.getObject().fire();
        });
        assertEquals("Oops! Looks like you forgot enter the step description.", FxSupport.answer("Add Step", "OK"));
        FxSupport.runFx(() -> {
            assertTrue(form.isShowing());
            editor._btncancel.getObject().fire();
            assertFalse(form.isShowing());
            assertEquals(0, main.jobList.getSize());
        });
    }

    @Test
    void hazardsWithRatingAreStored() throws Exception {
        reset("Lift load");
        FxSupport.later(() -> click(rowLabel(0, "Hazard"), MouseButton.PRIMARY));
        Stage form = FxSupport.window("Hazards - Step 1 (Lift load)");
        // The expected score comes from the matrix for likelihood 3 and consequence 4 rather than
        // from a fixed number.
        int score = FxSupport.onFx(() -> matrix._getdisplaynumber(3, 4));
        FxSupport.runFx(() -> {
            assertEquals("hLift load", editor._txtinput.getText());
            // A second click on the same likelihood panel clears the choice, so the rating shows
            // '---'. The third click selects it again, and consequence 4 then completes the
            // rating.
            click(editor._pnllikelihood3.getObject(), MouseButton.PRIMARY);
            click(editor._pnllikelihood3.getObject(), MouseButton.PRIMARY);
            assertEquals("---", editor._lblrating.getText());
            click(editor._pnllikelihood3.getObject(), MouseButton.PRIMARY);
            click(editor._pnlconsequence4.getObject(), MouseButton.PRIMARY);
            assertEquals(String.valueOf(score), editor._lblrating.getText());
        });
        // Empty and whitespace-only lines are dropped, so the four lines of input leave two
        // hazards.
        done(form, "Falling load\n\n   \nPinch points\n");
        FxSupport.runFx(() -> {
            assertEquals(java.util.List.of("Falling load", "Pinch points"), step(0).HazardS.getObject());
            assertEquals(3, step(0).RatingHazards.Likelyhood);
            assertEquals(4, step(0).RatingHazards.Consequence);
            assertEquals(score, step(0).RatingHazards.Score);
        });
        assertTrue(score > 0);
        FxSupport.runFx(() -> {
            assertEquals(String.valueOf(score), rowLabel(0, "HazardRating").getText());
            // With hazards entered but no control, the row still carries its ControlEmpty label
            // with the 'No controls entered' text.
            assertEquals("No controls entered", rowLabel(0, "ControlEmpty").getText());
        });
    }

    @Test
    void longControlRowIsPaddedAsALongHazardRowIs() throws Exception {
        // Six repeats give text long enough to wrap over several lines in the control column.
        String text = "Keep three points of contact with the ladder at all times ".repeat(6).trim();
        reset("Climb");
        FxSupport.runFx(() -> {
            step(0).ControlS.Add(text);
            main._rebuildlist();
            // The expected height is the wrapped text measured in the size-15 default font, in the
            // control column width less the cell inset on both sides, plus 6, then cut to an int.
            double measured = main._measuretextheight(main.jfx.DefaultFont(15), main.controlSpacing.Width - main.cellInset * 2, text);
            assertEquals((int) (measured + 6), rowLabel(0, "Control").getPrefHeight());
        });
    }

    @Test
    void permitsAreCutAndDefaultToNoneRequired() throws Exception {
        FxSupport.later(() -> click(main._lblpermits.getObject(), MouseButton.PRIMARY));
        // The expected list holds the first line shortened to 'Working at heights permit' and 'Hot
        // work'. The 'none required' line and the blank line are dropped, and the permits label
        // shows one permit per line.
        done(FxSupport.window("Permits"), "Working at heights permit 2024\nnone required\n\nHot work\n");
        FxSupport.runFx(() -> {
            assertEquals(java.util.List.of("Working at heights permit", "Hot work"), main.currentJob.Permits.getObject());
            assertEquals("Working at heights permit\nHot work\n", main._lblpermits.getText());
        });
        FxSupport.later(() -> main._lblpermits_mouseclicked(new MouseEventWrapper()));
        // Done with no text at all stores the single entry 'None required'.
        done(FxSupport.window("Permits"), "");
        FxSupport.runFx(() -> assertEquals(java.util.List.of("None required"), main.currentJob.Permits.getObject()));
    }

    @Test
    void rightClickRemovesStepOnYes() throws Exception {
        reset("A", "B");
        // A right click on a step label asks 'Remove step'; answering CANCEL leaves both steps in
        // place.
        FxSupport.later(() -> click(rowLabel(0, "Step"), MouseButton.SECONDARY));
        FxSupport.answer("Remove step", "CANCEL");
        FxSupport.settle();
        FxSupport.runFx(() -> assertEquals(2, main.jobList.getSize()));
        FxSupport.later(() -> click(rowLabel(0, "Step"), MouseButton.SECONDARY));
        FxSupport.answer("Remove step", "YES");
        FxSupport.waitUntil(() -> main.jobList.getSize() == 1);
        FxSupport.runFx(() -> {
            // Row 0 was removed, so B is now at index 0, the list view has one row and the
            // template is dirty.
            assertEquals("B", step(0).Description);
            assertEquals(1, main._clv._getsize());
            assertTrue(main.dirty);
        });
    }
}
