// Replacement for the B4J runtime written for this project: wrapper of a JavaFX FileChooser.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.util.ArrayList;
import javafx.stage.FileChooser;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
    public void Initialize() {
        setObject(new FileChooser());
    }

    public void setTitle(String title) {
        getObject().setTitle(title);
    }

    /** A folder that does not exist is ignored. */
    public void setInitialDirectory(String dir) {
        if (dir != null && new File(dir).isDirectory()) {
            getObject().setInitialDirectory(new File(dir));
        }
    }

    public void setInitialFileName(String name) {
        getObject().setInitialFileName(name);
    }

    /** patterns: a List of Strings such as "*.jsat". */
    public void SetExtensionFilter(String description, List patterns) {
        ArrayList<String> p = new ArrayList<>();
        for (int i = 0; i < patterns.getSize(); i++) {
            p.add(String.valueOf(patterns.Get(i)));
        }
        getObject().getExtensionFilters().setAll(new FileChooser.ExtensionFilter(description, p));
    }

    /** The chosen path, or "" when cancelled. */
    public String ShowOpen(Form owner) {
        return path(getObject().showOpenDialog(owner == null ? null : owner.getObject()));
    }

    /**
     * The chosen path, or "" when cancelled. A name given without the filter's extension gets it
     * ("*.jsat" gives ".jsat"), as the Windows dialog does; the GTK one leaves it off.
     */
    public String ShowSave(Form owner) {
        String p = path(getObject().showSaveDialog(owner == null ? null : owner.getObject()));
        if (p.isEmpty() || getObject().getExtensionFilters().isEmpty()) {
            return p;
        }
        String ext = getObject().getExtensionFilters().get(0).getExtensions().get(0).replace("*", "");
        return p.toLowerCase().endsWith(ext.toLowerCase()) ? p : p + ext;
    }

    private static String path(File f) {
        return f == null ? "" : f.getAbsolutePath();
    }
}
