// Replacement for the B4J library custom view "B4XLoadingIndicator", written for this project.
// An indeterminate ProgressIndicator filling the base Pane.
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.LayoutBuilder;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.Pane;

public class b4xloadingindicator {
    private final ProgressIndicator indicator = new ProgressIndicator(ProgressIndicator.INDETERMINATE_PROGRESS);

    public String _initialize(BA ba, String eventName) {
        return "";
    }

    public String _designercreateview(Object baseObj, LabelWrapper lbl, Map props) {
        LayoutBuilder.fillBase((Pane) baseObj, indicator, null);
        return "";
    }

    public String _hide() {
        indicator.setVisible(false);
        return "";
    }
}
