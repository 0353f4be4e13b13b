// Replacement for the B4J runtime written for this project: a window (JavaFX Stage with an AnchorPane root).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.paint.Paint;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Events: &lt;event&gt;_CloseRequest(ConcreteEventWrapper) (Consume keeps the window open) and
 * &lt;event&gt;_Resize(width, height). getObject() is the Stage.
 */
public class Form extends AbsObjectWrapper<Stage> {
    private AnchorPane root;
    private Form owner;
    private boolean everShown;

    /** Wraps the primary stage; its events go to MainForm_CloseRequest / MainForm_Resize. */
    public void initWithStage(BA ba, Stage stage, double width, double height) {
        setUp(ba, stage, "MainForm", width, height);
    }

    public void Initialize(BA ba, String eventName, double width, double height) {
        setUp(ba, new Stage(), eventName, width, height);
    }

    private void setUp(BA ba, Stage stage, String eventName, double width, double height) {
        root = new AnchorPane();
        root.setPrefSize(width, height);
        Scene scene = new Scene(root, width, height);
        stage.setScene(scene);
        setObject(stage);
        if (eventName == null || eventName.isEmpty()) {
            return;
        }
        String ev = eventName.toLowerCase();
        stage.setOnCloseRequest(e -> ba.raiseEventFromUI(this, ev + "_closerequest",
                AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteEventWrapper(), e)));
        scene.widthProperty().addListener((o, was, now) -> resized(ba, ev));
        scene.heightProperty().addListener((o, was, now) -> resized(ba, ev));
    }

    private void resized(BA ba, String ev) {
        root.applyCss();
        root.layout();
        Scene s = getObject().getScene();
        ba.raiseEventFromUI(this, ev + "_resize", s.getWidth(), s.getHeight());
    }

    public PaneWrapper.AnchorPaneWrapper getRootPane() {
        return AbsObjectWrapper.ConvertToWrapper(new PaneWrapper.AnchorPaneWrapper(), root);
    }

    /** The window becomes modal to owner when shown with ShowAndWait. */
    public void SetOwner(Form owner) {
        this.owner = owner;
        getObject().initOwner(owner.getObject());
    }

    public void setResizable(boolean resizable) {
        getObject().setResizable(resizable);
    }

    public void setTitle(String title) {
        getObject().setTitle(title);
    }

    public void setIcon(Image icon) {
        getObject().getIcons().setAll(icon);
    }

    public void setBackColor(Paint color) {
        root.setBackground(new Background(new BackgroundFill(color, null, null)));
    }

    public void Show() {
        everShown = true;
        getObject().show();
    }

    /** Blocks in a nested event loop until the window closes. */
    public void ShowAndWait() {
        Stage stage = getObject();
        if (!everShown && owner != null) {
            stage.initModality(Modality.WINDOW_MODAL);
        }
        everShown = true;
        if (stage.isShowing()) {
            stage.toFront();
            return;
        }
        stage.showAndWait();
    }

    public void Close() {
        getObject().close();
    }

    /** Outer window size (the scene size plus decorations once shown). */
    public double getWindowWidth() {
        double w = getObject().getWidth();
        return Double.isNaN(w) ? getWidth() : w;
    }

    public void setWindowWidth(double width) {
        getObject().setWidth(width);
    }

    public double getWindowHeight() {
        double h = getObject().getHeight();
        return Double.isNaN(h) ? getHeight() : h;
    }

    public void setWindowHeight(double height) {
        getObject().setHeight(height);
    }

    public void setWindowLeft(double left) {
        getObject().setX(left);
    }

    public void setWindowTop(double top) {
        getObject().setY(top);
    }

    /** Inner (scene) size. */
    public double getWidth() {
        return getObject().getScene().getWidth();
    }

    public double getHeight() {
        return getObject().getScene().getHeight();
    }
}
