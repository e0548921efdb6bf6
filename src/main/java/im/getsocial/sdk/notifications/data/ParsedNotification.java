/*
 * Turns a push payload JSON object with short keys into a Notification. The raw JSON string,
 * sender name, target user id and string attributes are kept alongside it. Only the first entry of
 * the "a" array becomes the action, and buttons are parsed one by one, with bad entries skipped.
 * Two mutable flags, expired and alreadySent, carry delivery state that the click handler checks
 * before notifying listeners.
 */
package im.getsocial.sdk.notifications.data;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.internal.device.log.Logger;
import im.getsocial.sdk.internal.device.log.LoggerFactory;
import im.getsocial.sdk.internal.system.JsonMapUtils;
import im.getsocial.sdk.media.MediaAttachment;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.notifications.NotificationCustomization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ParsedNotification extends NotificationBase {
    private static final Logger logger = LoggerFactory.getLogger(ParsedNotification.class);
    /**
     * Action types counted as attribution; isAttributionAction matches the notification's action
     * type against this list.
     */
    private static final List<String> attributionTypes = Arrays.asList(
            "open_activity",
            "open_profile",
            "open_invites",
            "add_friend",
            "claim_promo_code");

    private final String json;
    private final Notification notification;
    private final Map<String, String> attributes;
    private final String senderName;
    private final String userId;

    /**
     * Both flags only ever change from false to true; nothing here resets them.
     */
    private boolean expired = false;
    private boolean alreadySent = false;

    ParsedNotification(JSONObject json) {
        this.json = json.toString();

        // isNull is true for a missing key as well as JSON null, so both cases give an empty
        // string.
        final String text = json.isNull("text") ? "" : json.optString("text");
        final String title = json.isNull("title") ? "" : json.optString("title");
        // These keys must hold strings or be absent: opt gives null when a key is absent, and the
        // cast fails on any other type.
        final String imageUrl = (String) json.opt("i_url");
        final String videoUrl = (String) json.opt("v_url");
        final String backgroundImage = (String) json.opt("bgi");
        final String titleColor = (String) json.opt("t_color");
        final String textColor = (String) json.opt("m_color");
        senderName = (String) json.opt("sn");
        userId = (String) json.opt("uid");
        final Map<String, String> parsedAttributes = JsonMapUtils.toStringMap(json.optJSONObject("ap"));
        // attributes is never null: a null result from the helper becomes an empty map.
        attributes = parsedAttributes == null ? Collections.emptyMap() : parsedAttributes;

        JSONArray actions = json.optJSONArray("a");

        Map<String, String> actionProps;
        String actionType;

        // A missing or empty "a" gives an empty type and empty props. Otherwise only entry 0 is
        // read, with "n" as the type and "d" as the props, which assumes that entry is a JSON
        // object.
        final boolean isEmptyAction = actions == null || actions.length() == 0;
        if (isEmptyAction) {
            actionProps = new HashMap<>();
            actionType = "";
        } else {
            actionProps = JsonMapUtils.toStringMap(actions.optJSONObject(0).optJSONObject("d"));
            actionType = actions.optJSONObject(0).optString("n");
        }

        List<NotificationButton> actionButtons = parseButtons(json.optJSONArray("ab"));
        String type = (String) json.opt("type");

        String notificationId = (String) json.opt("id");
        // A missing "ts" gives a timestamp of 0.
        long timestamp = json.optLong("ts", 0);

        NotificationCustomization customization = NotificationCustomization
                .withBackgroundImageConfiguration(backgroundImage)
                .withTitleColor(titleColor)
                .withTextColor(textColor);

        MediaAttachment mediaAttachment = null;

        // An image URL takes precedence over a video URL; with neither, there is no attachment.
        if (imageUrl != null) {
            mediaAttachment = MediaAttachment.imageUrl(imageUrl);
        } else if (videoUrl != null) {
            mediaAttachment = MediaAttachment.videoUrl(videoUrl);
        }

        // Status is fixed to "unread" whatever the payload says.
        notification = new Notification(
                notificationId, actionButtons, "unread", type, timestamp,
                title, text, Action.create(actionType, actionProps),
                mediaAttachment, null, customization);
    }

    /**
     * A null array yields an empty list. An entry that throws while being read, such as a
     * non-object entry giving a null button, is logged at debug level and skipped, so the
     * remaining buttons are still parsed.
     */
    private static List<NotificationButton> parseButtons(JSONArray buttons) {
        List<NotificationButton> result = new ArrayList<>();

        if (buttons != null) {
            for (int i = 0; i < buttons.length(); i++) {
                JSONObject button = buttons.optJSONObject(i);

                try {
                    final String bId = (String) button.opt("id");
                    result.add(NotificationButton.create((String) button.opt("title"), bId));
                } catch (Exception e) {
                    logger.debug(e);
                }
            }
        }

        return result;
    }

    public final Notification getNotification() {
        return notification;
    }

    public final Map<String, String> getAttributes() {
        return attributes;
    }

    public final String getJson() {
        return json;
    }

    public final boolean isExpired() {
        return expired;
    }

    public final String getSenderName() {
        return senderName;
    }

    public final void markExpired() {
        expired = true;
    }

    public final boolean isAlreadySent() {
        return alreadySent;
    }

    /**
     * Read from the "g_nid" attribute rather than the JSON "id" used for the Notification; null
     * when absent.
     */
    public final String getNotificationId() {
        return attributes.get("g_nid");
    }

    public final void markAlreadySent() {
        alreadySent = true;
    }

    /**
     * For example, "add_friend" gives true, while the empty type from a payload without actions
     * gives false.
     */
    public final boolean isAttributionAction() {
        return attributionTypes.contains(notification.getAction().getType());
    }

    /**
     * A null userId never matches; uid "42" with id "42" gives true.
     */
    public final boolean isForUser(String id) {
        return userId != null && userId.equals(id);
    }

    /**
     * This type always reports itself as not silent.
     */
    @Override
    public final boolean isSilent() {
        return false;
    }
}
