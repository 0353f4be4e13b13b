package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import com.sun.javafx.application.ParametersImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Starts the program once per test run, as main.start does, and runs code on the FX thread. */
final class FxSupport {
    interface FxAction {
        void run() throws Exception;
    }

    static Path home;
    private static boolean started;

    private FxSupport() {
    }

    /** Starts JavaFX and the program on a fresh Stage, with a temporary home and no outside server. */
    static synchronized void startProgram() throws Exception {
        if (started) {
            return;
        }
        started = true;
        home = Files.createTempDirectory("jsat-home");
        System.setProperty("user.home", home.toString());
        for (String key : new String[] {"connectivity.url", "version.win.url", "version.mac.url", "ai.proxy.url"}) {
            System.setProperty(key, System.getProperty(key, "http://127.0.0.1:9/closed"));
        }
        CompletableFuture<Void> up = new CompletableFuture<>();
        Platform.startup(() -> up.complete(null));
        up.get(20, TimeUnit.SECONDS);
        Platform.setImplicitExit(false);
        runFx(() -> {
            main app = new main();
            ParametersImpl.registerParameters(app, new ParametersImpl(new String[0]));
            app.start(new Stage());
        });
        waitUntil(() -> main._pnlheader != null && main._pnlheader.getObject().getChildren().size() == 5);
    }

    /** Runs on the FX thread and waits for the result. */
    static <T> T onFx(Callable<T> c) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                f.complete(c.call());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        return f.get(30, TimeUnit.SECONDS);
    }

    static void runFx(FxAction a) throws Exception {
        onFx(() -> {
            a.run();
            return null;
        });
    }

    /** Runs on the FX thread without waiting: for handlers that open a modal window. */
    static void later(FxAction a) {
        Platform.runLater(() -> {
            try {
                a.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Lets queued FX work (resumed subs, Sleep(0) yields) run. */
    static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            runFx(() -> { });
            Thread.sleep(40);
        }
    }

    static void waitUntil(BooleanSupplier cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!onFx(cond::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** A blank, clean, untitled template, as the New handler leaves it. */
    static void newTemplate() throws Exception {
        runFx(() -> {
            main.busy = true;
            main._newtemplate();
            main.jobList.Clear();
            main.currentFile = "Untitled";
            main._rebuildlist();
            main.dirty = false;
            main.busy = false;
        });
        settle();
    }

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Runs stubs/server/StandInServer.java on the port and returns once it listens; its log lines go to log. */
    static Process standIn(int port, String version, java.util.List<String> log) throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/StandInServer.java", String.valueOf(port), version).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String first = out.readLine();
        if (first == null || !first.startsWith("StandInServer on")) {
            throw new AssertionError("the stand-in server did not start: " + first);
        }
        Thread reader = new Thread(() -> out.lines().forEach(log::add));
        reader.setDaemon(true);
        reader.start();
        return p;
    }

    /** Waits, as a resumable sub would, for the "complete" of the sub behind the wrapper. */
    static Object complete(Common.ResumableSubWrapper wrapper) throws Exception {
        CompletableFuture<Object> f = new CompletableFuture<>();
        runFx(() -> new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                if (state == 0) {
                    state = 1;
                    Common.WaitFor("complete", ba, this, wrapper);
                } else {
                    f.complete(result[0]);
                }
            }
        }.resume(main.ba, null));
        return f.get(30, TimeUnit.SECONDS);
    }

    /** The showing window other than the main one whose title contains the text. */
    static Stage window(String title) throws Exception {
        Stage[] found = new Stage[1];
        waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Stage && w.isShowing() && ((Stage) w).getTitle() != null
                        && ((Stage) w).getTitle().contains(title) && w != main.mainForm.getObject()) {
                    found[0] = (Stage) w;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Text of the showing dialog titled so, after pressing its button with the given text. */
    static String answer(String title, String button) throws Exception {
        Stage s = window(title);
        return onFx(() -> {
            DialogPane pane = (DialogPane) s.getScene().getRoot();
            for (Node n : pane.lookupAll(".button")) {
                if (n instanceof Button && button.equals(((Button) n).getText())) {
                    ((Button) n).fire();
                }
            }
            return pane.getContentText();
        });
    }
}
