/*
 * Issues the notification center's requests through the API of its AbstractRequest base. A page
 * request runs through GetSocialClient.execute and parses each JSON notification as a push
 * payload, pairing it with its status field. A status change sends a list of ids with one status.
 */
package im.getsocial.sdk.ui.pushnotifications.center;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.internal.GetSocialClient;
import im.getsocial.sdk.internal.device.request.AbstractRequest;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.notifications.data.NotificationParser;
import im.getsocial.sdk.notifications.data.ParsedNotification;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The notification center's API calls: pages of notifications, each parsed from its payload as a
 * push would carry it, and status changes.
 */
final class NotificationCenterInteractor extends AbstractRequest {

    void getNotifications(NotificationsQuery query, String olderThan, int limit, Callback<List<Entry>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            // A missing "notifications" array gives null, and the loop condition then yields an
            // empty page.
            final JSONArray array = ((JSONObject) getApi().getNotifications(query, olderThan, limit).call()).optJSONArray("notifications");
            final List<Entry> entries = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                final JSONObject json = array.optJSONObject(i);
                // The JSON is serialised again into a one-entry map under DATA_KEY, the shape in
                // which NotificationParser takes a push.
                final ParsedNotification parsed = NotificationParser.parse(Collections.singletonMap(NotificationParser.DATA_KEY, json.toString()));
                // optString gives an empty string when the entry has no status.
                entries.add(new Entry(parsed, json.optString("status")));
            }
            return entries;
        }, onSuccess, onFailure);
    }

    void setStatus(List<String> ids, String status, Runnable onSuccess, FailureCallback onFailure) {
        executeCall(() -> getApi().setNotificationsStatus(ids, status), onSuccess, onFailure::onFailure);
    }

    /** A listed notification's payload and its status on the server. */
    static final class Entry {
        final ParsedNotification parsed;
        final String status;

        Entry(ParsedNotification parsed, String status) {
            this.parsed = parsed;
            this.status = status;
        }
    }
}
