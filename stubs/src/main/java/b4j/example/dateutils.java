// Replacement for the B4J library module "DateUtils", written for this project.
// Only the module's globals initialiser is called.
package b4j.example;

public class dateutils {
    public static String _process_globals() {
        return "";
    }
}
