/*
 * Holds one notification's fields. The constructor stores each of its eleven arguments as given,
 * with no checks or defaults, and each getter returns its field unchanged. The button list is kept
 * and returned as the same reference the caller passed, so whoever built that list can still
 * change what getActionButtons shows.
 */
package im.getsocial.sdk.notifications;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.media.MediaAttachment;

import java.util.List;

/**
 * A notification for the current user.
 */
public final class Notification {
    private final String id;
    private final List<NotificationButton> actionButtons;
    private final String status;
    private final String type;
    private final long createdAt;
    private final String title;
    private final String text;
    private final Action action;
    private final MediaAttachment mediaAttachment;
    private final User sender;
    private final NotificationCustomization customization;

    /**
     * Any argument except the primitive createdAt may be null, and a null reaches its getter as
     * is.
     */
    public Notification(String id, List<NotificationButton> actionButtons, String status, String type, long createdAt,
                        String title, String text, Action action, MediaAttachment mediaAttachment, User sender,
                        NotificationCustomization customization) {
        this.id = id;
        this.actionButtons = actionButtons;
        this.status = status;
        this.type = type;
        this.createdAt = createdAt;
        this.title = title;
        this.text = text;
        this.action = action;
        this.mediaAttachment = mediaAttachment;
        this.sender = sender;
        this.customization = customization;
    }

    public String getId() {
        return id;
    }

    public List<NotificationButton> getActionButtons() {
        return actionButtons;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Action getAction() {
        return action;
    }

    public MediaAttachment getMediaAttachment() {
        return mediaAttachment;
    }

    public User getSender() {
        return sender;
    }

    public NotificationCustomization getCustomization() {
        return customization;
    }

    @Override
    public String toString() {
        // Only id, type, title and action appear here; text, status, sender, buttons, media and
        // customization are left out.
        return "Notification{id='" + id + "', type='" + type + "', title='" + title + "', action=" + action + "}";
    }
}
