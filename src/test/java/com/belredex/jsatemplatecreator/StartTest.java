package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;

import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Start-up as main.start runs it: what the main window holds when it is ready to work (runs first). */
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
            assertEquals(java.util.List.of("Steps", "Hazards", "*", "Controls", "*"), headers);
            assertEquals("Save", ((MenuItem) main.menuItems.Get("Save")).getText());
            assertEquals("Save As...", ((MenuItem) main.menuItems.Get("SaveAs")).getText());
            assertTrue(((MenuItem) main.menuItems.Get("CEM")).getText().endsWith("..."));
            assertEquals("Click the 'Add New Step' button to begin adding steps.", main._lblinfo.getText());
            assertEquals("", main._txttitle.getText());
            assertEquals("", main._txttask.getText());
            assertFalse(main._tbarsave.getEnabled());
            assertTrue(((MenuItem) main.menuItems.Get("Save")).isDisable());
            assertEquals("JSA Template Creator - (Untitled)", ((Stage) main.mainForm.getObject()).getTitle());
        });
    }
}
