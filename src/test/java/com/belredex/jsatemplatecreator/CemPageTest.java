/*
 * Tests the critical risk management page and the row codes modcem writes for it. Each test starts
 * from newTemplate, which saves the CEM choice in Preferences and leaves a clean template, then
 * either drives the page (openPage, click on a row header, box, save) or calls modcem directly.
 * Rows are compared through rows(), which serialises modcem._cem_data_infos on the FX thread, so
 * the page, the .jsat round trip and the parser are checked against the same code strings.
 */
package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.NodeWrapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.event.Event;
import javafx.scene.control.CheckBox;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The critical risk management page (cempage) and the CEM rows modcem keeps in the .jsat file. */
class CemPageTest {
    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
    }

    /** A new template, not dirty, with the CEM title chosen in Preferences and saved there. */
    private static void newTemplate() throws Exception {
        // The wait checks the button, its scene and its window in that order, since each can still
        // be null or hidden while the options form opens.
        FxSupport.later(prefs::_showoptionsform);
        FxSupport.waitUntil(() -> prefs._btnoptionssave.getObjectOrNull() != null
                && prefs._btnoptionssave.getObject().getScene() != null
                && prefs._btnoptionssave.getObject().getScene().getWindow().isShowing());
        FxSupport.runFx(() -> {
            prefs._rbcem1.setSelected(true);
            prefs._btnoptionssave.getObject().fire();
        });
        FxSupport.newTemplate();
    }

    private static Stage openPage() throws Exception {
        // An empty MouseEventWrapper is passed; the page is then found by its title among showing
        // windows other than the main one.
        FxSupport.later(() -> main._tbarcem_mouseclicked(new NodeWrapper.MouseEventWrapper()));
        Stage page = FxSupport.window("Critical Risk Management");
        FxSupport.settle();
        return page;
    }

    private static Pane item(int i) {
        return (Pane) cempage._clv1._getpanel(i).getObject();
    }

    private static CheckBox box(int i, int k) {
        // Child 0 of a row is its header label and child 1 the pane of check boxes; k counts from
        // 1, so box(0, 3) is the third box of the first row.
        return (CheckBox) ((Pane) item(i).getChildren().get(1)).getChildren().get(k - 1);
    }

    private static boolean red(int i) {
        // A row counts as red when its header style equals that of cempage._lblred.
        return item(i).getChildren().get(0).getStyle().equals(cempage._lblred.getStyle());
    }

    private static boolean expanded(int i) {
        return ((clvexpandable._expandableitemdata) cempage._clv1._getvalue(i)).Expanded;
    }

    private static void click(javafx.scene.Node n) {
        // A synthesized primary single click, with the primary button down and still since press.
        Event.fireEvent(n, new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, true, null));
    }

    private static void save(Stage page) throws Exception {
        FxSupport.runFx(() -> cempage._btncemsave.getObject().fire());
        // Waiting for the page to close makes sure the save handler has finished before the rows
        // are read.
        FxSupport.waitUntil(() -> !page.isShowing());
    }

    private static String rows() throws Exception {
        return FxSupport.onFx(() -> modcem._buildcemxml(modcem._cem_data_infos));
    }

    @Test
    void choosingTwoCategoriesAndSavingFillsTheCemPanelAndSurvivesReopening() throws Exception {
        newTemplate();
        Stage page = openPage();
        FxSupport.runFx(() -> {
            assertEquals(16, cempage._clv1._getsize());
            assertFalse(expanded(0));
            assertFalse(cempage._btncemsave.getEnabled());
            // Clicking headers 0 and 2 expands those rows; the boxes are then set directly, which
            // marks the page changed and enables Save.
            click(item(0).getChildren().get(0));
            click(item(2).getChildren().get(0));
            box(0, 1).setSelected(true);
            box(0, 3).setSelected(true);
            box(2, 2).setSelected(true);
        });
        FxSupport.settle();
        FxSupport.runFx(() -> {
            assertTrue(expanded(0) && expanded(2) && !expanded(1));
            assertTrue(red(0) && red(2) && !red(1));
            assertTrue(cempage._btncemsave.getEnabled());
        });
        save(page);
        // Row position 0 becomes index 001 with flags 1,0,1 from boxes 1 and 3, and position 2
        // becomes index 003 with flags 0,1; unchecked boxes after the last checked one are not
        // written.
        assertEquals("<cem>\n    <item>001101</item>\n    <item>00301</item>\n</cem>", rows());
        FxSupport.runFx(() -> {
            assertEquals("Contact with electricity\nUnplanned Initiation of Explosives\n", main._lblcem.getText());
            assertTrue(main.dirty);
        });

        // opened again: the same items red and checked, with no error while they load; Expand
        // selected opens only those
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Anything printed to System.err while the saved rows load is captured and must be empty;
        // the original stream is restored in finally.
        System.setErr(new PrintStream(errors, true));
        try {
            page = openPage();
        } finally {
            System.setErr(err);
        }
        assertEquals("", errors.toString());
        Stage reopened = page;
        FxSupport.runFx(() -> {
            assertTrue(red(0) && red(2) && !red(1));
            assertTrue(box(0, 1).isSelected() && box(0, 3).isSelected() && box(2, 2).isSelected());
            assertFalse(cempage._btncemsave.getEnabled());
            // loading the saved choice is no change of the user's
            assertFalse(cempage._cemdirty);
            ((javafx.scene.control.Button) reopened.getScene().lookup("#lblExpandSelected")).fire();
        });
        // The wait covers expansion that completes after the button handler returns; row 1, with
        // nothing checked, must stay closed.
        FxSupport.waitUntil(() -> expanded(0) && expanded(2));
        FxSupport.runFx(() -> {
            assertFalse(expanded(1));
            // Checking and then unchecking a box in row 5 must leave no row for index 006 in the
            // saved code.
            box(5, 1).setSelected(true);
        });
        FxSupport.settle();
        FxSupport.runFx(() -> box(5, 1).setSelected(false));
        FxSupport.settle();
        save(page);
        assertEquals("<cem>\n    <item>001101</item>\n    <item>00301</item>\n</cem>", rows());
    }

    @Test
    void cemChoiceWrittenToAJsatFileAndReadBackIsTheSame() throws Exception {
        newTemplate();
        // Two rows are added straight to the shared list and the template is written as .jsat text
        // by myxml._generatexml with null tags removed.
        String written = FxSupport.onFx(() -> {
            modcem._cem_data_info first = new modcem._cem_data_info();
            first.Index = 1;
            first.H1 = true;
            first.H3 = true;
            modcem._cem_data_info third = new modcem._cem_data_info();
            third.Index = 3;
            third.H2 = true;
            modcem._cem_data_infos.Add(first);
            modcem._cem_data_infos.Add(third);
            return general._removenulltag(myxml._generatexml(main.jobList));
        });
        Path dir = Files.createTempDirectory("cem");
        Files.writeString(dir.resolve("cem.jsat"), written);
        // The template is reset before reading, so the rows compared afterwards come from the
        // file.
        FxSupport.runFx(main::_newtemplate);
        // _readxmlfile is resumable; complete waits for its complete event before the rows are
        // checked.
        FxSupport.complete(FxSupport.onFx(() -> myxml._readxmlfile(dir.toString(), "cem.jsat")));
        assertEquals("<cem>\n    <item>001101</item>\n    <item>00301</item>\n</cem>", rows());
        FxSupport.runFx(() -> {
            // _getcontrolsforitem takes a position in _cem_data_infos: 0 is the index 1 row with
            // flags 1 and 3, 1 the index 3 row with flag 2.
            assertEquals("[Electrical Isolation and Lockout, Access Control]", modcem._getcontrolsforitem(0).getObject().toString());
            assertEquals("[Execution of Charging, Stemming and Handling Protocol]", modcem._getcontrolsforitem(1).getObject().toString());
            main._populatejobinfo();
            assertEquals("Contact with electricity\nUnplanned Initiation of Explosives\n", main._lblcem.getText());
        });
        Stage page = openPage();
        FxSupport.runFx(() -> {
            assertTrue(red(0) && red(2) && !red(1));
            assertTrue(box(0, 1).isSelected() && box(0, 3).isSelected() && box(2, 2).isSelected() && !box(0, 2).isSelected());
            cempage._btncemcancel.getObject().fire();
        });
        FxSupport.waitUntil(() -> !page.isShowing());
    }

    @Test
    void cemRowCodesKeepAThreeDigitIndexDropTrailingFalseFlagsAndMark999ForNone() throws Exception {
        newTemplate();
        FxSupport.runFx(() -> {
            List none = new List();
            none.Initialize();
            // An empty list is written as the single row 999.
            assertEquals("<cem>\n    <item>999</item>\n</cem>", modcem._buildcemxml(none));
            modcem._cem_data_info nine = new modcem._cem_data_info();
            nine.Index = 9;
            nine.H1 = true;
            nine.H3 = true;
            modcem._cem_data_info twelve = new modcem._cem_data_info();
            twelve.Index = 12;
            twelve.H10 = true;
            modcem._cem_data_info five = new modcem._cem_data_info();
            five.Index = 5;
            List data = new List();
            data.Initialize();
            data.Add(nine);
            data.Add(twelve);
            data.Add(five);
            // Index 9 with H1 and H3 gives 009 then 101; index 12 with only H10 keeps all ten flag
            // digits, nine zeros and a one; index 5 with no flags still gets one digit, giving
            // 0050.
            assertEquals("<cem>\n    <item>009101</item>\n    <item>0120000000001</item>\n    <item>0050</item>\n</cem>",
                    modcem._buildcemxml(data));

            // read back: the flags follow the index, missing ones are false, "999" ends the rows
            modcem._raw_data_list.Clear();
            // Rows are read in order: 004 has no flag digits and gives index 4 with all flags
            // false, and 999 stops the parse, so 0011 after it adds nothing and the size is 3.
            for (String row : new String[] {"009101", "0120000000001", "004", "999", "0011"}) {
                modcem._raw_data_list.Add(row);
            }
            modcem._parsedatafromraw();
            assertEquals(3, modcem._cem_data_infos.getSize());
            modcem._cem_data_info a = (modcem._cem_data_info) modcem._cem_data_infos.Get(0);
            modcem._cem_data_info b = (modcem._cem_data_info) modcem._cem_data_infos.Get(1);
            modcem._cem_data_info c = (modcem._cem_data_info) modcem._cem_data_infos.Get(2);
            assertTrue(a.Index == 9 && a.H1 && !a.H2 && a.H3 && !a.H4);
            assertTrue(b.Index == 12 && !b.H1 && !b.H9 && b.H10);
            assertTrue(c.Index == 4 && !c.H1);
        });
    }
}
