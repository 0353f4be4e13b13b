// Replacement for the B4J library custom view "B4XLoadingIndicator", written for this project.
// An indeterminate ProgressIndicator filling the base Pane.
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.Pane;

public class b4xloadingindicator {
    private Pane base;
    private final ProgressIndicator indicator = new ProgressIndicator(ProgressIndicator.INDETERMINATE_PROGRESS);

    public String _initialize(BA ba, String eventName) {
        return "";
    }

    public String _designercreateview(Object baseObj, LabelWrapper lbl, Map props) {
        base = (Pane) baseObj;
        base.getChildren().add(indicator);
        base.widthProperty().addListener((o, a, b) -> fit());
        base.heightProperty().addListener((o, a, b) -> fit());
        fit();
        return "";
    }

    private void fit() {
        double w = base.getWidth() > 0 ? base.getWidth() : base.getPrefWidth();
        double h = base.getHeight() > 0 ? base.getHeight() : base.getPrefHeight();
        indicator.setLayoutX(0);
        indicator.setLayoutY(0);
        indicator.setPrefSize(Math.max(w, 0), Math.max(h, 0));
    }

    public String _hide() {
        indicator.setVisible(false);
        return "";
    }
}
