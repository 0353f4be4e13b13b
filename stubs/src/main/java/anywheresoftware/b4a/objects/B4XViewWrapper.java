// Replacement for the B4J runtime written for this project: cross-platform view wrapper (over any JavaFX object) and XUI.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LayoutBuilder;
import anywheresoftware.b4j.objects.NodeWrapper;
import java.io.InputStream;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.util.Duration;

/** Colours are ARGB ints. Positions and sizes as in NodeWrapper (layoutX/Y, prefWidth/prefHeight). */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
    }

    /** All members are static, so they also work through an XUI variable that was never set. */
    public static class XUI {
        public static final int Color_Red = 0xFFFF0000;
        public static final int Color_Blue = 0xFF0000FF;
        public static final int Color_Gray = 0xFF808080;
        public static final int Color_Green = 0xFF00FF00;
        public static final int Color_Magenta = 0xFFFF00FF;
        public static final int Color_Transparent = 0;
        public static final int Color_White = 0xFFFFFFFF;

        public static int Color_ARGB(int a, int r, int g, int b) {
            return (a << 24) | (r << 16) | (g << 8) | b;
        }

        /** A new Pane (tag "") with the events of eventName wired. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            Pane p = new Pane();
            p.setUserData("");
            NodeWrapper.addEvents(ba, p, eventName);
            return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p);
        }

        public static B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
                boolean keepRatio) throws Exception {
            try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInputRaw(dir, fileName)) {
                return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(),
                        new Image(in, width, height, keepRatio, true));
            }
        }

        /** Shows a message and returns at once. */
        public static void MsgboxAsync(BA ba, String message, String title) {
            JFX.createMsgbox(null, message, title, "OK", "", "", AlertType.INFORMATION, new int[1]).show();
        }

        /**
         * Shows a message and returns at once with a token; when it closes, Wait For ("msgbox_result", token)
         * gets -1 (positive), -3 (cancel or closed) or -2 (negative).
         */
        public static Object Msgbox2Async(BA ba, String message, String title, String positive, String cancel,
                String negative, Image icon) {
            Object token = new Object();
            int[] result = {anywheresoftware.b4j.objects.DialogResponse.CANCEL};
            Alert alert = JFX.createMsgbox(null, message, title, positive, cancel, negative, AlertType.NONE, result);
            if (icon != null) {
                alert.setGraphic(new ImageView(icon));
            }
            alert.setOnHidden(e -> {
                if (!BA.resumeWaitFor("msgbox_result", token, result[0])) {
                    ba.raiseEventFromUI(token, "msgbox_result", result[0]);
                }
            });
            alert.show();
            return token;
        }
    }

    private NodeWrapper.ConcreteNodeWrapper node() {
        return AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), getObject());
    }

    /** Loads /Files/&lt;layout&gt;.fxml into this pane (same loader as Form root panes). */
    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.loadLayout(ba, (Pane) getObject(), layout);
    }

    public void AddView(Node view, double left, double top, double width, double height) {
        ((Pane) getObject()).getChildren().add(view);
        NodeWrapper.ConcreteNodeWrapper w = AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), view);
        w.setLeft(left);
        w.setTop(top);
        w.SetSize(width, height);
    }

    /** Moves and sizes the view, at once (ms 0) or animated over ms. */
    public void SetLayoutAnimated(int ms, double left, double top, double width, double height) {
        Node n = (Node) getObject();
        if (ms <= 0 || !(n instanceof Region)) {
            node().setLeft(left);
            node().setTop(top);
            node().SetSize(width, height);
            return;
        }
        Region r = (Region) n;
        new Timeline(new KeyFrame(Duration.millis(ms),
                new KeyValue(r.layoutXProperty(), left), new KeyValue(r.layoutYProperty(), top),
                new KeyValue(r.prefWidthProperty(), width), new KeyValue(r.prefHeightProperty(), height))).play();
    }

    public double getWidth() {
        return node().getWidth();
    }

    public void setWidth(double width) {
        node().setPrefWidth(width);
    }

    public void setHeight(double height) {
        node().setPrefHeight(height);
    }

    public void setTag(Object tag) {
        ((Node) getObject()).setUserData(tag);
    }

    public void setText(String text) {
        if (getObject() instanceof TextInputControl) {
            ((TextInputControl) getObject()).setText(text);
        } else {
            ((Labeled) getObject()).setText(text);
        }
    }

    public void SetSelection(int start, int end) {
        ((TextInputControl) getObject()).selectRange(start, end);
    }

    /** Background colour of a Region (keeps its corner radius). */
    public void setColor(int argb) {
        Region r = (Region) getObject();
        r.setBackground(new Background(new BackgroundFill(color(argb), radii(r), null)));
    }

    /** ARGB of the Region's first background colour (also a wrapped Color); 0 when there is none. */
    public int getColor() {
        Object o = getObject();
        if (o instanceof Region) {
            Background bg = ((Region) o).getBackground();
            o = bg == null || bg.getFills().isEmpty() ? null : bg.getFills().get(0).getFill();
        }
        return o instanceof Color ? (int) BA.ObjectToNumber(o) : 0;
    }

    public void SetColorAndBorder(int backgroundColor, double borderWidth, int borderColor, double cornerRadius) {
        Region r = (Region) getObject();
        CornerRadii radii = new CornerRadii(cornerRadius);
        r.setBackground(new Background(new BackgroundFill(color(backgroundColor), radii, null)));
        r.setBorder(borderWidth <= 0 ? null : new Border(new BorderStroke(color(borderColor),
                BorderStrokeStyle.SOLID, radii, new BorderWidths(borderWidth))));
    }

    /** Width of the content of a ScrollPane. */
    public double getScrollViewContentWidth() {
        Region content = (Region) ((ScrollPane) getObject()).getContent();
        return content.getPrefWidth() >= 0 ? content.getPrefWidth() : content.getWidth();
    }

    public void setScrollViewContentWidth(double width) {
        ((Region) ((ScrollPane) getObject()).getContent()).setPrefWidth(width);
    }

    private static Color color(int argb) {
        return Color.rgb((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, ((argb >>> 24) & 0xFF) / 255.0);
    }

    private static CornerRadii radii(Region r) {
        Background bg = r.getBackground();
        return bg == null || bg.getFills().isEmpty() ? null : bg.getFills().get(0).getRadii();
    }
}
