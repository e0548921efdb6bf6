package im.getsocial.sdk.notifications;

/**
 * How a notification was clicked: the id of the action button, or null for the notification
 * itself.
 */
public final class NotificationContext {
    private final String action;

    public NotificationContext(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
