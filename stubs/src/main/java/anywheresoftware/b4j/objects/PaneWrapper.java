// Replacement for the B4J runtime written for this project: wrappers of JavaFX panes (layout loading in LayoutBuilder).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.Node;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {

    /** Iterates over the pane's direct children (raw Nodes). */
    public static class ConcretePaneWrapper extends PaneWrapper<Pane> implements BA.IterableList {
        public void Initialize(BA ba, String eventName) {
            Pane p = new Pane();
            p.setUserData("");
            setObject(p);
            NodeWrapper.addEvents(ba, p, eventName);
        }

        @Override
        public int getSize() {
            return getObject().getChildren().size();
        }

        @Override
        public Object Get(int index) {
            return getObject().getChildren().get(index);
        }
    }

    /** The root pane of a Form. */
    public static class AnchorPaneWrapper extends PaneWrapper<AnchorPane> {
    }

    /** Loads /Files/&lt;layout&gt;.fxml into this pane and binds its views to the module of ba. */
    public void LoadLayout(BA ba, String layout) throws Exception {
        LayoutBuilder.loadLayout(ba, getObject(), layout);
    }

    public void RemoveAllNodes() {
        getObject().getChildren().clear();
    }

    /** Adds node at left/top with size width x height (-1 keeps a size). */
    public void AddNode(Node node, double left, double top, double width, double height) {
        getObject().getChildren().add(node);
        ConcreteNodeWrapper w = AbsObjectWrapper.ConvertToWrapper(new ConcreteNodeWrapper(), node);
        w.setLeft(left);
        w.setTop(top);
        if (width >= 0) {
            w.setPrefWidth(width);
        }
        if (height >= 0) {
            w.setPrefHeight(height);
        }
    }

    public ConcreteNodeWrapper GetNode(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteNodeWrapper(), getObject().getChildren().get(index));
    }

    /** All descendant nodes, depth first in child order. */
    public BA.IterableList GetAllViewsRecursive() {
        List list = new List();
        list.Initialize();
        addAll(getObject(), list);
        return list;
    }

    private static void addAll(Pane p, List list) {
        for (Node n : p.getChildren()) {
            list.Add(n);
            if (n instanceof Pane) {
                addAll((Pane) n, list);
            }
        }
    }
}
