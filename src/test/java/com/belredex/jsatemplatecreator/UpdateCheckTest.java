package com.belredex.jsatemplatecreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** general._checkversion, which Help > "Check for updates..." and the start-up check rest on. */
class UpdateCheckTest {
    static final String SERVED = "9.5";
    static Process server;
    static int port;
    static final List<String> log = Collections.synchronizedList(new ArrayList<>());

    @BeforeAll
    static void start() throws Exception {
        FxSupport.startProgram();
        port = FxSupport.freePort();
        server = FxSupport.standIn(port, SERVED, log);
    }

    @AfterAll
    static void stop() {
        server.destroy();
        pointAt("http://127.0.0.1:9/closed");
    }

    static void pointAt(String base) {
        System.setProperty("version.win.url", base + "/downloads/win-version.txt");
        System.setProperty("version.mac.url", base + "/downloads/mac-version.txt");
    }

    static boolean check() throws Exception {
        Common.ResumableSubWrapper rs = FxSupport.onFx(general::_checkversion);
        return (Boolean) FxSupport.complete(rs);
    }

    /** The program's version is hidden: whether it reads as a number decides what the comparison gives. */
    static Double programVersion() {
        try {
            // Returns null when the version does not parse as a number; the test then expects
            // neither the connected flag nor an update.
            return Double.parseDouble(main.appVersion);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Test
    void checkVersionAgainstStandInAndClosedPort() throws Exception {
        pointAt("http://127.0.0.1:" + port);
        general._latestversion = "";
        boolean update = check();
        // Only the file for the running platform is requested, and the log line records its path
        // with status 200.
        String file = (main.isWindows ? "win" : "mac") + "-version.txt";
        FxSupport.waitUntil(() -> log.contains("GET /downloads/" + file + " -> 200"));
        assertEquals(SERVED, general._latestversion);
        Double mine = programVersion();
        // With a numeric program version such as 9.4, the connected flag is true and 9.5 > 9.4
        // reports an update. With a version of 9.5 or higher, no update is reported.
        assertEquals(mine != null, general._isconnected);
        assertEquals(mine != null && Double.parseDouble(SERVED) > mine, update);

        // A newly chosen free port with no server behind it. The check returns false, clears a
        // connected flag that was preset to true, and leaves latestversion empty.
        pointAt("http://127.0.0.1:" + FxSupport.freePort());
        general._isconnected = true;
        general._latestversion = "";
        assertFalse(check());
        assertFalse(general._isconnected);
        assertEquals("", general._latestversion);
    }
}
