// Replacement for the B4J runtime written for this project: date text.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

public class DateTime {
    /** Date part of ticks as MM/dd/yyyy; never throws (out-of-range ticks give the number). */
    public static String Date(long ticks) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date(ticks));
        } catch (RuntimeException e) {
            return Long.toString(ticks);
        }
    }
}
