/*
 * Checks that a job written to XML by myxml._generatexml comes back unchanged through
 * myxml._readxmlfile. The helpers build B4X lists, ratings and steps, and sampleJob fills the
 * shared static state in main and modcem. writeSample saves that state to a temporary file. The
 * test then wipes the state, reads the file back and checks each field on the FX thread.
 * FxSupport.startProgram has to run before any onFx or runFx call.
 */
package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.objects.collections.List;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The round trip that Save and Open rest on: myxml._generatexml to a file, myxml._readxmlfile back. */
class XmlRoundTripTest {
    /**
     * Runs once before any test, because every later step touches FX-thread state.
     */
    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
    }

    /**
     * The items keep their order, which the assertions compare against plain java.util.List
     * values.
     */
    static List list(String... items) {
        List l = new List();
        l.Initialize();
        for (String s : items) {
            l.Add(s);
        }
        return l;
    }

    static main._matrixscorebasic_info rating(int likelihood, int consequence, int score) {
        main._matrixscorebasic_info r = new main._matrixscorebasic_info();
        r.Initialize();
        r.Likelyhood = likelihood;
        r.Consequence = consequence;
        r.Score = score;
        return r;
    }

    static main._step_info step(String description, List hazards, List controls) {
        main._step_info s = new main._step_info();
        s.Initialize();
        s.Description = description;
        s.HazardS = hazards;
        s.ControlS = controls;
        // Every step gets the same ratings, so the last assertion expects "4 3 17 2 1 5" for the
        // second step.
        s.RatingHazards = rating(4, 3, 17);
        s.RatingControls = rating(2, 1, 5);
        return s;
    }

    /** Puts a job with two permits, a PPE code, one CEM item and two steps into main (FX thread). */
    static void sampleJob() throws Exception {
        main.currentJob.Title = "Pump change";
        main.currentJob.Task = "Replace the feed pump";
        main.currentJob.Permits = list("Hot work", "Confined space");
        main._selectedtemplate = "10100000000000000000";
        // Clearing first leaves exactly one CEM item, so the test can expect it at position 0 with
        // size 1.
        modcem._clearlists();
        modcem._cem_data_info cem = new modcem._cem_data_info();
        cem.Initialize();
        // H2 is left false, so the read-back also shows that an unset flag stays false.
        cem.Index = 2;
        cem.H1 = true;
        cem.H3 = true;
        modcem._cem_data_infos.Add(cem);
        // Clearing leaves exactly the two steps below in the list.
        main.jobList.Clear();
        main.jobList.Add(step("Isolate power", list("Electric shock", "Burns"), list("Lock out")));
        main.jobList.Add(step("Lift pump", list("Back strain"), list("Use hoist", "Two person lift")));
    }

    /** Writes the sample job as main's save does and returns the file. */
    static Path writeSample(String name) throws Exception {
        Path file = Files.createTempDirectory("jsat").resolve(name);
        Files.writeString(file, FxSupport.onFx(() -> {
            sampleJob();
            // The sample is built inside the same FX call, because generatexml reads the main
            // state that sampleJob has just filled.
            return general._removenulltag(myxml._generatexml(main.jobList));
        }));
        return file;
    }

    @Test
    void generatedXmlReadsBackTheSameJob() throws Exception {
        Path file = writeSample("pump.jsat");
        FxSupport.runFx(() -> {
            // Resetting every part of the state means any value found after reading can only have
            // come from the file.
            main.currentJob.Initialize();
            main.jobList.Clear();
            modcem._clearlists();
        });
        // The folder and file name are passed separately; the read must complete with true before
        // the fields are checked.
        assertEquals(true, FxSupport.complete(FxSupport.onFx(() ->
                myxml._readxmlfile(file.getParent().toString(), file.getFileName().toString()))));
        FxSupport.runFx(() -> {
            assertEquals("Pump change", main.currentJob.Title);
            assertEquals("Replace the feed pump", main.currentJob.Task);
            assertEquals(java.util.List.of("Hot work", "Confined space"), main.currentJob.Permits.getObject());
            assertEquals("10100000000000000000", main._selectedtemplate);
            modcem._cem_data_info cem = (modcem._cem_data_info) modcem._cem_data_infos.Get(0);
            assertEquals(1, modcem._cem_data_infos.getSize());
            assertTrue(cem.Index == 2 && cem.H1 && !cem.H2 && cem.H3);
            assertEquals(2, main.jobList.getSize());
            main._step_info a = (main._step_info) main.jobList.Get(0);
            main._step_info b = (main._step_info) main.jobList.Get(1);
            assertEquals("Isolate power", a.Description);
            assertEquals(java.util.List.of("Electric shock", "Burns"), a.HazardS.getObject());
            assertEquals(java.util.List.of("Lock out"), a.ControlS.getObject());
            assertEquals("Lift pump", b.Description);
            assertEquals(java.util.List.of("Back strain"), b.HazardS.getObject());
            assertEquals(java.util.List.of("Use hoist", "Two person lift"), b.ControlS.getObject());
            // The six rating numbers are joined into one string, so a single assertion covers them
            // and shows all of them on failure.
            assertEquals("4 3 17 2 1 5", b.RatingHazards.Likelyhood + " " + b.RatingHazards.Consequence + " "
                    + b.RatingHazards.Score + " " + b.RatingControls.Likelyhood + " "
                    + b.RatingControls.Consequence + " " + b.RatingControls.Score);
        });
    }
}
