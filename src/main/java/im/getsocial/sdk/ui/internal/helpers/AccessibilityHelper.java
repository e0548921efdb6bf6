package im.getsocial.sdk.ui.internal.helpers;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Accessibility settings of the UI's views.
 */
public final class AccessibilityHelper {

    private AccessibilityHelper() {
    }

    /** Announces the view as a button and keeps it reachable from a list. */
    public static void configureButtonAsListItem(View view) {
        view.setFocusable(true);
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(android.widget.Button.class.getName());
            }
        });
    }
}
