// Replacement for the B4J runtime written for this project: designer-script parameter (no members are used).
package anywheresoftware.b4j.objects;

public class LayoutValues {
}
