package im.getsocial.sdk.internal.system;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Conversions between JSON objects and maps. */
public final class JsonMapUtils {
    private JsonMapUtils() {
    }

    /** The object's values as strings by key; null for a null object. */
    public static Map<String, String> toStringMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
