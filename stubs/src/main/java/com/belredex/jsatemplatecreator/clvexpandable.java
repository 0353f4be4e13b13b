// Replacement for the B4J library class "CLVExpandable", written for this project.
// Expands/collapses customlistview items between two heights with a short animation.
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import b4j.example.customlistview;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

public class clvexpandable {
    private customlistview clv;

    /** The list value of an expandable item. */
    public static class _expandableitemdata {
        public boolean Expanded;
        /** The data given to CreateExpandableItem (cempage._itemdata). */
        public Object Value;
        public int CollapsedHeight;
        public int ExpandedHeight;
        Timeline animation;
    }

    public String _initialize(BA ba, customlistview clv) {
        this.clv = clv;
        return "";
    }

    /** data must have int fields CollapsedHeight and ExpandedHeight. */
    public _expandableitemdata CreateExpandableItem(B4XViewWrapper pnl, Object data) {
        _expandableitemdata e = new _expandableitemdata();
        e.Value = data;
        e.CollapsedHeight = intField(data, "CollapsedHeight");
        e.ExpandedHeight = intField(data, "ExpandedHeight");
        Pane p = (Pane) pnl.getObject();
        e.Expanded = p.getPrefHeight() > e.CollapsedHeight;
        return e;
    }

    public void ExpandItem(int index) {
        resize(index, true);
    }

    public void CollapseItem(int index) {
        resize(index, false);
    }

    public void ToggleItem(int index) {
        _expandableitemdata e = (_expandableitemdata) clv._getvalue(index);
        resize(index, !e.Expanded);
    }

    private void resize(int index, boolean expand) {
        _expandableitemdata e = (_expandableitemdata) clv._getvalue(index);
        e.Expanded = expand;
        Pane p = (Pane) clv._getpanel(index).getObject();
        double target = expand ? e.ExpandedHeight : e.CollapsedHeight;
        if (e.animation != null) e.animation.stop();
        // prefHeight is animated; the list moves the following items on every change.
        e.animation = new Timeline(new KeyFrame(Duration.millis(clv._animationduration),
                new KeyValue(p.prefHeightProperty(), target)));
        e.animation.play();
    }

    private static int intField(Object o, String name) {
        try {
            return ((Number) o.getClass().getField(name).get(o)).intValue();
        } catch (Exception ex) {
            throw new RuntimeException("clvexpandable: item data has no int field " + name, ex);
        }
    }
}
