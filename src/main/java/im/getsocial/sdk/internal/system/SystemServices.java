/*
 * Hands out Android system objects from one injected Context, so callers reach application info,
 * resources and the notification and connectivity managers without holding a Context themselves.
 */
package im.getsocial.sdk.internal.system;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import im.getsocial.sdk.internal.core.inject.Inject;

public final class SystemServices {
    private final Context context;

    @Inject
    SystemServices(Context context2) {
        this.context = context2;
    }

    public final ApplicationInfo applicationInfo() {
        return this.context.getApplicationInfo();
    }

    public final Resources resources() {
        return this.context.getResources();
    }

    public final NotificationManager notificationManager() {
        // "notification" and "connectivity" are the values of Android's
        // Context.NOTIFICATION_SERVICE and CONNECTIVITY_SERVICE, so each getter yields the
        // matching manager.
        return (NotificationManager) this.context.getSystemService("notification");
    }

    public final ConnectivityManager connectivityManager() {
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }
}
