package im.getsocial.sdk.notifications.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the SDK's notification from a push message's data: the JSON under the "gs_data" key.
 */
public final class NotificationParser {
    public static final String DATA_KEY = "gs_data";

    private NotificationParser() {
    }

    /** The notification of the push data, or null when the message is not the SDK's. */
    public static ParsedNotification parse(Map<String, String> pushData) {
        String json = pushData == null ? null : pushData.get(DATA_KEY);
        if (json == null) {
            return null;
        }
        try {
            return new ParsedNotification(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
