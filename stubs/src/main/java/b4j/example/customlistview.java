// Replacement for the B4J library "CustomListView" (xCustomListView), written for this project.
// A ScrollPane that fills the base Pane; item panels are stacked in a content Pane.
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.LayoutBuilder;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Rectangle;

public class customlistview {
    /** The scroll view (a ScrollPane whose content is a Pane; content prefWidth = content width). */
    public B4XViewWrapper _sv = new B4XViewWrapper();
    /** Length of the list animations in ms (clvexpandable uses it too). */
    public int _animationduration = 300;

    private BA ba;
    private String eventName = "";
    private Pane base;
    private ScrollPane scroll;
    private Pane content;
    private boolean horizontal;
    private final java.util.ArrayList<Item> items = new java.util.ArrayList<>();

    private static class Item {
        Pane panel;
        Object value;
        ChangeListener<Number> sizeListener;
    }

    public String _initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName;
        return "";
    }

    public String _designercreateview(Object baseObj, LabelWrapper lbl, Map props) {
        base = (Pane) baseObj;
        Object h = props == null ? null : props.Get("horizontal");
        horizontal = h != null && String.valueOf(h).equalsIgnoreCase("true");
        content = new Pane();
        scroll = new ScrollPane(content);
        scroll.setPannable(false);
        if (horizontal) {
            scroll.setVbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
            scroll.setHbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
            // No inset of its own, so content as wide as the scroll view (fillPpeList) does not scroll.
            scroll.setStyle("-fx-padding: 0; -fx-background-insets: 0;");
        } else {
            scroll.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
            scroll.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        }
        _sv = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), scroll);
        // The scroll view follows the base size; the cross-axis content size follows it too.
        LayoutBuilder.fillBase(base, scroll, () -> {
            if (horizontal) {
                content.setPrefHeight(scroll.getPrefHeight());
            } else {
                content.setPrefWidth(scroll.getPrefWidth());
            }
        });
        relayout();
        return "";
    }

    private double sizeOf(Pane p) {
        double s = horizontal ? p.getPrefWidth() : p.getPrefHeight();
        if (s < 0) s = horizontal ? p.prefWidth(-1) : p.prefHeight(-1);
        return s;
    }

    /** Places the item panels one after the other and sets the content length. */
    private void relayout() {
        if (content == null) return;
        double pos = 0;
        for (Item it : items) {
            it.panel.setLayoutX(horizontal ? pos : 0);
            it.panel.setLayoutY(horizontal ? 0 : pos);
            pos += sizeOf(it.panel);
        }
        if (horizontal) {
            content.setPrefWidth(pos);
        } else {
            content.setPrefHeight(pos);
        }
    }

    public String _add(B4XViewWrapper pnl, Object value) {
        return _insertat(items.size(), pnl, value);
    }

    public String _insertat(int index, B4XViewWrapper pnl, Object value) {
        Item it = new Item();
        it.panel = (Pane) pnl.getObject();
        it.value = value;
        Rectangle clip = new Rectangle();
        clip.widthProperty().bind(it.panel.widthProperty());
        clip.heightProperty().bind(it.panel.heightProperty());
        it.panel.setClip(clip);
        it.sizeListener = (o, a, b) -> relayout();
        it.panel.prefWidthProperty().addListener(it.sizeListener);
        it.panel.prefHeightProperty().addListener(it.sizeListener);
        it.panel.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
            if (e.getButton() != MouseButton.PRIMARY) return;
            e.consume();
            int i = items.indexOf(it);
            if (i >= 0 && ba != null) {
                ba.raiseEventFromUI(this, eventName + "_itemclick", i, it.value);
            }
        });
        items.add(index, it);
        if (content != null) {
            content.getChildren().add(Math.min(index, content.getChildren().size()), it.panel);
        }
        relayout();
        return "";
    }

    public String _removeat(int index) {
        Item it = items.remove(index);
        it.panel.prefWidthProperty().removeListener(it.sizeListener);
        it.panel.prefHeightProperty().removeListener(it.sizeListener);
        if (content != null) content.getChildren().remove(it.panel);
        relayout();
        return "";
    }

    public String _clear() {
        while (!items.isEmpty()) {
            _removeat(items.size() - 1);
        }
        if (scroll != null) {
            scroll.setVvalue(0);
            scroll.setHvalue(0);
        }
        return "";
    }

    public int _getsize() {
        return items.size();
    }

    public Object _getvalue(int index) {
        return items.get(index).value;
    }

    /** The same panel that was added. */
    public B4XViewWrapper _getpanel(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), items.get(index).panel);
    }

    /** Index of the item whose panel holds the given view (walks up its parents), or -1. */
    public int _getitemfromview(B4XViewWrapper v) {
        Object o = v == null ? null : v.getObjectOrNull();
        if (!(o instanceof Node)) return -1;
        for (Node n = (Node) o; n != null; n = n.getParent()) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).panel == n) return i;
            }
        }
        return -1;
    }

    /**
     * Unlike the library's ScrollToItem, which scrolls to the item with an animation, this sets
     * the scroll position at once: the item's start divided by the length that can scroll, so an
     * item starting at 500 with 1000 to scroll gives 0.5.
     */
    public String _scrolltoitem(int index) {
        if (scroll == null || index < 0 || index >= items.size()) return "";
        Pane p = items.get(index).panel;
        if (horizontal) {
            double extra = content.getPrefWidth() - scroll.getViewportBounds().getWidth();
            scroll.setHvalue(extra <= 0 ? 0 : Math.min(1, p.getLayoutX() / extra));
        } else {
            double extra = content.getPrefHeight() - scroll.getViewportBounds().getHeight();
            scroll.setVvalue(extra <= 0 ? 0 : Math.min(1, p.getLayoutY() / extra));
        }
        return "";
    }

    public B4XViewWrapper _asview() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
    }

    public B4XViewWrapper _getbase() {
        return _asview();
    }
}
