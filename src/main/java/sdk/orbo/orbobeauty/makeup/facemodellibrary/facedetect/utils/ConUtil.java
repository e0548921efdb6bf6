package sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Device helpers for the tracker.
 */
public final class ConUtil {

    private ConUtil() {
    }

    /** Keeps the screen on while the tracker runs in an activity. */
    public static void acquireWakeLock(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        }
    }
}
