// Replacement for the B4J library module "XUIViewsUtils", written for this project.
// Only the module's globals initialiser is called.
package com.belredex.jsatemplatecreator;

public class xuiviewsutils {
    public static String _process_globals() {
        return "";
    }
}
