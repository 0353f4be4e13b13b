// Replacement for the B4J runtime written for this project: calls methods by name through reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** Wraps the named class, so RunMethod calls its static methods. */
    public JavaObject InitializeStatic(String className) {
        try {
            setObject(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    public JavaObject RunMethodJO(String name, Object[] args) {
        return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RunMethod(name, args));
    }

    /**
     * Calls the method with that name and a fitting parameter list: a static method when the wrapped
     * object is a Class, else an instance method. Booleans and numbers unbox, a String becomes the
     * enum constant of an enum parameter, null fits any object parameter.
     */
    public Object RunMethod(String name, Object[] args) {
        Object target = getObject();
        boolean isStatic = target instanceof Class;
        Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
        Object[] given = args == null ? new Object[0] : args;
        for (Method m : candidates(cls, name, given.length, isStatic)) {
            Object[] converted = convert(m.getParameterTypes(), given);
            if (converted == null) {
                continue;
            }
            try {
                return m.invoke(isStatic ? null : target, converted);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (c instanceof RuntimeException) {
                    throw (RuntimeException) c;
                }
                if (c instanceof Error) {
                    throw (Error) c;
                }
                throw new RuntimeException(c);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("Method not found: " + cls.getName() + "." + name + " with " + given.length
                + " argument(s)");
    }

    /** Methods of that name and arity that can be invoked from here. */
    private static java.util.List<Method> candidates(Class<?> cls, String name, int count, boolean isStatic) {
        ArrayList<Method> found = new ArrayList<>();
        if (isStatic) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(name) && m.getParameterCount() == count
                            && Modifier.isStatic(m.getModifiers())) {
                        if (!m.trySetAccessible()) {
                            continue;
                        }
                        found.add(m);
                    }
                }
            }
            return found;
        }
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == count) {
                Method usable = publicDeclaration(m.getDeclaringClass(), m);
                if (usable != null) {
                    found.add(usable);
                }
            }
        }
        return found;
    }

    /** The same method as declared by a public, exported type (m may live in a hidden class). */
    private static Method publicDeclaration(Class<?> c, Method m) {
        if (c == null) {
            return null;
        }
        if (Modifier.isPublic(c.getModifiers()) && c.getModule().isExported(c.getPackageName())) {
            try {
                return c.getMethod(m.getName(), m.getParameterTypes());
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
        Method r = publicDeclaration(c.getSuperclass(), m);
        for (Class<?> i : c.getInterfaces()) {
            if (r == null) {
                r = publicDeclaration(i, m);
            }
        }
        return r;
    }

    /** The args fitted to the parameter types, or null when they do not fit. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object[] convert(Class<?>[] types, Object[] args) {
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = types[i];
            Object a = args[i];
            if (a == null) {
                if (t.isPrimitive()) {
                    return null;
                }
                out[i] = null;
            } else if (t.isEnum() && a instanceof String) {
                try {
                    out[i] = Enum.valueOf((Class<Enum>) t, (String) a);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            } else if ((t == boolean.class || t == Boolean.class) && a instanceof Boolean) {
                out[i] = a;
            } else if ((t == char.class || t == Character.class) && a instanceof Character) {
                out[i] = a;
            } else if (a instanceof Number && (t.isPrimitive() || Number.class.isAssignableFrom(t))
                    && t != boolean.class && t != char.class) {
                out[i] = number((Number) a, t);
                if (out[i] == null) {
                    return null;
                }
            } else if (t.isInstance(a)) {
                out[i] = a;
            } else {
                return null;
            }
        }
        return out;
    }

    private static Object number(Number n, Class<?> t) {
        if (t == int.class || t == Integer.class) return n.intValue();
        if (t == long.class || t == Long.class) return n.longValue();
        if (t == double.class || t == Double.class) return n.doubleValue();
        if (t == float.class || t == Float.class) return n.floatValue();
        if (t == short.class || t == Short.class) return n.shortValue();
        if (t == byte.class || t == Byte.class) return n.byteValue();
        return t.isInstance(n) ? n : null;
    }
}
