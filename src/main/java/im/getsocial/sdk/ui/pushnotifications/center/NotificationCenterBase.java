/*
 * Holds, as nested types, the contract the notification center's presenter calls on its view: an
 * Mvp.View subclass with abstract list operations, and a holder of notification strings built from
 * the view's context.
 */
package im.getsocial.sdk.ui.pushnotifications.center;

import android.app.AlertDialog;
import android.content.Context;

import im.getsocial.sdk.internal.localization.strings.NotificationStrings;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.ui.internal.mvp.Mvp;

import java.util.List;

/**
 * The notification center's view, as its presenter drives it.
 */
public final class NotificationCenterBase {

    /**
     * Never instantiated; it only groups the nested types.
     */
    private NotificationCenterBase() {
    }

    public static final class Localization {
        private final NotificationStrings strings;

        Localization(Context context) {
            strings = new NotificationStrings(context);
        }

        public NotificationStrings strings() {
            return strings;
        }
    }

    public abstract static class PresenterHost extends Mvp.View {
        /**
         * Initialised right after Mvp.View's constructor returns, so getContext() must already
         * work by then.
         */
        protected final Localization localization = new Localization(getContext());

        protected final Context context() {
            return getContext();
        }

        protected final AlertDialog.Builder dialogBuilder() {
            return createDialogBuilder();
        }

        @Override
        protected final void onContentCreated() {
            // Final, so subclasses set themselves up in initialize(), which runs whenever Mvp.View
            // calls onContentCreated.
            initialize();
        }

        protected abstract void initialize();

        public abstract void setNotifications(List<Notification> notifications);

        public abstract void replaceNotifications(List<Notification> notifications);

        public abstract void appendNotifications(List<Notification> notifications);

        public abstract void clearNotifications();

        public abstract void updateNotification(Notification notification);

        public abstract void updateNotificationStatus(String id, String status);

        public abstract void removeNotification(String notificationId);

        public abstract void hideLoading();

        public abstract void scrollToTop();
    }
}
