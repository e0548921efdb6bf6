/*
 * Loads every label the notification center shows from the string resources of the given context,
 * once, in the constructor, into public final fields. Because the texts are read through that
 * context, they follow its locale at construction time, and a new instance is needed to pick up a
 * later locale change. The other code reads the fields directly and has no getters or lazy
 * lookups.
 */
package im.getsocial.sdk.internal.localization.strings;

import android.content.Context;

import im.getsocial.sdk.ui.R;

/**
 * Texts of the notification center, read from the app's resources.
 */
public final class NotificationStrings {
    public final String notificationsTitle;
    public final String emptyTitle;
    /**
     * Title and message for a list with no notifications.
     */
    public final String emptyMessage;
    public final String removeAllLabel;
    /**
     * Labels for actions that change notification status; the Api's status request takes "read",
     * "unread", "consumed" and "ignored".
     */
    public final String markAllAsReadLabel;
    public final String markAsReadLabel;
    public final String markAsUnreadLabel;
    public final String removeLabel;
    public final String consumeLabel;
    public final String ignoreLabel;
    public final String cancelLabel;
    public final String refreshLabel;
    /**
     * Pull-to-refresh and load-more texts, each with a prompt form and an in-progress form.
     */
    public final String refreshingLabel;
    public final String loadMoreLabel;
    public final String loadingMoreLabel;

    /**
     * Each getString throws Resources.NotFoundException if its resource is absent, so construction
     * needs all fifteen strings and a non-null context.
     */
    public NotificationStrings(Context context) {
        notificationsTitle = context.getString(R.string.getsocial_ui_notifications_title);
        emptyTitle = context.getString(R.string.getsocial_ui_notifications_empty_title);
        emptyMessage = context.getString(R.string.getsocial_ui_notifications_empty_message);
        removeAllLabel = context.getString(R.string.getsocial_ui_notifications_remove_all);
        markAllAsReadLabel = context.getString(R.string.getsocial_ui_notifications_mark_all_read);
        markAsReadLabel = context.getString(R.string.getsocial_ui_notifications_mark_read);
        markAsUnreadLabel = context.getString(R.string.getsocial_ui_notifications_mark_unread);
        removeLabel = context.getString(R.string.getsocial_ui_notifications_remove);
        consumeLabel = context.getString(R.string.getsocial_ui_notifications_consume);
        ignoreLabel = context.getString(R.string.getsocial_ui_notifications_ignore);
        // The cancel label uses a general getsocial_ui_ key that is not specific to notifications.
        cancelLabel = context.getString(R.string.getsocial_ui_cancel);
        refreshLabel = context.getString(R.string.getsocial_ui_pull_to_refresh);
        refreshingLabel = context.getString(R.string.getsocial_ui_refreshing);
        loadMoreLabel = context.getString(R.string.getsocial_ui_pull_to_load_more);
        loadingMoreLabel = context.getString(R.string.getsocial_ui_loading_more);
    }
}
