package im.getsocial.sdk.internal.device.request;

import im.getsocial.sdk.internal.ApiCall;
import im.getsocial.sdk.internal.GetSocialClient;
import im.getsocial.sdk.notifications.NotificationsQuery;

import org.json.JSONArray;

import java.util.List;

/**
 * The API's notification requests, as deferred calls.
 */
public final class Api {
    static final Api INSTANCE = new Api();

    private Api() {
    }

    /**
     * Lists the current user's notifications of the query, newest first, up to the limit and older
     * than the notification olderThan when it is given: POST notifications/list. Answers each as
     * its push payload with its status.
     */
    public ApiCall getNotifications(NotificationsQuery query, String olderThan, int limit) {
        return () -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.post("notifications/list", GetSocialClient.body("statuses", new JSONArray(query.getStatuses()),
                    "types", new JSONArray(query.getTypes()), "olderThan", olderThan, "limit", limit));
        };
    }

    /** Sets the status ("read", "unread", "consumed", "ignored") of the notifications: POST notifications/status. */
    public ApiCall setNotificationsStatus(List<String> ids, String status) {
        return () -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.post("notifications/status", GetSocialClient.body("ids", new JSONArray(ids), "status", status));
        };
    }
}
