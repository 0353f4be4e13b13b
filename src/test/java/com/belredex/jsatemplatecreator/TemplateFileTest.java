/*
 * Exercises main's template file handling: opening through openJSATFile, saving through the Save
 * toolbar handler, the rule enableSaveButtons applies, drag and drop onto the step list, and the
 * prompt raised by File > New. The @BeforeEach hook starts every test from a new template. Sample
 * files come from XmlRoundTripTest.writeSample or are written inline. open waits until currentFile
 * names the file and busy is false, so callers read only a finished load. drag builds a DragEvent
 * whose dragboard is backed by a proxy clipboard that holds only a file list. StartTest reuses
 * open and saveEnabled.
 */
package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.NodeWrapper;
import com.sun.javafx.scene.input.DragboardHelper;
import com.sun.javafx.tk.TKClipboard;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Set;

import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Templates on disk: open, save, drag and drop, the save-enable rule and the unsaved-changes prompt. */
class TemplateFileTest {
    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
    }

    /** A blank, clean template, as the New handler leaves it. */
    @BeforeEach
    void newTemplate() throws Exception {
        FxSupport.newTemplate();
    }

    /** Opens the file through main's open code and waits until it has finished. */
    static void open(Path file) throws Exception {
        FxSupport.runFx(() -> main.openJSATFile(file.toString()));
        FxSupport.waitUntil(() -> file.toString().equals(main.currentFile) && !main.busy);
    }

    /** Texts of the labels in step row i of the list. */
    static ArrayList<String> rowTexts(int i) throws Exception {
        return FxSupport.onFx(() -> {
            ArrayList<String> texts = new ArrayList<>();
            // Collects every label in the row, trimmed, so callers can check that the step,
            // hazard, control and rating texts are present without depending on their order.
            for (Node n : ((Node) main._clv._getpanel(i).getObject()).lookupAll(".label")) {
                texts.add(((Label) n).getText().trim());
            }
            return texts;
        });
    }

    /** Fires the menu bar item with the given text, as a click on it does. */
    static void fireMenu(String text) {
        // Fires every item with matching text in each top-level menu; items inside a submenu are
        // not searched.
        for (Menu m : main._mbar.getObject().getMenus()) {
            for (MenuItem i : m.getItems()) {
                if (text.equals(i.getText())) {
                    i.fire();
                }
            }
        }
    }

    static boolean saveEnabled() throws Exception {
        // True only when both the toolbar button and the Save menu item are enabled.
        return FxSupport.onFx(() -> main._tbarsave.getEnabled() && !((MenuItem) main.menuItems.Get("Save")).isDisable());
    }

    static boolean saveAsEnabled() throws Exception {
        return FxSupport.onFx(() -> !((MenuItem) main.menuItems.Get("SaveAs")).isDisable());
    }

    /** A drag event of the given type carrying the given file paths, as JavaFX would raise it. */
    static DragEvent drag(EventType<DragEvent> type, String... paths) {
        java.util.List<java.io.File> files = new ArrayList<>();
        for (String p : paths) {
            files.add(new java.io.File(p));
        }
        // A dynamic proxy stands in for the toolkit clipboard. It reports content only for
        // DataFormat.FILES and returns the built list for it. It offers FILES as the only type and
        // COPY as the only transfer mode, and answers null to any other call.
        TKClipboard peer = (TKClipboard) Proxy.newProxyInstance(TKClipboard.class.getClassLoader(),
                new Class<?>[] {TKClipboard.class}, (proxy, m, a) -> switch (m.getName()) {
                    case "hasContent" -> a[0] == DataFormat.FILES;
                    case "getContent" -> a[0] == DataFormat.FILES ? files : null;
                    case "getContentTypes" -> Set.of(DataFormat.FILES);
                    case "getTransferModes" -> Set.of(TransferMode.COPY);
                    default -> null;
                });
        // COPY is passed as the event's transfer mode. The gesture source, gesture target and pick
        // result are left null, and all coordinates are zero.
        return new DragEvent(type, DragboardHelper.createDragboard(peer), 0, 0, 0, 0, TransferMode.COPY, null, null, null);
    }

    @Test
    void openFillsTheFieldsPanelsAndRows() throws Exception {
        Path file = XmlRoundTripTest.writeSample("pump.jsat");
        newTemplate();
        open(file);
        FxSupport.runFx(() -> {
            assertEquals(2, main.jobList.getSize());
            assertEquals("Pump change", main.currentJob.Title);
            assertEquals("Pump change", main._txttitle.getText());
            assertEquals("Replace the feed pump", main._txttask.getText());
            assertEquals("Hot work\nConfined space\n", main._lblpermits.getText());
            // The CEM label is required only to differ from 'Not applicable' once a file with CEM
            // content is open.
            assertFalse(main._lblcem.getText().equals("Not applicable"));
            assertEquals(2, main._clvppe._getsize());
            assertEquals(2, main._clv._getsize());
            assertEquals("JSA Template Creator - (pump.jsat)", main.mainForm.getObject().getTitle());
            assertFalse(main.dirty);
        });
        ArrayList<String> row = rowTexts(1);
        // The ratings are checked as matrix display numbers for the hazard pair (4, 3) and the
        // control pair (2, 1), not as fixed values.
        String hazardRating = String.valueOf(matrix._getdisplaynumber(4, 3));
        String controlRating = String.valueOf(matrix._getdisplaynumber(2, 1));
        assertTrue(row.containsAll(java.util.List.of("Lift pump", "Back strain", "Use hoist", "Two person lift",
                hazardRating, controlRating)), row.toString());
        // A cancelled chooser hands the Null keyword as a string to the open code: nothing changes.
        FxSupport.runFx(() -> main.openJSATFile(BA.ObjectToString(Common.Null)));
        FxSupport.settle();
        FxSupport.runFx(() -> assertTrue(main.jobList.getSize() == 2 && main.currentFile.equals(file.toString())));
    }

    @Test
    void saveToTheCurrentFileWritesWhatOpenReadsBack() throws Exception {
        Path file = XmlRoundTripTest.writeSample("pump.jsat");
        open(file);
        FxSupport.runFx(() -> {
            main._txttitle.setText("Pump change, second pump");
            // Setting the title text alone marks the template dirty; the Save handler then clears
            // the flag.
            assertTrue(main.dirty);
            main._tbarsave_mouseclicked(new NodeWrapper.MouseEventWrapper());
            assertFalse(main.dirty);
            // A new template in between means the reopen can show the new title only if it reached
            // the file.
            main._newtemplate();
        });
        open(file);
        FxSupport.runFx(() -> {
            assertEquals("Pump change, second pump", main._txttitle.getText());
            assertEquals(2, main.jobList.getSize());
            assertEquals("JSA Template Creator - (pump.jsat)", main.mainForm.getObject().getTitle());
        });
    }

    @Test
    void saveIsEnabledOnlyForAValidTemplateWithChanges() throws Exception {
        FxSupport.runFx(() -> {
            // Loads the sample job, which these checks treat as valid, and runs the enable rule
            // with dirty set.
            XmlRoundTripTest.sampleJob();
            main.dirty = true;
            main.enableSaveButtons();
        });
        FxSupport.settle();
        assertTrue(saveEnabled() && saveAsEnabled(), "valid and dirty");
        FxSupport.runFx(() -> {
            main.dirty = false;
            main.enableSaveButtons();
        });
        FxSupport.settle();
        // Save needs both a valid template and changes; Save As needs only a valid template.
        assertTrue(!saveEnabled() && saveAsEnabled(), "valid and clean");
        // Emptying the controls of step 1 makes the template invalid, which disables Save and Save
        // As even though it is dirty.
        FxSupport.runFx(() -> {
            ((main._step_info) main.jobList.Get(1)).ControlS.Clear();
            main.dirty = true;
            main.enableSaveButtons();
        });
        FxSupport.settle();
        assertTrue(!saveEnabled() && !saveAsEnabled(), "invalid: a step without a control");
    }

    @Test
    void aDragOfTwoFilesOrANonJsatFileIsRefused() throws Exception {
        FxSupport.runFx(() -> {
            // Three cases: two files, one file that does not end in .jsat, and one .jsat file.
            // Only the last is accepted and gets a lime border; the other two are refused and get
            // a red one.
            for (String[] paths : new String[][] {{"/t/a.jsat", "/t/b.jsat"}, {"/t/a.txt"}, {"/t/a.jsat"}}) {
                DragEvent event = drag(DragEvent.DRAG_OVER, paths);
                dragevent over = new dragevent(event);
                // dragover decides whether the event is accepted, and dragentered sets the border
                // colour, which is read from the top stroke of the list's scroll view.
                main._droptarget_dragover(over);
                main._droptarget_dragentered(over);
                Color border = (Color) ((Region) main._clv._sv.getObject()).getBorder().getStrokes().get(0).getTopStroke();
                boolean one = paths.length == 1 && paths[0].endsWith(".jsat");
                assertEquals(one, event.isAccepted(), String.join(",", paths));
                assertEquals(one ? Color.LIME : Color.RED, border, String.join(",", paths));
                // dragexited runs after each case, so the next case starts from the state the exit
                // handler leaves.
                main._droptarget_dragexited(over);
            }
        });
    }

    @Test
    void aDroppedFileOpensAfterTheUnsavedChangesQuestion() throws Exception {
        Path file = XmlRoundTripTest.writeSample("dropped.jsat");
        FxSupport.runFx(() -> main.dirty = true);
        // Queued with later because the drop raises the unsaved-changes question, which the test
        // answers on the next line.
        FxSupport.later(() -> main._droptarget_dragdropped(new dragevent(drag(DragEvent.DRAG_DROPPED, file.toString()))));
        // CONTINUE goes ahead without saving; the question text must mention 'not yet saved', and
        // the dropped file then loads with its two steps.
        assertTrue(FxSupport.answer("Open JSA Template File", "CONTINUE").contains("not yet saved"));
        FxSupport.waitUntil(() -> file.toString().equals(main.currentFile) && !main.busy);
        FxSupport.runFx(() -> assertEquals(2, main.jobList.getSize()));
    }

    @Test
    void aStepWithoutHazardsStillOpens() throws Exception {
        Path file = Files.createTempDirectory("jsat").resolve("nohazards.jsat");
        // The step has ratings and a control but no hazard elements; opening must still work and
        // give the step an empty hazard list.
        Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<jsaonthego><jobdetails>"
                + "<title>Fence repair</title><taskdetails>Fix the fence</taskdetails></jobdetails>"
                + "<steps><description>Dig holes</description><hazardrating>4</hazardrating><riskrating>2</riskrating>"
                + "<controls><description>Gloves</description></controls><hazardlikelihood>2</hazardlikelihood>"
                + "<hazardconsequence>2</hazardconsequence><controllikelihood>1</controllikelihood>"
                + "<controlconsequence>2</controlconsequence></steps></jsaonthego>");
        open(file);
        FxSupport.runFx(() -> {
            main._step_info s = (main._step_info) main.jobList.Get(0);
            assertEquals("Dig holes", s.Description);
            assertEquals(0, s.HazardS.getSize());
            assertEquals(java.util.List.of("Gloves"), s.ControlS.getObject());
            assertEquals("Fence repair", main._txttitle.getText());
            assertEquals(1, main._clv._getsize());
        });
    }

    @Test
    void fileNewWithUnsavedChangesAsksYesNoOrCancel() throws Exception {
        Path file = Files.createTempDirectory("jsat").resolve("current.jsat");
        // Cancel keeps the dirty two-step template. No clears to a blank template without writing.
        // Yes saves to currentFile and then clears, so the file exists only after Yes. Yes comes
        // last because once it writes the file, the No check could no longer pass.
        for (String button : new String[] {"Cancel", "No", "Yes"}) {
            FxSupport.runFx(() -> {
                XmlRoundTripTest.sampleJob();
                main._populatejobinfo();
                main.currentFile = file.toString();
                main.dirty = true;
                main.enableSaveButtons();
            });
            FxSupport.settle();
            FxSupport.later(() -> fireMenu("New"));
            assertEquals("Do you want to save changes before creating a new template?",
                    FxSupport.answer("JSA Template Creator", button));
            if (button.equals("Cancel")) {
                FxSupport.settle();
                FxSupport.runFx(() -> assertTrue(main.dirty && main.jobList.getSize() == 2));
                continue;
            }
            // A finished New leaves currentFile as 'Untitled', busy false, an empty list and the
            // untitled window title.
            FxSupport.waitUntil(() -> "Untitled".equals(main.currentFile) && !main.busy);
            FxSupport.runFx(() -> {
                assertTrue(!main.dirty && main.jobList.getSize() == 0 && main._txttitle.getText().isEmpty());
                assertEquals("JSA Template Creator - (Untitled)", main.mainForm.getObject().getTitle());
            });
            assertEquals(button.equals("Yes"), Files.exists(file), button);
        }
    }
}
