// Replacement for the B4J library module "HttpUtils2Service", written for this project.
// httpjob sends its own requests; only the module's globals initialiser is called.
package com.belredex.jsatemplatecreator;

public class httputils2service {
    public static String _process_globals() {
        return "";
    }
}
