/*
 * Shows the notification center: a list of notifications under a section header, with a refresh
 * edge at the top and a load-more edge at the bottom, backed by one list that the adapter also
 * receives. The presenter pushes data in through the set, append, replace, clear, remove, update
 * and status methods, and each of them edits that list and then notifies the adapter. User actions
 * flow the other way and become calls on the presenter that controller() returns. Those actions
 * are row clicks, action buttons, the header's more menu, the per-item options dialog and both
 * overscroll edges.
 */
package im.getsocial.sdk.ui.pushnotifications.center;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import im.getsocial.sdk.internal.localization.strings.NotificationStrings;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.internal.settings.SdkUiSettings;
import im.getsocial.sdk.ui.internal.views.OverscrollView;
import im.getsocial.sdk.ui.internal.views.OverscrollingListView;
import im.getsocial.sdk.ui.internal.views.PlaceholderView;
import im.getsocial.sdk.ui.internal.views.SectionHeaderView;

import java.util.ArrayList;
import java.util.List;

public class NotificationCenterFragment extends NotificationCenterBase.PresenterHost implements SectionHeaderView.EventDelegate, NotificationListAdapter.Listener {
    /**
     * The same instance is handed to the adapter in the constructor, and every method here that
     * changes it calls notifyDataSetChanged afterwards so the rows redraw.
     */
    private final List<Notification> notifications = new ArrayList<>();
    private final NotificationListAdapter adapter;
    private OverscrollingListView listView;
    private SectionHeaderView headerView;

    public NotificationCenterFragment() {
        this.adapter = new NotificationListAdapter(this.context(), this, this.notifications);
    }

