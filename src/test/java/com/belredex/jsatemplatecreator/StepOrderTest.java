/*
 * Reorders steps through the Step Order form opened from the toolbar and checks that main's list
 * follows. StepsTest.reset seeds steps A, B and C, each with the hazard 'h' plus its name. steps()
 * flattens the list to strings such as 'A:hA', so order and the pairing of each step with its
 * hazard are compared in one list. The @AfterAll hook resets to a blank template for later
 * classes.
 */
package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper;

import java.util.ArrayList;

import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Edit Step Order, opened from the toolbar as the main window joins it. */
class StepOrderTest {
    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
    }

    @AfterAll
    static void leaveBlank() throws Exception {
        StepsTest.reset();
    }

    /** Description and first hazard of each step in main's list. */
    private static ArrayList<String> steps() {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < main.jobList.getSize(); i++) {
            main._step_info s = (main._step_info) main.jobList.Get(i);
            out.add(s.Description + ":" + s.HazardS.Get(0));
        }
        return out;
    }

    /** Opens the form, selects row from and clicks the up arrow. */
    private static Stage openAndMoveUp(int from) throws Exception {
        FxSupport.later(() -> main._tbarreordersteps_mouseclicked(new MouseEventWrapper()));
        FxSupport.waitUntil(() -> steporder.stepOrderForm.IsInitialized() && steporder.stepOrderForm.getObject().isShowing());
        FxSupport.runFx(() -> {
            // Save starts out disabled each time the form opens; the callers then check whether a
            // move has enabled it.
            assertTrue(steporder._btnsavesteporder.getObject().isDisable());
            // The row is selected first because the up arrow acts on the selected row.
            StepsTest.click((Node) steporder._clvsteps._getpanel(from).getObject(), MouseButton.PRIMARY);
            StepsTest.click(steporder._moveup.getObject(), MouseButton.PRIMARY);
        });
        return steporder.stepOrderForm.getObject();
    }

    @Test
    void movingStepUpReordersMainList() throws Exception {
        StepsTest.reset("A", "B", "C");
        Stage form = openAndMoveUp(2);
        FxSupport.runFx(() -> steporder._btnsavesteporder.getObject().fire());
        FxSupport.waitUntil(() -> !form.isShowing());
        FxSupport.runFx(() -> {
            // Row 2 (C) moved up one place, so A, B, C becomes A, C, B, with each hazard still on
            // its own step. The main list view is rebuilt to three rows and the template is marked
            // dirty.
            assertEquals(java.util.List.of("A:hA", "C:hC", "B:hB"), steps());
            assertEquals(3, main._clv._getsize());
            assertTrue(main.dirty);
        });

        // Row 0 cannot move up, so Save stays disabled and the form's first value is still main's
        // first step.
        openAndMoveUp(0);
        FxSupport.runFx(() -> {
            assertTrue(steporder._btnsavesteporder.getObject().isDisable());
            assertEquals(main.jobList.Get(0), steporder._clvsteps._getvalue(0));
            // Cancel closes the form at once and leaves the saved order A, C, B untouched.
            steporder._btncancelsteporder.getObject().fire();
            assertFalse(form.isShowing());
            assertEquals(java.util.List.of("A:hA", "C:hC", "B:hB"), steps());
        });
    }
}
