/*
 * A mutable set of public fields with no logic. The scalar fields start null, while the
 * placeholder map and the button list are final and start empty, so they are filled by adding
 * entries and are never replaced.
 */
package im.getsocial.sdk.notifications.data;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.notifications.NotificationContent;
import im.getsocial.sdk.notifications.NotificationCustomization;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of a notification to send, filled by NotificationContent's builders.
 */
public final class NotificationData {
    public String title;
    public String text;
    public String templateName;
    public final Map<String, String> templatePlaceholders = new HashMap<>();
    public final List<NotificationButton> actionButtons = new ArrayList<>();
    public Action action;
    public NotificationContent.Badge badge;
    public NotificationCustomization customization;
    /**
     * Kept as ready JSON rather than as a MediaAttachment.
     */
    public JSONObject mediaAttachment;
}