    /**
     * Called only from setNotifications and removeNotification. With no notifications it gives the
     * adapter a placeholder built from the localized empty texts and the configured placeholder
     * image, and it hides the header.
     */
    private void updateEmptyState() {
        if (this.notifications.isEmpty()) {
            PlaceholderView emptyView = new PlaceholderView(this.context());
            emptyView.setContent(this.localization.strings().emptyTitle, this.localization.strings().emptyMessage, SdkUiSettings.getInstance().getConfig().getAssets().getNotificationsPlaceholder().getPath());
            // The placeholder takes the list's height as measured at this moment.
            emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.listView.getHeight()));
            this.adapter.setPlaceholderView(emptyView);
            // Invisible, not gone, so the header keeps its space.
            this.headerView.setVisibility(View.INVISIBLE);
        } else {
            this.headerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void hideLoading() {
        this.listView.hideLoading();
    }

    @Override
    public final void appendNotifications(List<Notification> notifications) {
        // Adds to the end in the order the presenter sent; the empty state is not recomputed here.
        this.notifications.addAll(notifications);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Narrows the base class presenter to this screen's presenter type; the cast throws if a
     * presenter of another type is attached.
     */
    protected final NotificationCenterPresenter controller() {
        return (NotificationCenterPresenter) super.presenter();
    }

    @Override
    protected final void initialize() {
    }

    @Override
    protected final View createContentView(ViewGroup container) {
        // With a non-null root, inflate attaches the layout to container and returns container
        // itself, so the findViewById below searches inside it.
        View layout = LayoutInflater.from(this.context()).inflate(R.layout.contentview_notificationcenter, container);
        this.listView = new OverscrollingListView(this.context(), new NotificationCenterFragment.TopOverscrollView(this.context()), new NotificationCenterFragment.BottomOverscrollView(this.context()));
        this.listView.setListAdapter(this.adapter);
        // Dividers are removed entirely, with zero height and no drawable.
        this.listView.setDividerHeight(0);
        this.listView.setDivider((Drawable) null);
        this.headerView = new SectionHeaderView(this.context());
        this.headerView.setTitle(this.localization.strings().notificationsTitle, true);
        // The header's more-button taps arrive in onMoreClick below.
        this.headerView.setEventDelegate(this);
        this.listView.addHeaderView(this.headerView);
        ((FrameLayout) layout.findViewById(R.id.container_notifications)).addView(this.listView);
        return layout;
    }

    @Override
    public final void clearNotifications() {
        this.notifications.clear();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void scrollToTop() {
        // Posted so the scroll runs later on the UI thread's queue, after layout work already
        // pending, such as that from a data change.
        this.listView.post(new Runnable() {
            @Override
            public void run() {
                NotificationCenterFragment.this.listView.scrollToTop();
            }
        });
    }

    @Override
    public final void replaceNotifications(List<Notification> notifications) {
        this.notifications.clear();
        this.notifications.addAll(notifications);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onNotificationClick(int index) {
        // The index is a position in the notifications list as reported by the adapter; it is
        // passed on together with the notification it selects.
        Notification notification = this.notifications.get(index);
        this.controller().onNotificationClick(index, notification);
    }

    /**
     * Case-insensitive linear search by id that returns the first match or -1; removeNotification,
     * updateNotification and updateNotificationStatus rely on it.
     */
    private int indexOfNotification(String id) {
        for (int i = 0; i < this.notifications.size(); ++i) {
            if (this.notifications.get(i).getId().equalsIgnoreCase(id)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public final void onMoreClick() {
        List<String> availableActions = new ArrayList<>();
        // The item order is what onMoreOptionSelected relies on: index 0 removes all, index 1
        // marks all as read.
        availableActions.add(this.localization.strings().removeAllLabel);
        availableActions.add(this.localization.strings().markAllAsReadLabel);
        this.dialogBuilder()
          .setItems(availableActions.toArray(new CharSequence[0]), (dialog, which) -> onMoreOptionSelected(dialog, which))
          .setNegativeButton(this.localization.strings().cancelLabel, (dialog, which) -> cancelMoreOptions(dialog, which))
          .show();
    }

    private void onMoreOptionSelected(DialogInterface dialog, int which) {
        if (which == 0) {
            // Both bulk actions receive the live list held by this fragment.
            this.controller().removeAll(this.notifications);
        } else {
            this.controller().markAllAsRead(this.notifications);
        }

    }

    private static void cancelMoreOptions(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public final void setNotifications(List<Notification> notifications) {
        this.notifications.clear();
        this.notifications.addAll(notifications);
        this.adapter.notifyDataSetChanged();
        this.updateEmptyState();
    }

    @Override
    public final void removeNotification(String notificationId) {
        // An unknown id leaves the list unchanged, but the empty state is still re-evaluated.
        int i = this.indexOfNotification(notificationId);
        if (i != -1) {
            this.notifications.remove(i);
            this.adapter.notifyDataSetChanged();
        }

        this.updateEmptyState();
    }

    @Override
    public final void updateNotification(Notification notification) {
        // The entry with the same id is replaced in place, so its position is kept; an unknown id
        // is ignored.
        int i = this.indexOfNotification(notification.getId());
        if (i != -1) {
            this.notifications.set(i, notification);
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onActionButtonClick(NotificationButton action, int notificationIndex) {
        Notification notification = this.notifications.get(notificationIndex);
        this.controller().onActionButtonClick(notificationIndex, action, notification);
    }

    @Override
    public final void onNotificationOptionsClick(final int index) {
        final Notification notification = this.notifications.get(index);
        final int position = this.notifications.indexOf(notification);
        // Status strings are compared ignoring case; a consumed notification gets no read-state
        // toggle in the dialog.
        final boolean isRead = "read".equalsIgnoreCase(notification.getStatus());
        final boolean isConsumed = "consumed".equalsIgnoreCase(notification.getStatus());
        List<String> availableActions = new ArrayList<>();
        List<NotificationButton> actionButtons = notification.getActionButtons();
        final List<NotificationButton> buttons = new ArrayList<>();
        // For friend requests, consume and ignore are rebuilt from localized labels: any existing
        // buttons with those ids are dropped, then ignore and consume are inserted at the front,
        // giving [consume, ignore, others...].
        if (notification.getAction().getType().equalsIgnoreCase("add_friend")) {
            for (NotificationButton button : actionButtons) {
                if (!button.getId().equalsIgnoreCase("consume") && !button.getId().equalsIgnoreCase("ignore")) {
                    buttons.add(button);
                }
            }

            buttons.add(0, NotificationButton.create(this.localization.strings().ignoreLabel, "ignore"));
            buttons.add(0, NotificationButton.create(this.localization.strings().consumeLabel, "consume"));
        } else {
            buttons.addAll(actionButtons);
        }

        final int actionsCount = buttons.size();

        // The first two buttons are left out of the dialog when there are at least two
        for (int i = actionsCount >= 2 ? 2 : 0; i < actionsCount; ++i) {
            availableActions.add(buttons.get(i).getTitle());
        }

        // Example: a friend request with one extra button gives buttons [consume, ignore, extra]
        // and dialog items [extra, toggle, remove]; if it were consumed, the items would be
        // [extra, remove].
        NotificationStrings strings = this.localization.strings();
        String s = isRead ? strings.markAsUnreadLabel : strings.markAsReadLabel;
        if (!isConsumed) {
            availableActions.add(s);
        }

        availableActions.add(this.localization.strings().removeLabel);
        this.dialogBuilder()
          .setItems(availableActions.toArray(new CharSequence[availableActions.size()]), (dialogInterface, i) -> onActionSelected(actionsCount, buttons, position, availableActions, isConsumed, isRead, notification, dialogInterface, i))
          .setNegativeButton(this.localization.strings().cancelLabel, (dialogInterface, i) -> cancelActionDialog(dialogInterface, i))
          .show();
    }

    // Dialog items: remaining action buttons, then the read-state toggle (unless consumed), then remove
    private void onActionSelected(final int actionsCount, List<NotificationButton> buttons, final int position, List<String> availableActions, final boolean isConsumed, final boolean isRead, final Notification notification, DialogInterface dialogInterface, int which) {
        // Must match the skip used when the items were built, so which plus skipped indexes back
        // into buttons. For items [extra, toggle, remove] over buttons [consume, ignore, extra],
        // which 0 picks buttons[2], which 1 equals size minus 2 and flips the read state, and
        // which 2 removes.
        int skipped = actionsCount >= 2 ? 2 : 0;
        if (which < actionsCount - skipped) {
            this.onActionButtonClick(buttons.get(which + skipped), position);
        } else if (which == availableActions.size() - 2 && !isConsumed) {
            if (isRead) {
                this.controller().markAsUnread(notification);
            } else {
                this.controller().markAsRead(notification);
            }
        } else {
            this.controller().remove(notification);
        }

    }

    private static void cancelActionDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public final void updateNotificationStatus(String id, String status) {
        Notification n = null;

        for (int i = 0; i < this.notifications.size(); ++i) {
            if (this.notifications.get(i).getId().equalsIgnoreCase(id)) {
                n = this.notifications.get(i);
                break;
            }
        }

        // The same case-insensitive match runs in the same order as the loop above, so index
        // points at n whenever n was found.
        int index = this.indexOfNotification(id);
        if (n != null) {
            // Consumed removes the row except for friend requests, ignored always removes it, and
            // any other status changes nothing here; the empty state is not refreshed.
            if (status.equalsIgnoreCase("consumed")) {
                if (!"add_friend".equalsIgnoreCase(n.getAction().getType())) {
                    this.notifications.remove(index);
                    this.adapter.notifyDataSetChanged();
                }
            } else if (status.equalsIgnoreCase("ignored")) {
                this.notifications.remove(index);
                this.adapter.notifyDataSetChanged();
            }
        }

    }

    private class BottomOverscrollView extends OverscrollView {
        public BottomOverscrollView(Context context) {
            super(context, NotificationCenterFragment.this.localization.strings().loadMoreLabel, NotificationCenterFragment.this.localization.strings().loadingMoreLabel, () -> loadMore(NotificationCenterFragment.this));
        }

        private static void loadMore(NotificationCenterFragment fragment) {
            // The last id in the list is the cursor for loading older items; with no
            // notifications, nothing is requested.
            if (!fragment.notifications.isEmpty()) {
                fragment.controller().loadOlder(fragment.notifications.get(fragment.notifications.size() - 1).getId());
            }
        }
    }

    private class TopOverscrollView extends OverscrollView {
        public TopOverscrollView(Context context) {
            super(context, NotificationCenterFragment.this.localization.strings().refreshLabel, NotificationCenterFragment.this.localization.strings().refreshingLabel, () -> refresh(NotificationCenterFragment.this));
            this.setGravity(Gravity.BOTTOM);
        }

        private static void refresh(NotificationCenterFragment fragment) {
            // The first id in the list is the cursor for loading newer items, or null when the
            // list is empty.
            fragment.controller().loadNewer(fragment.notifications.isEmpty() ? null : fragment.notifications.get(0).getId());
        }
    }
}
