// Replacement for the B4J runtime written for this project: wrapper of a JavaFX ImageView.
package anywheresoftware.b4j.objects;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends NodeWrapper<ImageView> {
    public void SetImage(Image image) {
        getObject().setImage(image);
    }
}
