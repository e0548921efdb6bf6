package sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.engine;

import sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.listener.FaceTrackerCallback;

/**
 * Settings shared by the face tracker and its thread.
 */
public final class FaceTrackParam {

    private static final FaceTrackParam INSTANCE = new FaceTrackParam();

    /** Set by FaceTracker.requestFaceNetwork; nothing is tracked before. */
    public boolean canFaceTrack = false;
    public boolean isBackCamera = false;
    /** True for live camera frames, false for still pictures. */
    public boolean previewTrack = true;
    public int rotateAngle = 0;
    public FaceTrackerCallback trackerCallback;

    private FaceTrackParam() {
    }

    public static FaceTrackParam getInstance() {
        return INSTANCE;
    }
}
