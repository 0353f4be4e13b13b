// Replacement for the B4J runtime written for this project: the B4X keywords the generated code calls.
package anywheresoftware.b4a.keywords;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import javafx.application.Platform;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final File File = new File();

    private static double density = 1;
    private static final Random random = new Random();

    public static void LogImpl(String id, String msg, int color) {
        System.out.println(msg);
    }

    public static void LogDebug(String msg) {
        System.out.println(msg);
    }

    /** Takes the screen dpi; density = dpi / 96 (stays 1 when the dpi is unknown). */
    public static void setDensity(double dpi) {
        density = dpi > 0 ? dpi / 96.0 : 1;
    }

    public static int DipToCurrent(int dip) {
        return (int) Math.round(dip * density);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.setObject(new ArrayList<>(Arrays.asList(items)));
        return l;
    }

    /** Source of the event being handled on that ba. */
    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba.lastException;
    }

    public static String GetSystemProperty(String key, String def) {
        return System.getProperty(key, def);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    /** Random int from min (inclusive) to maxExclusive. */
    public static int Rnd(int min, int maxExclusive) {
        return maxExclusive <= min ? min : min + random.nextInt(maxExclusive - min);
    }

    public static String NumberFormat(double number, int minInt, int maxFrac) {
        return NumberFormat2(number, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        f.setGroupingSize(3);
        f.setRoundingMode(java.math.RoundingMode.HALF_UP);
        return f.format(number);
    }

    public static void ExitApplication() {
        Platform.exit();
        System.exit(0);
    }

    // ---------------------------------------------------------------- resumable subs

    /** Resumes rs once after ms (0 = a yield) through Platform.runLater; never inline. */
    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        BA.resumeLater(ba, rs, new Object[0], ms);
    }

    /**
     * Registers rs to be resumed when event is raised for sender (a ResumableSubWrapper is unwrapped
     * to its sub; "complete" of a sub that already returned resumes rs with the kept value).
     */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        if (sender instanceof ResumableSubWrapper) {
            sender = ((ResumableSubWrapper) sender).getObject();
        }
        BA.registerWait(event, ba, rs, sender);
    }

    /** Marks rs finished, keeps value and resumes its waiter (if any) with new Object[]{value}. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.returnFromSub(rs, value);
    }

    /** What an async sub returns; the sender of Wait For (..."complete"). */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }
}
