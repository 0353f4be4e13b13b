// Replacement for the B4J runtime written for this project: raises <event>_tick on the FX thread.
package anywheresoftware.b4a.objects;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import javafx.application.Platform;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private ScheduledFuture<?> future;
    /** Bumped on every change so ticks queued before a disable are dropped. */
    private volatile int generation;

    public void Initialize(BA ba, String event, long ms) {
        setEnabled(false);
        this.ba = ba;
        this.event = event;
        this.interval = ms;
    }

    public synchronized void setEnabled(boolean enabled) {
        generation++;
        if (future != null) {
            future.cancel(false);
            future = null;
        }
        if (enabled) {
            int gen = generation;
            future = BA.scheduler.scheduleAtFixedRate(() -> Platform.runLater(() -> {
                if (gen == generation) {
                    ba.raiseEventFromUI(this, event + "_tick");
                }
            }), interval, interval, TimeUnit.MILLISECONDS);
        }
    }
}
