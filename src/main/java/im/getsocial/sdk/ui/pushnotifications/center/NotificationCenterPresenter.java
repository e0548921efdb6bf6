/*
 * Presenter of the notification center. Pages come from the interactor PAGE_SIZE at a time. Each
 * notification gets its server status copied in, and its parsed payload is kept by id so that a
 * later click can be handed to NotificationClickHandler. Status changes update the view only once
 * the server call succeeds. Any failure is logged and ends the loading indicator.
 */
package im.getsocial.sdk.ui.pushnotifications.center;

import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.internal.device.log.Logger;
import im.getsocial.sdk.internal.device.log.LoggerFactory;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.notifications.click.NotificationClickHandler;
import im.getsocial.sdk.notifications.data.ParsedNotification;
import im.getsocial.sdk.ui.internal.mvp.Mvp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the current user's notifications page by page and changes their status on the server; a
 * click on a notification goes to the SDK's notification click handling.
 */
public final class NotificationCenterPresenter extends Mvp.Presenter {
    private static final Logger logger = LoggerFactory.getLogger(NotificationCenterPresenter.class);
    private static final int PAGE_SIZE = 20;

    private final NotificationsQuery query;
    private final NotificationCenterInteractor interactor = new NotificationCenterInteractor();
    /** The payload of each listed notification, by id, as the click handling takes it. */
    private final Map<String, ParsedNotification> payloads = new HashMap<>();

    public NotificationCenterPresenter(NotificationCenterBase.PresenterHost view, NotificationsQuery query) {
        super(view);
        this.query = query;
    }

    private NotificationCenterBase.PresenterHost view() {
        return (NotificationCenterBase.PresenterHost) getView();
    }

    private interface PageHandler {
        void onPage(List<Notification> notifications);
    }

    private void load(String olderThan, PageHandler handler) {
        // Each entry's payload is stored under its notification id; a later page holding the same
        // id overwrites it.
        interactor.getNotifications(query, olderThan, PAGE_SIZE, entries -> {
            final List<Notification> notifications = new ArrayList<>();
            for (NotificationCenterInteractor.Entry entry : entries) {
                payloads.put(entry.parsed.getNotification().getId(), entry.parsed);
                // The listed notification carries the status from the server entry rather than
                // from the parsed payload.
                notifications.add(withStatus(entry.parsed.getNotification(), entry.status));
            }
            handler.onPage(notifications);
        }, this::onError);
    }

    /**
     * Rebuilt field by field, since only the status differs; every other value is carried over
     * unchanged.
     */
    private static Notification withStatus(Notification n, String status) {
        return new Notification(n.getId(), n.getActionButtons(), status, n.getType(), n.getCreatedAt(), n.getTitle(), n.getText(),
                n.getAction(), n.getMediaAttachment(), n.getSender(), n.getCustomization());
    }

    /**
     * Whatever request failed, hideLoading ends any pull-started load so the list can be pulled
     * again.
     */
    private void onError(GetSocialError error) {
        logger.warn("Notification center request failed: " + error.getMessage());
        view().hideLoading();
    }

    private static List<String> ids(List<Notification> notifications) {
        final List<String> ids = new ArrayList<>();
        for (Notification notification : notifications) {
            ids.add(notification.getId());
        }
        return ids;
    }

    @Override
    protected void onViewCreated() {
        // A null olderThan asks for the newest page, which fills the list.
        load(null, notifications -> view().setNotifications(notifications));
    }

    /** Reloads the newest page in place of the list. */
    public void loadNewer(String newestId) {
        // The newest page replaces the whole list, and the view then scrolls to the top.
        load(null, notifications -> {
            view().replaceNotifications(notifications);
            view().hideLoading();
            view().scrollToTop();
        });
    }

    /** Loads the page older than the given notification after the list. */
    public void loadOlder(String oldestId) {
        // The given id is the paging cursor: the server returns up to PAGE_SIZE notifications
        // older than it, appended at the end.
        load(oldestId, notifications -> {
            view().appendNotifications(notifications);
            view().hideLoading();
        });
    }

    public void onNotificationClick(int index, Notification notification) {
        final ParsedNotification payload = payloads.get(notification.getId());
        // A notification with no stored payload, one not loaded through this presenter, makes the
        // click do nothing.
        if (payload == null) {
            return;
        }
        new NotificationClickHandler().onNotificationReceived(payload);
        // An unread notification is shown as read in the view only; no status request is sent
        // here.
        if ("unread".equalsIgnoreCase(notification.getStatus())) {
            view().updateNotification(withStatus(notification, "read"));
        }
    }

    /** Consume and ignore set the notification's status; any other button acts as a click on it. */
    public void onActionButtonClick(int index, NotificationButton button, Notification notification) {
        // The button id is compared case-insensitively: consume gives "consumed", ignore gives
        // "ignored", and any other id gives null.
        final String status = NotificationButton.CONSUME_ACTION.equalsIgnoreCase(button.getId()) ? "consumed"
                : NotificationButton.IGNORE_ACTION.equalsIgnoreCase(button.getId()) ? "ignored" : null;
        if (status == null) {
            onNotificationClick(index, notification);
            return;
        }
        interactor.setStatus(Collections.singletonList(notification.getId()), status,
                () -> view().updateNotificationStatus(notification.getId(), status), this::onError);
    }

    public void markAsRead(Notification notification) {
        interactor.setStatus(Collections.singletonList(notification.getId()), "read",
                () -> view().updateNotification(withStatus(notification, "read")), this::onError);
    }

    public void markAsUnread(Notification notification) {
        interactor.setStatus(Collections.singletonList(notification.getId()), "unread",
                () -> view().updateNotification(withStatus(notification, "unread")), this::onError);
    }

    public void markAllAsRead(List<Notification> notifications) {
        // The copy keeps the success callback on the notifications as they were when asked, even
        // if the caller's list changes meanwhile.
        final List<Notification> marked = new ArrayList<>(notifications);
        interactor.setStatus(ids(marked), "read", () -> {
            for (Notification notification : marked) {
                view().updateNotification(withStatus(notification, "read"));
            }
        }, this::onError);
    }

    /** Removing a notification ignores it on the server, so it is not listed again. */
    public void remove(Notification notification) {
        interactor.setStatus(Collections.singletonList(notification.getId()), "ignored",
                () -> view().removeNotification(notification.getId()), this::onError);
    }

    public void removeAll(List<Notification> notifications) {
        // On success the whole list is emptied, not only the notifications passed in.
        interactor.setStatus(ids(new ArrayList<>(notifications)), "ignored",
                () -> view().setNotifications(Collections.emptyList()), this::onError);
    }
}
