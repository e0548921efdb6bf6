package im.getsocial.sdk.ui.internal.views;

import android.view.View;

/**
 * Layout helpers of the UI's views.
 */
final class LayoutUtils {

    private LayoutUtils() {
    }

    static void applyPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
