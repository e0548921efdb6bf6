package im.getsocial.sdk.notifications;

/**
 * The app's handler of clicked notifications.
 */
public interface OnNotificationClickedListener {
    void onNotificationClicked(Notification notification, NotificationContext context);
}
