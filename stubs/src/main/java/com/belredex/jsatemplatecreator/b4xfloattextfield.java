// Replacement for the B4J library custom view "B4XFloatTextField", written for this project.
// A TextField filling the base Pane; the hint is shown as prompt text (also while focused).
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.LayoutBuilder;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

public class b4xfloattextfield {
    public float _largelabeltextsize = 14;
    public float _smalllabeltextsize = 10;
    public String _hinttext = "";

    private BA ba;
    private String eventName = "";
    private final TextField field = new TextField();

    public String _initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName;
        return "";
    }

    public String _designercreateview(Object baseObj, LabelWrapper lbl, Map props) {
        field.setStyle("-fx-prompt-text-fill: gray;");
        LayoutBuilder.fillBase((Pane) baseObj, field, null);
        field.textProperty().addListener((o, oldText, newText) -> {
            if (ba != null && !eventName.isEmpty()) {
                ba.raiseEventFromUI(this, eventName + "_textchanged", oldText, newText);
            }
        });
        return "";
    }

    /** Applies _hinttext. */
    public String _update() {
        // Only the hint text is applied here; the two label size fields are never read, and no
        // floating hint label moves on focus as it does in the library.
        field.setPromptText(_hinttext);
        return "";
    }

    public String _settext(String text) {
        field.setText(text);
        return "";
    }

    public String _gettext() {
        return field.getText();
    }

    public B4XViewWrapper _gettextfield() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), field);
    }
}
