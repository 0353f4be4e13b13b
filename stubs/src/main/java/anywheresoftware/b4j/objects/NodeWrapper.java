// Replacement for the B4J runtime written for this project: base wrapper of JavaFX nodes and the event wiring.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

/** Positions are absolute: left/top = layoutX/Y, width/height = prefWidth/prefHeight. Tag = userData. */
public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {

    public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
    }

    public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
        /** False for a null-backed wrapper. */
        public boolean getSecondaryButtonPressed() {
            return getObject() != null && getObject().getButton() == MouseButton.SECONDARY;
        }
    }

    public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
        public void Consume() {
            getObject().consume();
        }
    }

    /**
     * Wires the events of the node's (or menu item's) type to ba.raiseEventFromUI(node, eventName + "_" + event).
     * Event name "" wires nothing.
     */
    public static void addEvents(BA ba, Object nodeOrMenu, String eventName) {
        if (eventName == null || eventName.isEmpty()) {
            return;
        }
        String ev = eventName.toLowerCase() + "_";
        if (nodeOrMenu instanceof MenuItem) {
            MenuItem mi = (MenuItem) nodeOrMenu;
            if (mi instanceof Menu) {
                for (MenuItem child : ((Menu) mi).getItems()) {
                    addEvents(ba, child, eventName);
                }
            } else {
                mi.addEventHandler(ActionEvent.ACTION, e -> ba.raiseEventFromUI(mi, ev + "action"));
            }
            return;
        }
        if (!(nodeOrMenu instanceof Node)) {
            return;
        }
        Node n = (Node) nodeOrMenu;
        // Only the click, enter and exit mouse events are wired here, whereas a B4J node also
        // raises others such as MousePressed, MouseReleased and MouseDragged.
        n.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> ba.raiseEventFromUI(n, ev + "mouseclicked", mouse(e)));
        n.addEventHandler(MouseEvent.MOUSE_ENTERED, e -> ba.raiseEventFromUI(n, ev + "mouseentered", mouse(e)));
        n.addEventHandler(MouseEvent.MOUSE_EXITED, e -> ba.raiseEventFromUI(n, ev + "mouseexited", mouse(e)));
        if (n instanceof Button) {
            n.addEventHandler(ActionEvent.ACTION, e -> ba.raiseEventFromUI(n, ev + "click"));
        } else if (n instanceof CheckBox) {
            ((CheckBox) n).selectedProperty().addListener((o, was, now) -> ba.raiseEventFromUI(n, ev + "checkedchange", now));
        } else if (n instanceof RadioButton) {
            ((RadioButton) n).selectedProperty().addListener((o, was, now) -> ba.raiseEventFromUI(n, ev + "selectedchange", now));
        } else if (n instanceof TextInputControl) {
            TextInputControl t = (TextInputControl) n;
            t.textProperty().addListener((o, was, now) -> ba.raiseEventFromUI(n, ev + "textchanged", was, now));
            t.focusedProperty().addListener((o, was, now) -> ba.raiseEventFromUI(n, ev + "focuschanged", now));
        } else if (n instanceof MenuBar) {
            for (Menu m : ((MenuBar) n).getMenus()) {
                addEvents(ba, m, eventName);
            }
        }
    }

    private static MouseEventWrapper mouse(MouseEvent e) {
        return AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), e);
    }

    public void setStyle(String style) {
        getObject().setStyle(style);
    }

    public String getStyle() {
        return getObject().getStyle();
    }

    public void setTag(Object tag) {
        getObject().setUserData(tag);
    }

    /** Never null: a node without a tag gives "". */
    public Object getTag() {
        Object tag = getObject().getUserData();
        return tag == null ? "" : tag;
    }

    public void setVisible(boolean visible) {
        getObject().setVisible(visible);
    }

    public boolean getVisible() {
        return getObject().isVisible();
    }

    public void setEnabled(boolean enabled) {
        getObject().setDisable(!enabled);
    }

    public boolean getEnabled() {
        return !getObject().isDisable();
    }

    public void setAlpha(double alpha) {
        getObject().setOpacity(alpha);
    }

    public void RequestFocus() {
        getObject().requestFocus();
    }

    public void setMouseCursor(Cursor cursor) {
        getObject().setCursor(cursor);
    }

    public double getLeft() {
        return getObject().getLayoutX();
    }

    public void setLeft(double left) {
        getObject().setLayoutX(left);
    }

    public double getTop() {
        return getObject().getLayoutY();
    }

    public void setTop(double top) {
        getObject().setLayoutY(top);
    }

    public double getPrefWidth() {
        Node n = getObject();
        if (n instanceof Region) {
            return ((Region) n).getPrefWidth();
        }
        return n instanceof ImageView ? ((ImageView) n).getFitWidth() : n.prefWidth(-1);
    }

    public double getPrefHeight() {
        Node n = getObject();
        if (n instanceof Region) {
            return ((Region) n).getPrefHeight();
        }
        return n instanceof ImageView ? ((ImageView) n).getFitHeight() : n.prefHeight(-1);
    }

    /** Sets prefWidth and resizes the node at once, so getWidth() follows before the next layout pass. */
    public void setPrefWidth(double width) {
        Node n = getObject();
        if (n instanceof Region) {
            Region r = (Region) n;
            r.setPrefWidth(width);
            r.resize(width, r.getHeight());
        } else if (n instanceof ImageView) {
            ((ImageView) n).setFitWidth(width);
        }
    }

    public void setPrefHeight(double height) {
        Node n = getObject();
        if (n instanceof Region) {
            Region r = (Region) n;
            r.setPrefHeight(height);
            r.resize(r.getWidth(), height);
        } else if (n instanceof ImageView) {
            ((ImageView) n).setFitHeight(height);
        }
    }

    /** The actual width when laid out, else prefWidth. */
    public double getWidth() {
        Node n = getObject();
        double w = n instanceof Region ? ((Region) n).getWidth() : n.getLayoutBounds().getWidth();
        return w > 0 ? w : getPrefWidth();
    }

    public double getHeight() {
        Node n = getObject();
        double h = n instanceof Region ? ((Region) n).getHeight() : n.getLayoutBounds().getHeight();
        return h > 0 ? h : getPrefHeight();
    }

    public void SetSize(double width, double height) {
        setPrefWidth(width);
        setPrefHeight(height);
    }
}
