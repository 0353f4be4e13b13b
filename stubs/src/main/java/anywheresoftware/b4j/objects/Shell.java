// Replacement for the B4J runtime written for this project: starts an outside process with commons-exec.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.time.Duration;
import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecuteResultHandler;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.ExecuteWatchdog;

/** Runs the process asynchronously; nothing waits for it and no events are raised. */
public class Shell {
    private String executable;
    private List args;
    private String workingDirectory;

    /** args are passed as they are (no quoting). */
    public void InitializeDoNotHandleQuotes(String eventName, String executable, List args) {
        this.executable = executable;
        this.args = args;
    }

    public void setWorkingDirectory(String dir) {
        workingDirectory = dir;
    }

    /** Starts the process; the watchdog stops it after timeoutMs (0 or less = no limit). */
    public void Run(BA ba, long timeoutMs) {
        CommandLine cl = new CommandLine(executable);
        for (int i = 0; i < args.getSize(); i++) {
            cl.addArgument(String.valueOf(args.Get(i)), false);
        }
        DefaultExecutor.Builder<?> b = DefaultExecutor.builder();
        if (workingDirectory != null) {
            b.setWorkingDirectory(new File(workingDirectory));
        }
        DefaultExecutor executor = b.get();
        if (timeoutMs > 0) {
            executor.setWatchdog(ExecuteWatchdog.builder().setTimeout(Duration.ofMillis(timeoutMs)).get());
        }
        try {
            executor.execute(cl, new DefaultExecuteResultHandler() {
                @Override
                public void onProcessFailed(ExecuteException e) {
                    super.onProcessFailed(e);
                    System.err.println("Shell: " + executable + ": " + e.getMessage());
                }
            });
        } catch (Exception e) {
            System.err.println("Shell: " + executable + ": " + e);
        }
    }
}
