/*
 * Callers on any thread can share one store, because every read and write of its three fields
 * happens under the store's own lock. Clicks saved while there is no listener wait in a queue
 * until setClickListener gets a non-null listener, and getProcessed hands out a copy of the
 * processed list.
 */
package im.getsocial.sdk.notifications.internal.listeners;

import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationContext;
import im.getsocial.sdk.notifications.OnNotificationClickedListener;
import im.getsocial.sdk.notifications.data.ParsedNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's notification click listener, the clicks that came before it was set, and the
 * notifications the SDK processed.
 */
public class NotificationListenerStore {
    private OnNotificationClickedListener clickListener;
    private final List<Notification> pending = new ArrayList<>();
    private final List<ParsedNotification> processed = new ArrayList<>();

    public synchronized OnNotificationClickedListener getClickListener() {
        return clickListener;
    }

    /** Sets the listener and gives it the clicks that waited for it. */
    public void setClickListener(OnNotificationClickedListener listener) {
        List<Notification> waiting;
        // The listener swap and the queue drain share one lock, so no queued click is both kept
        // and delivered. The listener itself is called only after the lock is released, so app
        // code never runs while holding it.
        synchronized (this) {
            clickListener = listener;
            if (listener == null) {
                // A null listener clears the old one but leaves the queue for the next listener.
                return;
            }
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (Notification notification : waiting) {
            // Replayed clicks carry a null action, the same as a tap on the notification itself
            // rather than on a button.
            listener.onNotificationClicked(notification, new NotificationContext(null));
        }
    }

    public synchronized void savePendingNotification(Notification notification) {
        pending.add(notification);
    }

    public synchronized void processNotification(ParsedNotification notification) {
        processed.add(notification);
    }

    public synchronized List<ParsedNotification> getProcessed() {
        return new ArrayList<>(processed);
    }
}
