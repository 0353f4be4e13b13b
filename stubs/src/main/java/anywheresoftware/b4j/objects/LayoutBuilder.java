// Replacement for the B4J runtime written for this project: the layout loader (FXML) and designer-script data.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class LayoutBuilder {

    /** The views of the layout being loaded, by lower-cased name, for the designer script. */
    public static class LayoutData {
        private final HashMap<String, Node> views = new HashMap<>();

        public NodeWrapper.ConcreteNodeWrapper get(String name) {
            Node n = views.get(name.toLowerCase());
            if (n == null) {
                throw new RuntimeException("The layout has no view named " + name);
            }
            return AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), n);
        }
    }

    /**
     * Reads /Files/&lt;name&gt;.fxml, moves the children of its root into parent, binds every fx:id N to the field
     * "_" + N lower-cased of the module of ba (wrapper or custom view), wires events and runs LS_&lt;name&gt;.
     */
    public static void loadLayout(BA ba, Pane parent, String name) throws Exception {
        // The layout comes from an FXML file under /Files on the classpath, whereas the LoadLayout
        // of B4J reads the .bjl files saved by its designer.
        URL url = LayoutBuilder.class.getResource("/Files/" + name + ".fxml");
        if (url == null) {
            throw new RuntimeException("Layout not found: /Files/" + name + ".fxml");
        }
        FXMLLoader loader = new FXMLLoader(url);
        Pane root = loader.load();
        ArrayList<Node> children = new ArrayList<>(root.getChildren());
        root.getChildren().clear();
        parent.getChildren().addAll(children);
        for (Node n : children) {
            defaultTags(n);
        }
        LinkedHashMap<String, Object> named = new LinkedHashMap<>();
        for (Node n : children) {
            collectNamed(n, loader.getNamespace(), named);
        }
        for (java.util.Map.Entry<String, Object> e : loader.getNamespace().entrySet()) {
            Object v = e.getValue();
            if (v instanceof Node || v instanceof MenuItem) {
                named.putIfAbsent(e.getKey(), v);
            }
        }
        Class<?> module = ba.instance != null ? ba.instance.getClass() : Class.forName(ba.className);
        LayoutData data = new LayoutData();
        for (java.util.Map.Entry<String, Object> e : named.entrySet()) {
            Object view = e.getValue();
            String eventName = e.getKey();
            if (view instanceof Node) {
                data.views.put(e.getKey().toLowerCase(), (Node) view);
                Object ev = ((Node) view).getProperties().get("eventName");
                if (ev != null) {
                    eventName = ev.toString();
                }
            }
            if (!bind(ba, module, e.getKey(), view, eventName)) {
                NodeWrapper.addEvents(ba, view, eventName);
            }
        }
        runScript(ba, parent, name, data);
    }

    private static void defaultTags(Node n) {
        if (n.getUserData() == null) {
            n.setUserData("");
        }
        if (n instanceof Pane) {
            for (Node c : ((Pane) n).getChildren()) {
                defaultTags(c);
            }
        }
    }

    /** fx:id nodes in scene-graph order (depth first); other named nodes and menu items follow. */
    private static void collectNamed(Node n, java.util.Map<String, Object> ns, LinkedHashMap<String, Object> named) {
        if (n.getId() != null && ns.get(n.getId()) == n) {
            named.put(n.getId(), n);
        }
        if (n instanceof Pane) {
            for (Node c : ((Pane) n).getChildren()) {
                collectNamed(c, ns, named);
            }
        }
    }

    /** Sets the module field for view; returns true when it is a custom view (it raises its own events). */
    private static boolean bind(BA ba, Class<?> module, String id, Object view, String eventName) throws Exception {
        Field f;
        try {
            f = module.getDeclaredField("_" + id.toLowerCase());
        } catch (NoSuchFieldException e) {
            return false;
        }
        f.setAccessible(true);
        Object target = Modifier.isStatic(f.getModifiers()) ? null : ba.instance;
        Class<?> type = f.getType();
        if (AbsObjectWrapper.class.isAssignableFrom(type)) {
            AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) type.getDeclaredConstructor().newInstance();
            f.set(target, AbsObjectWrapper.ConvertToWrapper(w, view));
            return false;
        }
        Method create = null;
        for (Method m : type.getMethods()) {
            if (m.getName().equals("_designercreateview")) {
                create = m;
            }
        }
        if (create == null) {
            return false;
        }
        Object custom = type.getDeclaredConstructor().newInstance();
        call(type.getMethod("_initialize", BA.class, String.class), custom, ba, eventName);
        Map props = new Map();
        props.Initialize();
        if (view instanceof Node) {
            for (java.util.Map.Entry<Object, Object> p : ((Node) view).getProperties().entrySet()) {
                if (p.getKey() instanceof String) {
                    props.Put(p.getKey(), p.getValue());
                }
            }
        }
        LabelWrapper lbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new Label());
        call(create, custom, view, lbl, props);
        f.set(target, custom);
        return true;
    }

    /**
     * Glue for the custom views: adds child to the base pane they are given and keeps it the base's
     * size (its actual size once laid out, else its pref size); then runs after each fit, if given.
     */
    public static void fillBase(Pane base, Region child, Runnable then) {
        Runnable fit = () -> {
            double w = Math.max(base.getWidth() > 0 ? base.getWidth() : base.getPrefWidth(), 0);
            double h = Math.max(base.getHeight() > 0 ? base.getHeight() : base.getPrefHeight(), 0);
            child.relocate(0, 0);
            child.setPrefSize(w, h);
            child.resize(w, h);
            if (then != null) {
                then.run();
            }
        };
        base.getChildren().add(child);
        base.widthProperty().addListener((o, a, b) -> fit.run());
        base.heightProperty().addListener((o, a, b) -> fit.run());
        base.prefWidthProperty().addListener((o, a, b) -> fit.run());
        base.prefHeightProperty().addListener((o, a, b) -> fit.run());
        fit.run();
    }

    private static void runScript(BA ba, Pane parent, String name, LayoutData data) throws Exception {
        Class<?> script;
        try {
            script = Class.forName("com.belredex.jsatemplatecreator.designerscripts.LS_" + name.toLowerCase());
        } catch (ClassNotFoundException e) {
            return;
        }
        double w = parent.getWidth() > 0 ? parent.getWidth() : parent.getPrefWidth();
        double h = parent.getHeight() > 0 ? parent.getHeight() : parent.getPrefHeight();
        Method m = script.getMethod("LS_general", BA.class, Node.class, LayoutValues.class, LayoutData.class,
                int.class, int.class, float.class);
        call(m, null, ba, parent, new LayoutValues(), data, (int) w, (int) h, 1f);
    }

    /** Method.invoke that passes on the exception the method threw. */
    private static Object call(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw (Error) e.getCause();
        }
    }
}
