// Replacement for the B4J runtime written for this project: wrappers of JavaFX TextField and TextArea.
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
    public String getText() {
        return getObject().getText();
    }

    public void setText(String text) {
        getObject().setText(text);
    }

    /** Selects from start to end (equal values put the caret there). */
    public void SetSelection(int start, int end) {
        getObject().selectRange(start, end);
    }

    public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
    }

    public static class TextAreaWrapper extends TextInputControlWrapper<TextArea> {
    }
}
