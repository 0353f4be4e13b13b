// Replacement for the B4J runtime written for this project: wrapper of a JavaFX Label.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.paint.Paint;

public class LabelWrapper extends NodeWrapper<Label> {
    public void Initialize(BA ba, String eventName) {
        Label l = new Label();
        l.setUserData("");
        setObject(l);
        NodeWrapper.addEvents(ba, l, eventName);
    }

    public void setText(String text) {
        getObject().setText(text);
    }

    public String getText() {
        return getObject().getText();
    }

    public void setWrapText(boolean wrap) {
        getObject().setWrapText(wrap);
    }

    /** A javafx.geometry.Pos name such as "CENTER" or "TOP_LEFT". */
    public void setAlignment(String alignment) {
        getObject().setAlignment(Pos.valueOf(alignment));
    }

    public void setTextColor(Paint color) {
        getObject().setTextFill(color);
    }

    public Paint getTextColor() {
        return getObject().getTextFill();
    }

    public void setFont(JFX.FontWrapper font) {
        getObject().setFont(font.getObject());
    }

    public JFX.FontWrapper getFont() {
        return AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), getObject().getFont());
    }

    public void setTooltipText(String text) {
        Tooltip t = getObject().getTooltip();
        if (t == null) {
            getObject().setTooltip(new Tooltip(text));
        } else {
            t.setText(text);
        }
    }
}
