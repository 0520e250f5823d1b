/*
 * Turns any object into JSON text for logs: org.json values print themselves, other values go
 * through one shared Gson, and String.valueOf is used if Gson throws.
 */
package unnamed;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/** JSON text of an object, for logs. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        if (o instanceof JSONObject || o instanceof JSONArray) {
            return o.toString();
        }
        try {
            return GSON.toJson(o);
        } catch (RuntimeException e) {
            return String.valueOf(o);
        }
    }
}
