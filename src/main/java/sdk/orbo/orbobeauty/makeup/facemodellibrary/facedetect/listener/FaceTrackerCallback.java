package sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.listener;

import android.os.Bundle;

/**
 * Told after each tracked frame; the bundle is null when tracking is off.
 */
public interface FaceTrackerCallback {
    void onTrackingFinish(Bundle result);
}
