// Replacement for the B4J runtime written for this project: the BA of a JavaFX module or class.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.application.Application;

public class FxBA extends BA {
    /** Set in start() before appstart is raised. */
    public static Application application;

    public FxBA(String packageName, String className, Object instance) {
        super(packageName, className, instance);
    }
}
