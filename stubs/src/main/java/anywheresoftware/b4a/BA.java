// Replacement for the B4J runtime written for this project: event dispatch by sub name, resumable
// sub bookkeeping (Sleep / Wait For / Return) and the value converters the generated code calls.
package anywheresoftware.b4a;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

public class BA {
    public static String packageName;
    public String className;
    public Object instance;
    public HashMap<String, Method> htSubs;
    /** Last exception given to setLastException (read by Common.LastException). */
    public Exception lastException;

    /** Source of the event being handled (Common.Sender). */
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<>();

    public BA(String packageName, String className, Object instance) {
        BA.packageName = packageName;
        this.className = className;
        this.instance = instance;
    }

    /** Registers every declared method whose name starts with "_" under its lower-cased name. */
    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.putIfAbsent(m.getName().toLowerCase(), m);
            }
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    // ---------------------------------------------------------------- events

    public Object raiseEvent(Object sender, String event, Object... params) {
        try {
            return dispatch(sender, event, params);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        return raiseEvent(sender, event, params);
    }

    /** Same dispatch as raiseEvent; anything thrown is printed, never passed on. */
    public Object raiseEventFromUI(Object sender, String event, Object... params) {
        try {
            return dispatch(sender, event, params);
        } catch (Throwable t) {
            printException(t, true);
            return null;
        }
    }

    private Object dispatch(Object sender, String event, Object[] params) throws Exception {
        if (htSubs == null) {
            try {
                loadHtSubs(Class.forName(className));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        Method m = htSubs.get("_" + event.toLowerCase());
        if (m == null) {
            return null;
        }
        boolean isStatic = Modifier.isStatic(m.getModifiers());
        if (!isStatic && instance == null) {
            return null;
        }
        Object[] args = convertArgs(m.getParameterTypes(), params == null ? new Object[0] : params);
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(isStatic ? null : instance, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception) {
                throw (Exception) c;
            }
            throw (Error) c;
        } finally {
            senderHolder.set(previous);
        }
    }

    /** Fits the given values to the parameter types: extra values are dropped, missing ones are defaults. */
    private static Object[] convertArgs(Class<?>[] types, Object[] params) {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = convertArg(i < params.length ? params[i] : null, types[i]);
        }
        return args;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object convertArg(Object v, Class<?> t) {
        if (t.isPrimitive()) {
            if (v instanceof AbsObjectWrapper) {
                v = ((AbsObjectWrapper) v).getObject();
            }
            if (t == boolean.class) {
                return v != null && ObjectToBoolean(v);
            }
            if (t == char.class) {
                return v == null ? '\0' : ObjectToChar(v);
            }
            return castNumber(v == null ? 0 : ObjectToNumber(v), t);
        }
        if (v == null || t.isInstance(v)) {
            return v;
        }
        if (AbsObjectWrapper.class.isAssignableFrom(t)) {
            try {
                AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
                return AbsObjectWrapper.ConvertToWrapper(w,
                        v instanceof AbsObjectWrapper ? ((AbsObjectWrapper) v).getObject() : v);
            } catch (ReflectiveOperationException e) {
                return v;
            }
        }
        if (v instanceof AbsObjectWrapper && t.isInstance(((AbsObjectWrapper) v).getObject())) {
            return ((AbsObjectWrapper) v).getObject();
        }
        if (t == String.class) {
            return ObjectToString(v);
        }
        if (v instanceof Number && Number.class.isAssignableFrom(t)) {
            return castNumber(((Number) v).doubleValue(), t);
        }
        return v;
    }

    private static Object castNumber(double d, Class<?> t) {
        if (t == int.class || t == Integer.class) return (int) d;
        if (t == long.class || t == Long.class) return (long) d;
        if (t == float.class || t == Float.class) return (float) d;
        if (t == short.class || t == Short.class) return (short) d;
        if (t == byte.class || t == Byte.class) return (byte) d;
        return d;
    }

    // ---------------------------------------------------------------- resumable subs

    /** A generated state machine; the runtime calls resume again after Sleep / Wait For. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        private volatile boolean finished;
        private volatile Object returnValue;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** One registered Wait For: {event (lower case), sender, ba, sub}. */
    private static final ArrayList<Object[]> waits = new ArrayList<>();
    /** Daemon thread that times Sleep and Timer ticks; the work itself goes to the FX thread. */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread th = new Thread(task, "B4J-Scheduler");
        th.setDaemon(true);
        return th;
    });

    /**
     * Registers a Wait For (glue for Common.WaitFor). A "complete" wait on a sub that has already
     * returned is resumed at once (later, on the FX thread) with the value it returned.
     */
    public static void registerWait(String event, BA ba, ResumableSub rs, Object sender) {
        String ev = event.toLowerCase();
        synchronized (waits) {
            waits.removeIf(w -> w[3] == rs);
            if (ev.equals("complete") && sender instanceof ResumableSub && ((ResumableSub) sender).finished) {
                resumeLater(ba, rs, new Object[] {((ResumableSub) sender).returnValue}, 0);
                return;
            }
            waits.add(new Object[] {ev, sender, ba, rs});
        }
    }

    /** Marks rs finished, keeps value and resumes whoever waits for its "complete" (glue for Common). */
    public static void returnFromSub(ResumableSub rs, Object value) {
        synchronized (waits) {
            if (rs.finished) {
                return;
            }
            rs.returnValue = value;
            rs.finished = true;
            resumeWaitFor("complete", rs, value);
        }
    }

    /**
     * If a Wait For is registered for (event, sender) it is removed and its sub resumed later on the
     * FX thread with result = params. Returns whether one was found.
     */
    public static boolean resumeWaitFor(String event, Object sender, Object... params) {
        String ev = event.toLowerCase();
        boolean found = false;
        synchronized (waits) {
            for (Iterator<Object[]> it = waits.iterator(); it.hasNext();) {
                Object[] w = it.next();
                if (w[0].equals(ev) && w[1] == sender) {
                    it.remove();
                    resumeLater((BA) w[2], (ResumableSub) w[3], params, 0);
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Calls rs.resume(ba, result) later on the FX thread (after ms when ms > 0); a finished sub is
     * never resumed and anything it throws is printed (glue for Common.Sleep).
     */
    public static void resumeLater(BA ba, ResumableSub rs, Object[] result, long ms) {
        Runnable r = () -> {
            if (rs.finished) {
                return;
            }
            try {
                rs.resume(ba, result);
            } catch (Throwable t) {
                printException(t, true);
            }
        };
        if (ms <= 0) {
            Platform.runLater(r);
            return;
        }
        scheduler.schedule(() -> Platform.runLater(r), ms, TimeUnit.MILLISECONDS);
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String method, Object sender, Object[] args) throws Exception;
    }

    // ---------------------------------------------------------------- converters

    public static String ObjectToString(Object o) {
        if (o == null) {
            return "null";
        }
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return Long.toString((long) d);
            }
        }
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Boolean) {
            return ((Boolean) o) ? 1 : 0;
        }
        if (o instanceof Character) {
            return (Character) o;
        }
        if (o instanceof javafx.scene.paint.Color) {
            javafx.scene.paint.Color c = (javafx.scene.paint.Color) o;
            int a = (int) Math.round(c.getOpacity() * 255);
            int r = (int) Math.round(c.getRed() * 255);
            int g = (int) Math.round(c.getGreen() * 255);
            int b = (int) Math.round(c.getBlue() * 255);
            return (a << 24) | (r << 16) | (g << 8) | b;
        }
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character) {
            return (Character) o;
        }
        if (o instanceof Number) {
            return (char) ((Number) o).intValue();
        }
        return String.valueOf(o).charAt(0);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    /** Index of the first option equal to value (numbers by value across boxing), else -1. */
    public static int switchObjectToInt(Object value, Object... options) {
        for (int i = 0; i < options.length; i++) {
            Object o = options[i];
            if (value instanceof Number && o instanceof Number) {
                if (((Number) value).doubleValue() == ((Number) o).doubleValue()) {
                    return i;
                }
            } else if (value == null ? o == null : value.equals(o)) {
                return i;
            }
        }
        return -1;
    }

    /** "[Field=value, ...]" from the public instance fields of a generated type. */
    public static String TypeToString(Object o, boolean unused) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            if (sb.length() > 1) {
                sb.append(", ");
            }
            Object v;
            try {
                v = f.get(o);
            } catch (IllegalAccessException e) {
                v = "?";
            }
            sb.append(f.getName()).append('=').append(ObjectToString(v));
        }
        return sb.append(']').toString();
    }

    public static void printException(Throwable t, boolean unused) {
        t.printStackTrace();
    }
}
