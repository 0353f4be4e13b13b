// Replacement for the B4J runtime written for this project: wrappers of a JavaFX Button and RadioButton.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.paint.Paint;

public class ButtonWrapper extends NodeWrapper<Button> {
    public void setTextColor(Paint color) {
        getObject().setTextFill(color);
    }

    public static class RadioButtonWrapper extends NodeWrapper<RadioButton> {
        public boolean getSelected() {
            return getObject().isSelected();
        }

        public void setSelected(boolean selected) {
            getObject().setSelected(selected);
        }
    }
}
