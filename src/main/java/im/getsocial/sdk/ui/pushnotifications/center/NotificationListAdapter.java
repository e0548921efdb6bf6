/*
 * BaseAdapter over the notification list it is given, kept by reference. When that list is empty
 * and a placeholder is set, it shows one row, the placeholder; otherwise it shows one row per
 * notification. Clicks on a row, an action button or the options button report the row's position
 * to the Listener.
 */
package im.getsocial.sdk.ui.pushnotifications.center;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.ui.R;

import java.util.List;

/**
 * Rows of the notification center: title and text (bold while unread), the first two action
 * buttons, and an options button; or the placeholder while the list is empty.
 */
final class NotificationListAdapter extends BaseAdapter {

    interface Listener {
        void onNotificationClick(int index);

        void onActionButtonClick(NotificationButton action, int notificationIndex);

        void onNotificationOptionsClick(int index);
    }

    private final Context context;
    private final Listener listener;
    private final List<Notification> notifications;
    /**
     * Null until setPlaceholderView; while it is null, an empty list shows no rows.
     */
    private View placeholderView;

    NotificationListAdapter(Context context, Listener listener, List<Notification> notifications) {
        this.context = context;
        this.listener = listener;
        this.notifications = notifications;
    }

    void setPlaceholderView(View placeholderView) {
        this.placeholderView = placeholderView;
        // The row count can switch between 0 and 1 here, so the list must be told to refresh.
        notifyDataSetChanged();
    }

    private boolean showsPlaceholder() {
        return notifications.isEmpty() && placeholderView != null;
    }

    @Override
    public int getCount() {
        return showsPlaceholder() ? 1 : notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return showsPlaceholder() ? null : notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 1 is the placeholder and type 0 a notification row, so a recycled convertView is
        // always an inflated notification row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showsPlaceholder() ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (showsPlaceholder()) {
            return placeholderView;
        }
        // Recycled rows are reused, and all their text, buttons and listeners are set again below,
        // so nothing from the previous notification stays.
        final View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.getsocial_ui_item_notification, parent, false);
        final Notification notification = notifications.get(position);
        final boolean unread = "unread".equalsIgnoreCase(notification.getStatus());
        final TextView title = (TextView) row.findViewById(R.id.getsocial_ui_notification_title);
        title.setText(notification.getTitle());
        title.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) row.findViewById(R.id.getsocial_ui_notification_text)).setText(notification.getText());
        final LinearLayout actions = (LinearLayout) row.findViewById(R.id.getsocial_ui_notification_actions);
        // The previous binding's buttons are removed first; otherwise a recycled row would keep
        // adding more.
        actions.removeAllViews();
        final List<NotificationButton> buttons = notification.getActionButtons();
        // At most the first two buttons are shown: with three, the third is dropped.
        for (int i = 0; i < Math.min(2, buttons.size()); i++) {
            final NotificationButton button = buttons.get(i);
            final Button view = new Button(context);
            view.setText(button.getTitle());
            // The listener gets the position, not the notification, and looks it up in the same
            // list.
            view.setOnClickListener(v -> listener.onActionButtonClick(button, position));
            actions.addView(view);
        }
        row.findViewById(R.id.getsocial_ui_notification_options).setOnClickListener(v -> listener.onNotificationOptionsClick(position));
        row.setOnClickListener(v -> listener.onNotificationClick(position));
        return row;
    }
}
