// Replacement for the B4J runtime written for this project: wrapper of a JavaFX CheckBox.
package anywheresoftware.b4j.objects;

import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends NodeWrapper<CheckBox> {
    public void setText(String text) {
        getObject().setText(text);
    }

    /** CheckedChange is raised through the selected listener, also for this call. */
    public void setChecked(boolean checked) {
        getObject().setSelected(checked);
    }

    public boolean getChecked() {
        return getObject().isSelected();
    }
}
