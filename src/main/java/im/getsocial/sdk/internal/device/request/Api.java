package im.getsocial.sdk.internal.device.request;

import im.getsocial.sdk.internal.ApiCall;
import im.getsocial.sdk.internal.GetSocialClient;

import org.json.JSONArray;

import java.util.List;

/**
 * The API's notification requests, as deferred calls.
 */
public final class Api {
    static final Api INSTANCE = new Api();

    private Api() {
    }

    /** Sets the status ("read", "unread", "consumed", "ignored") of the notifications: POST notifications/status. */
    public ApiCall setNotificationsStatus(List<String> ids, String status) {
        return () -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.post("notifications/status", GetSocialClient.body("ids", new JSONArray(ids), "status", status));
        };
    }
}
