/*
 * Tests the Create with AI form against a local HTTP server process, plus the reply parsing and
 * the PPE code built from names. start points connectivity.url and ai.proxy.url at that server,
 * and stop restores the earlier values and ends the process, so other test classes see the values
 * FxSupport set. openForm resets the template before each form run, and the first test sets dirty
 * back to false after the AI fill.
 */
package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Create with AI: the form, the reply parsing and a run against the stand-in server. */
class CreateWithAITest {
    static Process server;
    static String closed;
    static String proxy;
    static String site;

    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
        int port = FxSupport.freePort();
        server = FxSupport.standIn(port, "1.0", new ArrayList<>());
        closed = System.getProperty("connectivity.url");
        proxy = System.getProperty("ai.proxy.url");
        site = "http://127.0.0.1:" + port + "/";
        System.setProperty("connectivity.url", site);
        System.setProperty("ai.proxy.url", site + "api/open-ai-proxy.php");
    }

    @AfterAll
    static void stop() {
        System.setProperty("connectivity.url", closed);
        System.setProperty("ai.proxy.url", proxy);
        server.destroy();
    }

    /** Opens the form from the toolbar on an unchanged new template and waits for it. */
    static Stage openForm() throws Exception {
        FxSupport.newTemplate();
        FxSupport.later(() -> main._tbarai_mouseclicked(null));
        FxSupport.waitUntil(() -> createwithai._aiform.IsInitialized() && createwithai._aiform.getObject().isShowing());
        return createwithai._aiform.getObject();
    }

    static String code(String... names) throws Exception {
        List l = new List();
        l.Initialize();
        for (String n : names) {
            l.Add(n);
        }
        // Builds a B4X List of the names for _buildppecode, which returns one digit per PPE
        // position.
        return createwithai._buildppecode(l);
    }

    @Test
    void generatesTheTemplateThroughTheStandIn() throws Exception {
        Stage form = openForm();
        boolean[] overlay = new boolean[1];
        FxSupport.runFx(() -> {
            createwithai._txtai._settext("Dig hole");
            // The shorter text leaves Generate disabled and the longer one enables it; an
            // 81-character text is refused and the field keeps its previous text.
            assertFalse(createwithai._btngenerateai.getEnabled());
            createwithai._txtai._settext("Dig trench");
            assertTrue(createwithai._btngenerateai.getEnabled());
            createwithai._txtai._settext("x".repeat(81));
            assertEquals("Dig trench", createwithai._txtai._gettext());
            createwithai._txtai._settext("replacing a pump seal on a slurry line");
            // The loading panel may be shown and hidden again before any check runs, so a listener
            // records whether it was ever visible; the array lets the lambda write the flag.
            createwithai._pnlloading.getObject().visibleProperty().addListener((o, a, b) -> overlay[0] |= b);
            createwithai._btngenerateai.getObject().fire();
            assertTrue(createwithai._pnlprogressbaroutline.getVisible());
            WindowEvent close = new WindowEvent(form, WindowEvent.WINDOW_CLOSE_REQUEST);
            // A close request while generating is consumed, so the window stays open.
            form.getOnCloseRequest().handle(close);
            assertTrue(close.isConsumed());
        });
        FxSupport.window("AI creation complete");
        FxSupport.runFx(() -> {
            assertTrue(overlay[0]);
            // The title gets its first letter capitalised; three steps fill jobList and _clv, the
            // first with two hazards and two controls, and the PPE code has four 1s, hence four
            // strip cells.
            assertEquals("Replacing a pump seal on a slurry line", main._txttitle.getText());
            assertEquals(3, main.jobList.getSize());
            main._step_info first = (main._step_info) main.jobList.Get(0);
            assertEquals("Prepare for replacing a pump seal on a slurry line", first.Description);
            assertEquals(2, first.HazardS.getSize());
            assertEquals(2, first.ControlS.getSize());
            assertEquals(3, main._clv._getsize());
            assertEquals("11010010000000000000", main._selectedtemplate);
            assertEquals(4, main._clvppe._getsize());
            assertTrue(main.dirty);
        });
        FxSupport.answer("AI creation complete", "Acknowledge");
        FxSupport.waitUntil(() -> !form.isShowing());
        FxSupport.runFx(() -> main.dirty = false);
    }

    @Test
    void withoutAConnectionTheFormStaysUsable() throws Exception {
        // With the connectivity URL set back to the earlier address, Generate must show the
        // connection error and leave the form ready: busy cleared, progress hidden, button
        // enabled.
        System.setProperty("connectivity.url", closed);
        try {
            Stage form = openForm();
            FxSupport.runFx(() -> {
                createwithai._txtai._settext("Dig a trench for a water main");
                createwithai._btngenerateai_click();
            });
            assertEquals("Please connect to the internet and try again", FxSupport.answer("Connection error", "OK"));
            FxSupport.runFx(() -> {
                assertTrue(form.isShowing());
                assertFalse(createwithai._busy);
                assertFalse(createwithai._pnlprogressbaroutline.getVisible());
                assertTrue(createwithai._btngenerateai.getEnabled());
                form.close();
            });
        } finally {
            System.setProperty("connectivity.url", site);
        }
    }

    @Test
    void repliesOfTheChatCompletionShapeBecomeTheTemplate() throws Exception {
        // The two contents vary key case (Title/title, Steps/steps), the step key (Step, Action,
        // name), hazards and controls given as a string or an array, and PPE per step or at the
        // top; the first also has prose before the JSON.
        String[] contents = {
            "Here is your JSA:\n{\"Title\":\"Roof Repair JSA\",\"Steps\":["
                + "{\"Step\":\"Set up ladder\",\"Hazards\":\"Hand injuries and slips.\",\"Controls\":[\"Secure ladder\"],\"PPE\":\"Hard hat\"},"
                + "{\"Action\":\"Remove tiles\",\"Hazards\":[\"Cuts\"],\"Controls\":\"Wear gloves\","
                + "\"PPE\":[\"Cut resistant gloves\",\"Safety glasses\"]}]}",
            "{\"title\":\"JSA for Tree felling\",\"steps\":[{\"name\":\"Fell tree\",\"hazards\":[\"Falling branches\"],"
                + "\"controls\":[\"Exclusion zone\"]}],\"ppe\":[\"Chainsaw chaps\",\"Hearing protection\"]}"};
        // Each expected row is title, PPE code, then one Description|Hazards|Controls line per
        // step; Hand injuries and slips. becomes two capitalised hazards without the period, and
        // JSA is dropped from both titles.
        String[][] expected = {
            {"Roof Repair", "10010010000000000000", "Set up ladder|Hand injuries,Slips|Secure ladder", "Remove tiles|Cuts|Wear gloves"},
            {"Tree felling", "00100000000000100000", "Fell tree|Falling branches|Exclusion zone"}};
        String docType = general._doctype;
        // _doctype is fixed to JSA for the loop and restored after, so the expected titles do not
        // rest on what other tests leave there.
        general._doctype = "JSA";
        try {
            for (int i = 0; i < contents.length; i++) {
                // Each content is wrapped as choices[0].message.content of a chat completion body,
                // passed through _parseresponse and _removechatter, and the result of
                // _startcreatefromai is awaited with complete.
                String reply = "{\"usage\":{\"prompt_tokens\":5,\"completion_tokens\":40},\"choices\":[{\"message\":"
                        + "{\"role\":\"assistant\",\"content\":" + quote(contents[i]) + "}}]}";
                Object ok = FxSupport.complete(FxSupport.onFx(() -> {
                    chatgptturbo client = new chatgptturbo();
                    client._initialize(createwithai.ba);
                    return createwithai._startcreatefromai(client._removechatter(client._parseresponse(reply)));
                }));
                assertEquals(true, ok);
                assertEquals(expected[i][0], main.currentJob.Title);
                assertEquals(expected[i][1], main._selectedtemplate);
                ArrayList<String> steps = new ArrayList<>();
                for (int s = 0; s < main.jobList.getSize(); s++) {
                    main._step_info step = (main._step_info) main.jobList.Get(s);
                    steps.add(step.Description + "|" + String.join(",", strings(step.HazardS)) + "|"
                            + String.join(",", strings(step.ControlS)));
                }
                // subList(2, ...) skips the title and the PPE code of the expected row.
                assertEquals(java.util.List.of(expected[i]).subList(2, expected[i].length), steps);
            }
        } finally {
            general._doctype = docType;
        }
    }

    @Test
    void anUnparsableReplyReturnsFalse() throws Exception {
        // Prose with no JSON and JSON with a title but no steps both end with false.
        for (String reply : new String[] {"I cannot help with that", "{\"title\":\"No steps\"}"}) {
            assertEquals(false, FxSupport.complete(FxSupport.onFx(() -> createwithai._startcreatefromai(reply))));
        }
    }

    @Test
    void ppeNamesMapToTheirPositions() throws Exception {
        assertEquals("00000000000000000000", code());
        // A repeated name sets the same digit once, and no names give twenty zeros.
        assertEquals("11000000000000000000", code("Steel toe boots", "Hard hat", "Hard hat"));
        assertEquals("00100000000000000000", code("Ear muffs"));
        // One name can set two positions, as Sunglasses sets 4 and 13, while Cut resistant nitrile
        // gloves sets only 7 and neither digit of the Nitrile gloves line.
        assertEquals("00010000000010000000", code("Sunglasses"));
        assertEquals("00000010000000000000", code("Cut resistant nitrile gloves"));
        assertEquals("00000000000000000101", code("Nitrile gloves", "Insulated gloves"));
        assertEquals("00000100000000000000", code("Leather gloves"));
        assertEquals("00001001111100000000", code("Face shield", "Welding mask", "Dust mask", "Half mask respirator", "Fall arrest harness"));
        assertEquals("00000000000001111010", code("High visibility vest", "Protective apron", "Hair net", "Gas detector"));
    }

    static String quote(String s) {
        // Backslashes are escaped before quotes and newlines, so the escapes added afterwards are
        // not doubled; the result is a JSON string literal.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    static java.util.List<String> strings(List l) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < l.getSize(); i++) {
            out.add(String.valueOf(l.Get(i)));
        }
        return out;
    }
}
