package sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.engine;

import sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.listener.FaceTrackerCallback;

/**
 * Sets up the tracker with its callback: the callback is installed at once, the rest through the
 * chained calls.
 */
public final class FaceTrackerBuilder {

    private final FaceTracker mTracker;

    public FaceTrackerBuilder(FaceTracker tracker, FaceTrackerCallback callback) {
        mTracker = tracker;
        FaceTrackParam.getInstance().trackerCallback = callback;
    }

    /** Live camera frames (true) or still pictures (false). */
    public FaceTrackerBuilder previewTrack(boolean previewTrack) {
        FaceTrackParam.getInstance().previewTrack = previewTrack;
        return this;
    }

    /** Starts the tracker thread. */
    public FaceTracker initTracker() {
        mTracker.initTracker();
        return mTracker;
    }
}
