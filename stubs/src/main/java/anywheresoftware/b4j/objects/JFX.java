// Replacement for the B4J runtime written for this project: JavaFX helpers (dialogs, images, fonts, colours, cursors).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.InputStream;
import javafx.event.ActionEvent;
import javafx.scene.Cursor;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.stage.Screen;
import javafx.stage.Window;

/** All members are static, so they also work through a JFX variable that was never set. */
public class JFX {
    public static final Colors Colors = new Colors();
    public static final Cursors Cursors = new Cursors();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final AlertType MSGBOX_CONFIRMATION = AlertType.CONFIRMATION;
    public static final AlertType MSGBOX_INFORMATION = AlertType.INFORMATION;

    /**
     * Only seven named colours and ARGB are offered here, whereas the fx.Colors of B4J also has
     * others, for example Transparent and an RGB method.
     */
    public static class Colors {
        public static final Color Red = Color.RED;
        public static final Color Blue = Color.BLUE;
        public static final Color White = Color.WHITE;
        public static final Color Black = Color.BLACK;
        public static final Color Green = Color.GREEN;
        public static final Color DarkGray = Color.DARKGRAY;
        public static final Color LightGray = Color.LIGHTGRAY;

        public static Paint ARGB(int a, int r, int g, int b) {
            return Color.rgb(r, g, b, a / 255.0);
        }
    }

    /**
     * Only three cursors are offered here, whereas the fx.Cursors of B4J has more of the JavaFX
     * cursors, such as CROSSHAIR and TEXT.
     */
    public static class Cursors {
        public static final Cursor HAND = Cursor.HAND;
        public static final Cursor DEFAULT = Cursor.DEFAULT;
        public static final Cursor WAIT = Cursor.WAIT;
    }

    public static class PaintWrapper extends AbsObjectWrapper<Paint> {
    }

    public static class FontWrapper extends AbsObjectWrapper<Font> {
    }

    /**
     * The body is empty, so an image here has no members of its own, unlike the Image of B4J,
     * which offers for example Width and Height.
     */
    public static class ImageWrapper extends AbsObjectWrapper<Image> {
    }

    public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
        public double getMinX() {
            return getObject().getVisualBounds().getMinX();
        }

        public double getMaxX() {
            return getObject().getVisualBounds().getMaxX();
        }

        public double getMinY() {
            return getObject().getVisualBounds().getMinY();
        }

        public double getMaxY() {
            return getObject().getVisualBounds().getMaxY();
        }
    }

    /**
     * Modal message box; "" leaves a button out. Returns DialogResponse.POSITIVE (-1), NEGATIVE (-2) or
     * CANCEL (-3); closing the box without a button gives CANCEL.
     */
    public static int Msgbox2(Form owner, String message, String title, String positive, String cancel,
            String negative, AlertType type) {
        int[] result = {anywheresoftware.b4j.objects.DialogResponse.CANCEL};
        Alert alert = createMsgbox(owner == null ? null : owner.getObject(), message, title, positive, cancel,
                negative, type, result);
        alert.showAndWait();
        return result[0];
    }

    public static void Msgbox(Form owner, String message, String title) {
        Msgbox2(owner, message, title, "OK", "", "", AlertType.INFORMATION);
    }

    /**
     * Internal glue shared with XUI.Msgbox2Async: an Alert with up to three buttons that stores
     * -1/-3/-2 in result[0] when one of them is pressed (result[0] is left alone otherwise).
     */
    public static Alert createMsgbox(Window owner, String message, String title, String positive, String cancel,
            String negative, AlertType type, int[] result) {
        Alert alert = new Alert(type);
        alert.setTitle(title);
        alert.setHeaderText(null);
        alert.setContentText(message);
        if (owner != null) {
            alert.initOwner(owner);
        }
        alert.getButtonTypes().clear();
        addButton(alert, positive, ButtonData.OK_DONE, anywheresoftware.b4j.objects.DialogResponse.POSITIVE, result);
        addButton(alert, cancel, ButtonData.CANCEL_CLOSE, anywheresoftware.b4j.objects.DialogResponse.CANCEL, result);
        addButton(alert, negative, ButtonData.NO, anywheresoftware.b4j.objects.DialogResponse.NEGATIVE, result);
        return alert;
    }

    private static void addButton(Alert alert, String text, ButtonData data, int value, int[] result) {
        if (text == null || text.isEmpty()) {
            return;
        }
        ButtonType type = new ButtonType(text, data);
        alert.getButtonTypes().add(type);
        alert.getDialogPane().lookupButton(type).addEventFilter(ActionEvent.ACTION, e -> result[0] = value);
    }

    public static ImageWrapper LoadImage(String dir, String fileName) throws Exception {
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInputRaw(dir, fileName)) {
            return AbsObjectWrapper.ConvertToWrapper(new ImageWrapper(), new Image(in));
        }
    }

    /** family "Default" = the default font family. */
    public static FontWrapper CreateFont(String family, double size, boolean bold, boolean italic) {
        String f = family.equals("Default") ? Font.getDefault().getFamily() : family;
        Font font = Font.font(f, bold ? FontWeight.BOLD : FontWeight.NORMAL,
                italic ? FontPosture.ITALIC : FontPosture.REGULAR, size);
        return AbsObjectWrapper.ConvertToWrapper(new FontWrapper(), font);
    }

    public static FontWrapper DefaultFont(double size) {
        return AbsObjectWrapper.ConvertToWrapper(new FontWrapper(), Font.font(size));
    }

    public static ScreenWrapper getPrimaryScreen() {
        return AbsObjectWrapper.ConvertToWrapper(new ScreenWrapper(), Screen.getPrimary());
    }

    /** Opens a file, folder or URL with the desktop. */
    public static void ShowExternalDocument(String document) {
        FxBA.application.getHostServices().showDocument(document);
    }
}
