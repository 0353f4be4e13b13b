// Replacement for the B4J runtime written for this project: JSON text to Map (org.json based).
package anywheresoftware.b4j.objects.collections;

import org.json.JSONObject;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class JSONParser {
    private String text;

    public void Initialize(String json) {
        text = json;
    }

    /**
     * The top-level object as a Map over a raw java.util.Map whose values are java.util.Map,
     * java.util.List, String, Number, Boolean or null. Throws when the text is not a JSON object.
     */
    public Map NextObject() {
        return AbsObjectWrapper.ConvertToWrapper(new Map(), new JSONObject(text).toMap());
    }
}
