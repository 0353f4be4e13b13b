// Replacement for the B4J library module "CSSUtils", written for this project.
// Edits a node's inline style: old entries of the same properties are replaced, the rest kept.
package b4j.example;

import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public class cssutils {
    public static String _process_globals() {
        return "";
    }

    public static String _setborder(NodeWrapper.ConcreteNodeWrapper node, double width, JFX.PaintWrapper color, double radius) {
        setStyle(node.getObject(), new String[]{"-fx-border-color", "-fx-border-width", "-fx-border-radius"},
                new String[]{css(color.getObject()), num(width), num(radius)});
        return "";
    }

    public static String _setbackgroundcolor(NodeWrapper.ConcreteNodeWrapper node, JFX.PaintWrapper color) {
        setStyle(node.getObject(), new String[]{"-fx-background-color"}, new String[]{css(color.getObject())});
        return "";
    }

    private static void setStyle(Node n, String[] keys, String[] values) {
        StringBuilder sb = new StringBuilder();
        String old = n.getStyle() == null ? "" : n.getStyle();
        for (String part : old.split(";")) {
            String p = part.trim();
            if (p.isEmpty()) continue;
            int colon = p.indexOf(':');
            String key = (colon < 0 ? p : p.substring(0, colon)).trim();
            boolean replaced = false;
            for (String k : keys) replaced |= k.equalsIgnoreCase(key);
            if (!replaced) sb.append(p).append("; ");
        }
        for (int i = 0; i < keys.length; i++) {
            sb.append(keys[i]).append(": ").append(values[i]).append("; ");
        }
        n.setStyle(sb.toString().trim());
    }

    private static String css(Object paint) {
        if (paint instanceof Color) {
            Color c = (Color) paint;
            return "rgba(" + Math.round(c.getRed() * 255) + "," + Math.round(c.getGreen() * 255) + ","
                    + Math.round(c.getBlue() * 255) + "," + num(c.getOpacity()) + ")";
        }
        return paint == null ? "transparent" : ((Paint) paint).toString();
    }

    private static String num(double d) {
        return d == Math.rint(d) ? Long.toString((long) d) : Double.toString(d);
    }
}
