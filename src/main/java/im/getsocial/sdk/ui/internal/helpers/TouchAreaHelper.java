package im.getsocial.sdk.ui.internal.helpers;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Widens small buttons' touch areas.
 */
public final class TouchAreaHelper {
    private static final int EXTRA_DP = 12;

    private TouchAreaHelper() {
    }

    /** Lets the parent pass touches within 12dp around the view on to it, once laid out. */
    public static void expandTouchArea(final View view) {
        final View parent = (View) view.getParent();
        parent.post(() -> {
            final Rect area = new Rect();
            view.getHitRect(area);
            final int extra = Math.round(EXTRA_DP * view.getResources().getDisplayMetrics().density);
            area.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }
}
