package im.getsocial.sdk.notifications.data;

/**
 * A notification as received in a push message.
 */
public abstract class NotificationBase {
    /** Silent notifications are not shown to the user. */
    public abstract boolean isSilent();
}
