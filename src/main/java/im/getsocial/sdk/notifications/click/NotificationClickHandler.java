/*
 * Handles a parsed notification that has been received for the current user and routes its click
 * to the right place. It first drops any notification addressed to another user id. When the
 * feature gate is enabled, it asks the API to set the notification's status to "read" and notifies
 * listeners from either the success or the failure callback. Otherwise it notifies listeners
 * directly, skipping attribution actions, and then hands the notification to the listener store.
 * Notifying is skipped for notifications already sent or expired. Dispatch runs on the task
 * executor, going either to the app's click listener or to ActionHandler.
 */
package im.getsocial.sdk.notifications.click;

import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.actions.internal.handler.ActionHandler;
import im.getsocial.sdk.internal.ApiCall;
import im.getsocial.sdk.internal.device.FeatureGate;
import im.getsocial.sdk.internal.device.ConfigProvider;
import im.getsocial.sdk.internal.device.ConfigKey;
import im.getsocial.sdk.internal.device.TaskExecutor;
import im.getsocial.sdk.internal.device.injection.DependencyInjector;
import im.getsocial.sdk.internal.core.inject.Inject;
import im.getsocial.sdk.internal.device.log.Logger;
import im.getsocial.sdk.internal.device.log.LoggerFactory;
import im.getsocial.sdk.internal.device.request.AbstractRequest;
import im.getsocial.sdk.internal.device.user.UserProvider;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationContext;
import im.getsocial.sdk.notifications.OnNotificationClickedListener;
import im.getsocial.sdk.notifications.data.ParsedNotification;
import im.getsocial.sdk.notifications.internal.listeners.NotificationListenerStore;

import java.util.Collections;

/**
 * Extends AbstractRequest, which supplies the executeCall and getApi used below.
 */
public final class NotificationClickHandler extends AbstractRequest {
    private static final Logger logger = LoggerFactory.getLogger(NotificationClickHandler.class);

    @Inject
    NotificationListenerStore listenerStore;
    @Inject
    UserProvider userProvider;
    @Inject
    ConfigProvider configProvider;
    @Inject
    TaskExecutor taskExecutor;
    @Inject
    FeatureGate featureGate;

    /**
     * Fields are filled here by the injector, so they are usable as soon as an instance exists.
     */
    public NotificationClickHandler() {
        DependencyInjector.inject(this);
    }

    private void onMarkAsReadSucceeded(ParsedNotification notification) {
        notifyListeners(notification);
    }

    private void notifyListeners(ParsedNotification notification) {
        // alreadySent is set by markAlreadySent on the direct path below, so a notification that
        // has already been dispatched is not dispatched a second time.
        if (notification.isAlreadySent() || notification.isExpired()) {
            logger.debug("Won't notify listeners, notification state: alreadySent = " + notification.isAlreadySent() + ", expired = " + notification.isExpired());
            return;
        }

        // The flag is read on the calling thread before scheduling. Its default of false sends
        // clicks to GetSocial's ActionHandler unless the configuration opts in.
        boolean notificationIsHandledByDeveloper = configProvider.getBoolean(ConfigKey.Keys.DEVELOPER_HANDLES_NOTIFICATIONS, false);
        taskExecutor.execute(()-> invokeClickListener(notification, notificationIsHandledByDeveloper));
    }

    /**
     * Runs on the task executor and receives the flag value that was captured when the task was
     * scheduled.
     */
    private void invokeClickListener(final ParsedNotification parsedNotification, final boolean notificationIsHandledByDeveloper) {
        Notification notification = parsedNotification.getNotification();

        logger.info("Invoke click listener with notification %s", notification);
        if (notificationIsHandledByDeveloper) {
            logger.debug(ConfigKey.Keys.DEVELOPER_HANDLES_NOTIFICATIONS + " is set, invoke developer listener");
            OnNotificationClickedListener notificationClickedListener = listenerStore.getClickListener();
            // With no listener registered yet, the notification is kept as pending in the listener
            // store instead of being dropped.
            if (notificationClickedListener == null) {
                listenerStore.savePendingNotification(notification);
                logger.debug("Developer hasn't set any OnNotificationClickListener yet, save notification and process later");
                return;
            }

            notificationClickedListener.onNotificationClicked(notification, new NotificationContext(null));
        } else {
            logger.debug("Clicked notification not handled by developer, process by GetSocial");
            new ActionHandler().handle(notification.getAction());
        }

    }

    /**
     * Requests status "read" for a one-element list holding this notification's id.
     */
    private ApiCall markAsRead(final ParsedNotification notification) {
        return getApi().setNotificationsStatus(Collections.singletonList(notification.getNotification().getId()), "read");
    }

    /**
     * A failed status update still notifies listeners, so the click reaches the app either way.
     */
    private void onMarkAsReadFailed(final ParsedNotification notification, GetSocialError error) {
        logger.warn("Failed to mark notification as read: " + error.getMessage());
        notifyListeners(notification);
    }

    public final void onNotificationReceived(ParsedNotification notification) {
        // isForUser is false when the payload had no "uid" or it differs from the "user_id"
        // property.
        if (!notification.isForUser(userProvider.getProperty("user_id"))) {
            logger.warn("Notification received for another user, won't process.");
            return;
        }

        // On this path listeners are notified only from the call's callbacks, and
        // processNotification is not called.
        if (featureGate.isEnabled()) {
            executeCall(
                    () -> markAsRead(notification),
                    () -> onMarkAsReadSucceeded(notification),
                    (error) -> onMarkAsReadFailed(notification, error));
        } else {
            // Attribution actions are not passed to the click listeners here
            if (!notification.isAttributionAction()) {
                notifyListeners(notification);
                // Marking after notifyListeners still lets this dispatch through, because the
                // alreadySent check runs synchronously before scheduling. It then blocks later
                // dispatches of the same object.
                notification.markAlreadySent();
            }

            // Every notification on this path reaches the store, attribution actions included.
            listenerStore.processNotification(notification);
        }
    }
}
