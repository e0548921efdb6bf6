/*
 * Runs per-frame face landmark tracking and hair segmentation for makeup rendering behind one
 * process-wide tracker. FaceTracker guards a single TrackerThread with a lock, and callers must
 * call initTracker and then prepareFaceTracker before trackFace; destroyTracker ends the thread.
 * TrackerThread starts its own Looper, but once that Looper is ready, prepare and track work runs
 * on the caller's thread. Each frame goes either through hair segmentation or through landmark
 * detection plus FaceDet, and the result is stored in slot 0 of LandmarkEngine and reported
 * through callbacks. Shared settings live in the FaceTrackParam singleton, whose canFaceTrack flag
 * gates all of this work.
 */
package sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sdk.orbo.orbobeauty.commonutils.CallBack;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.FaceDet;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.listener.FaceTrackerCallback;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.utils.ConUtil;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.utils.SensorEventUtil;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark.LandmarkEngine;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark.OneFace;
import sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark.PointsWithGrad;
import sdk.orbo.orbobeauty.orboface.ImageInfo;
import sdk.orbo.orbobeauty.orboface.OrboFace;
import sdk.orbo.orbobeauty.orboface.OrboFaceHelper;

public final class FaceTracker {
    private static final String TAG = "FaceTracker";
    private static final boolean VERBOSE = true;

    /**
     * The current worker. It is null before initTracker and after destroyTracker, and each
     * forwarding method checks it while holding mSyncFence.
     */
    private TrackerThread mTrackerThread;

    /**
     * Serializes init, destroy, prepare and trackFace, so destroyTracker waits until a frame in
     * progress has returned.
     */
    private final Object mSyncFence = new Object();

    /**
     * The same object as FaceTrackParam.getInstance(), so setBackCamera here changes what the
     * worker reads during prepare and on every frame.
     */
    private FaceTrackParam mFaceTrackParam;

    private FaceTracker() {
        mFaceTrackParam = FaceTrackParam.getInstance();
    }

    /**
     * Returns the instance created when FaceTrackerHolder is first loaded, so every caller shares
     * one tracker.
     */
    public static FaceTracker getInstance() {
        return FaceTrackerHolder.instance;
    }

    /**
     * Only switches the global canFaceTrack flag on. Until it is true, prepare skips all setup and
     * each frame reports an empty result.
     */
    public static void requestFaceNetwork(Context activity)
    {
        FaceTrackParam.getInstance().canFaceTrack = true;
    }

    /**
     * Blocks on mSyncFence until any frame in progress returns, then asks the worker's Looper to
     * quit.
     */
    public void destroyTracker() {
        synchronized (mSyncFence) {
            // The stopped thread is dropped so later frame and prepare calls skip it until
            // initTracker runs again.
            if (mTrackerThread != null) {
                mTrackerThread.quitSafely();
                mTrackerThread = null;
            }
        }
    }

    /**
     * Starts a fresh looper thread and blocks until its run method has published the Looper and
     * Handler, so the forwarding calls never reach a half-started thread.
     */
    public void initTracker() {
        synchronized (mSyncFence) {

            mTrackerThread = new TrackerThread("FaceTrackerThread");
            mTrackerThread.start();
            mTrackerThread.waitUntilReady();
        }
    }

    /**
     * Does nothing when no worker exists. Otherwise it loads models synchronously on the calling
     * thread while holding mSyncFence.
     */
    public void prepareFaceTracker(final Activity activity, final int rotateAngle, final int bitmapWidth, final int bitmapHeight, final boolean isLive, String category) {

        synchronized (mSyncFence) {
            if (mTrackerThread != null) {
                mTrackerThread.prepareFaceTracker(activity, rotateAngle, bitmapWidth, bitmapHeight, isLive, category);
            }
        }
    }

    /**
     * Writes straight into the shared parameters and returns this for chaining. Prepare reads
     * isBackCamera to choose the rotate angle, and each frame reads it for rotation and mirroring.
     */
    public FaceTracker setBackCamera(boolean backCamera) {
        mFaceTrackParam.isBackCamera = backCamera;
        return this;
    }

    /**
     * Each call returns a new builder bound to this tracker and the given callback.
     */
    public FaceTrackerBuilder setFaceCallback(final FaceTrackerCallback faceCallback) {
        return new FaceTrackerBuilder(this, faceCallback);
    }

    /**
     * Processes one frame synchronously: detection, storing into LandmarkEngine and the callbacks
     * all finish before this returns. When no worker exists, the frame is skipped with no
     * callback.
     */
    public void trackFace(final byte[] data,
                          final boolean limitTimeStamp,
                          final String selectedGalleryPath,
                          final int cameraWidth,
                          final int cameraHeight,
                          final int[] renderRGBABuffer,
                          final boolean texFlush,
                          final int texIn,
                          final boolean flipHorizontal,
                          final boolean flipExternalOES,
                          final boolean previewTrack,
                          final boolean isBackCamera,
                          final float[] paramsYCN,
                          final float[] paramsMat3x3,
                          final float[] Mat4x4,
                          final float cameraRetina,
                          final ArrayList<float[]> rects_dst,
                          final float[] lipstickColor,
                          final int lipstickOptionType,
                          final int faceCount,
                          final int mDisplayOrientation,
                          final float[] extraPoints,
                          CallBack back
    ) {
        synchronized (mSyncFence) {
            if (mTrackerThread != null) {
                mTrackerThread.trackFace(data,
                        limitTimeStamp,
                        selectedGalleryPath,
                        cameraWidth,
                        cameraHeight,
                        renderRGBABuffer,
                        texFlush,
                        texIn,
                        flipHorizontal,
                        flipExternalOES,
                        previewTrack,
                        isBackCamera,
                        paramsYCN,
                        paramsMat3x3,
                        Mat4x4,
                        cameraRetina,
                        rects_dst,
                        lipstickColor,
                        lipstickOptionType,
                        faceCount,
                        mDisplayOrientation,
                        extraPoints,
                        back);
            }
        }
    }

    public static class FaceTrackerHolder {
        /**
         * Built once, when the holder class is first loaded.
         */
        private static FaceTracker instance = new FaceTracker();

        private FaceTrackerHolder() {}
    }

    /**
     * Owns the models, sensor helper and stabilizers for one tracking session. The Looper is
     * started in run, but the synchronized internal methods are called directly by whoever calls
     * trackFace or prepareFaceTracker, so the Looper mostly serves as a readiness gate and a quit
     * target.
     */
    public static class TrackerThread extends Thread {
        private final Object mStartLock = new Object();
        /**
         * Guarded by mStartLock. It is true from Looper setup until the loop ends, and
         * waitUntilReady blocks until it is set.
         */
        private boolean mReady = false;
        @Nullable
        private Handler mHandler;
        private SensorEventUtil mSensorUtil;
        /**
         * Published in run under this object's monitor; getLooper waits on that monitor until it
         * is set.
         */
        private Looper mLooper;
        private FaceDet faceDet;
        int sdw = 0;
        private OrboFaceHelper orboFaceHelper;
        /**
         * A 720x1280 ARGB_8888 target created in prepare and passed to hair segmentation on every
         * hair frame.
         */
        private Bitmap bitmap;
        /**
         * Set at prepare time. The value hair_color selects the hair models and the hair frame
         * path, and any other value selects landmark tracking. It must be non-null before
         * trackFace runs, because contentEquals is called on it.
         */
        private String category;

        public TrackerThread(String name) {
            super(name);
        }

        private void release() {
        }

        /**
         * Holds the thread's monitor, so it cannot overlap internalTrackFace or the wait in
         * getLooper. Category is stored before the canFaceTrack check, so a prepare made while
         * tracking is disabled still changes which per-frame branch runs.
         */
        private synchronized void internalPrepareFaceTracker(final Activity activity, final int rotateAngle, int bitmapWidth, int bitmapHeight, final boolean isLive, String category) {
            this.category = category;
            FaceTrackParam faceTrackParam = FaceTrackParam.getInstance();
            if (!faceTrackParam.canFaceTrack)
                return;

            release();

            stabilizer = new FaceLandmarkStabilizer();
            // Sized 556 to match the 278 landmark points, two coordinates each, that the frame
            // path handles.
            stabilizer2 = new LandmarkStabilizer(556);

            faceDet = new FaceDet();
            orboFaceHelper = new OrboFaceHelper(activity);
            activity.getExternalFilesDir(null);
            String filesDir = activity.getFilesDir().getAbsolutePath() + File.separator;
            // Assets must be copied into filesDir before createModelsOrbo loads models from that
            // directory.
            orboFaceHelper.copyAssetsToFiles2(activity, "orbo_hairseg_data", filesDir);
            orboFaceHelper.copyAssetsToFiles(activity, "orbo", filesDir);


            // Model set 2 for hair and 0 otherwise, matching the mode numbers later passed to
            // applyHairSegmentation and apply.
            if (category.contentEquals("hair_color")) {
                orboFaceHelper.createModelsOrbo(2, filesDir);
            } else {
                orboFaceHelper.createModelsOrbo(0, filesDir);
            }
            faceDet.initializeFaceDetWithoutHandle(activity, isLive);

            bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

            // The sensor helper survives a re-prepare: only the first successful prepare creates
            // it, and preview frames read its orientation.
            if(mSensorUtil == null)
            {
                mSensorUtil = new SensorEventUtil(activity);
            }

            ConUtil.acquireWakeLock(activity);

            // Front-camera preview stores the mirrored angle, so 90 becomes 270. Back-camera or
            // non-preview use keeps the angle as given.
            if (faceTrackParam.previewTrack && !faceTrackParam.isBackCamera)
                faceTrackParam.rotateAngle = 360 - rotateAngle;
            else
                faceTrackParam.rotateAngle = rotateAngle;
        }

        FaceLandmarkStabilizer stabilizer;
        LandmarkStabilizer stabilizer2;
        /**
         * Set for the length of one frame. A call that finds it true returns without doing any
         * work or firing any callback.
         */
        boolean isBusy = false;
        /**
         * Ends in one of three outcomes. When tracking is disabled, it clears the face count and
         * reports null. For the hair category, it segments the frame and stores the masks. For any
         * other category, it runs the landmark model and FaceDet, fills OneFace slot 0, and
         * reports to both callbacks.
         */
        private synchronized void internalTrackFace(FaceTrackEvent event, CallBack back) {

            int orientation = 0;
            FaceTrackParam faceTrackParam = FaceTrackParam.getInstance();

            if (!faceTrackParam.canFaceTrack) {

                // Disabled tracking reports zero faces and a null bundle, then skips all
                // detection.
                LandmarkEngine.getInstance().setFaceSize(0);
                if (faceTrackParam.trackerCallback != null) {
                    faceTrackParam.trackerCallback.onTrackingFinish(null);
                }

                return;
            }

            // Device orientation is read only for live preview; other frames stay at 0.
            if (faceTrackParam.previewTrack)
                orientation = mSensorUtil.orientation;
            // 270 for the front camera and 90 for the back camera, attached to the event before
            // FaceDet runs.
            int rotation = 270;
            if (faceTrackParam.isBackCamera)
                rotation = 90;
            PointsWithGrad pwg = null;
            if (!isBusy) {
                isBusy = true;
                ImageInfo[] arrInfor = null;
                boolean is_inference = false;
                if (category.contentEquals("hair_color")) {
                    // The hair path leaves pwg null, so it always ends in the arrInfor branch
                    // below and never calls back.
                    orboFaceHelper.getImageOrientationFmt(false, faceTrackParam.isBackCamera ? 90 : 0, 0);
                    OrboFace.OrboFace_Image orboFace_image = new OrboFace.OrboFace_Image();
                    orboFace_image.data = event.data;
                    arrInfor = orboFaceHelper.applyHairSegmentation(2, orboFace_image, null, null, bitmap, faceTrackParam.isBackCamera);
                } else {
                    long image_orientation = orboFaceHelper.getImageOrientationFmt(false, faceTrackParam.isBackCamera ? 90 : 0, 0);
                    OrboFace.OrboFace_Image orboFace_image = new OrboFace.OrboFace_Image();
                    orboFace_image.width = event.width;
                    orboFace_image.height = event.height;
                    orboFace_image.data = event.data;
                    orboFace_image.ori_fmt = image_orientation;
                    orboFace_image.pix_fmt = 9;
                    orboFace_image.mode_fmt = 0;

                    OrboFace.OrboFace_FaceFrameDataArr arr = new OrboFace.OrboFace_FaceFrameDataArr();
                    if (event.selectedGalleryPath != null) {
                        arr = orboFaceHelper.apply(0, orboFace_image, event.selectedGalleryPath, null);
                    } else {
                        arr = orboFaceHelper.apply(0, orboFace_image, null, null);
                    }

                    // Holds 278 interleaved x,y points. It stays all zeros when no landmarks are
                    // accepted, and FaceDet receives it either way, with is_inference telling it
                    // which case applies.
                    float[] arr_result = new float[556];
                    int real_width = event.width;
                    int real_height = event.height;

                    // landmarks are only used upright in preview, or for a gallery image
                    if (arr != null && (orientation == 0 || event.selectedGalleryPath != null) && arr.facesNum != 0) {
                        // Only the first face is used. Normalized x is scaled by the frame height
                        // and y by the width; for a 720x1280 frame, (0.5, 0.25) becomes (640,
                        // 180).
                        for (int i = 0; i < 278; i++) {
                            arr_result[i * 2] = arr.facesArr[0].faceLandmarks[i * 2] * real_height;
                            arr_result[i * 2 + 1] = arr.facesArr[0].faceLandmarks[i * 2 + 1] * real_width;
                        }
                        is_inference = true;
                    }
                    event.rotation = rotation;
                    // FaceDet supplies the points and the lighting and colour data read below. A
                    // null result skips all of that and falls through to the arrInfor check.
                    pwg = faceDet.detectFrameandGrad(event, is_inference, arr_result);
                }
                LandmarkEngine.getInstance().setOrientation(orientation);
                // A flip is requested only for back-camera preview.
                LandmarkEngine.getInstance().setNeedFlip(faceTrackParam.previewTrack && faceTrackParam.isBackCamera ? true : false);
                if (pwg != null) {
                    PointF[] homoFacepoints = pwg.getFacepoints();
                    PointF[] homoFacepointsLE = pwg.getFacepoints();
                    PointF[] homoFacepointsRE = pwg.getFacepoints();
                    PointF[] homoFacepointsLipstick = pwg.getFacepointsLipstick();

                    float fragGrad = pwg.getFraggrad();
                    float avgCol = pwg.getAvgCol();
                    float[] glossPoints = pwg.getGlossPoints();
                    // Reuses the stored slot-0 face so its vertex arrays can be kept from frame to
                    // frame.
                    OneFace oneFace = LandmarkEngine.getInstance().getOneFace(0);
                    Bitmap outputBitmap = pwg.getOutputBitmap();
                    if (faceTrackParam.previewTrack == true) {
                        if (orientation == 1 || orientation == 2) {
                            int temp;
                            temp = event.width;
                            event.width = event.height;
                            event.height = temp;
                        }
                    }
                    boolean isSeged = true;
                    // Without points, or when the device is not upright, a blank OneFace replaces
                    // slot 0, so the previous frame's vertices are not kept. The colour and
                    // lighting fields below are still copied from pwg.
                    if (!pwg.isWithPoints() || orientation != 0) {
                        oneFace = new OneFace();
                        isSeged = false;
                    } else {
                        // Arrays are reallocated only when the point count changes, so steady
                        // tracking writes into the same buffers every frame.
                        if (oneFace.vertexPoints == null || oneFace.vertexPoints.length != homoFacepoints.length * 2) {
                            oneFace.vertexPoints = new float[homoFacepoints.length * 2];
                        }
                        if (oneFace.vertexPointsLE == null || oneFace.vertexPointsLE.length != homoFacepointsLE.length * 2) {
                            oneFace.vertexPointsLE = new float[homoFacepointsLE.length * 2];
                        }
                        if (oneFace.vertexPointsRE == null || oneFace.vertexPointsRE.length != homoFacepointsRE.length * 2) {
                            oneFace.vertexPointsRE = new float[homoFacepoints.length * 2];
                        }
                        if (oneFace.vertexPointsLipstick == null || oneFace.vertexPointsLipstick.length != homoFacepointsLipstick.length * 2) {
                            oneFace.vertexPointsLipstick = new float[homoFacepointsLipstick.length * 2];
                        }

                        // Pixel positions are mapped into the range -1 to 1: x is divided by
                        // event.height and y by event.width. For example, x = 640 with height 1280
                        // gives 0, and x = 1280 gives 1. The y value is then negated, so a larger
                        // image y gives a lower value.
                        for (int i = 0; i < homoFacepoints.length; i++) {
                            float imgx = 2f * homoFacepoints[i].x / (float) event.height - 1f;
                            float imgy = 2f * homoFacepoints[i].y / (float) event.width - 1f;

                            float imgxLE = 2f * homoFacepointsLE[i].x / (float) event.height - 1f;
                            float imgyLE = 2f * homoFacepointsLE[i].y / (float) event.width - 1f;

                            float imgxRE = 2f * homoFacepointsRE[i].x / (float) event.height - 1f;
                            float imgyRE = 2f * homoFacepointsRE[i].y / (float) event.width - 1f;

                            float imgxLipstick = 2f * homoFacepointsLipstick[i].x / (float) event.height - 1f;
                            float imgyLipstick = 2f * homoFacepointsLipstick[i].y / (float) event.width - 1f;


                            float[] faceModels = new float[]{imgx, -imgy};
                            float[] leftEyeBrow = new float[]{imgxLE, -imgyLE};
                            float[] rightEyeBrow = new float[]{imgxRE, -imgyRE};
                            float[] lipstick = new float[]{imgxLipstick, -imgyLipstick};

                            if (orientation == 1) {
                                if (faceTrackParam.previewTrack && faceTrackParam.isBackCamera) {
                                    faceModels[0] = -imgy;
                                    faceModels[1] = -imgx;
                                    leftEyeBrow[0] = -imgyLE;
                                    leftEyeBrow[1] = -imgxLE;
                                    rightEyeBrow[0] = -imgyRE;
                                    rightEyeBrow[1] = -imgxRE;
                                    lipstick[0] = -imgyLipstick;
                                    lipstick[1] = -imgxLipstick;
                                } else {
                                    faceModels[0] = imgy;
                                    faceModels[1] = imgx;
                                    leftEyeBrow[0] = imgyLE;
                                    leftEyeBrow[1] = imgxLE;
                                    rightEyeBrow[0] = imgyRE;
                                    rightEyeBrow[1] = imgxRE;
                                    lipstick[0] = imgyLipstick;
                                    lipstick[1] = imgxLipstick;
                                }
                            } else if (orientation == 2) {
                                if (faceTrackParam.previewTrack && faceTrackParam.isBackCamera) {
                                    faceModels[0] = imgy;
                                    faceModels[1] = imgx;
                                    leftEyeBrow[0] = imgyLE;
                                    leftEyeBrow[1] = imgxLE;
                                    rightEyeBrow[0] = imgyRE;
                                    rightEyeBrow[1] = imgxRE;
                                    lipstick[0] = imgyLipstick;
                                    lipstick[1] = imgxLipstick;
                                } else {
                                    faceModels[0] = -imgy;
                                    faceModels[1] = -imgx;
                                    leftEyeBrow[0] = -imgyLE;
                                    leftEyeBrow[1] = -imgxLE;
                                    rightEyeBrow[0] = -imgyRE;
                                    rightEyeBrow[1] = -imgxRE;
                                    lipstick[0] = -imgyLipstick;
                                    lipstick[1] = -imgxLipstick;
                                }
                            } else if (orientation == 3) {
                                faceModels[0] = -imgx;
                                faceModels[1] = imgy;
                                leftEyeBrow[0] = -imgxLE;
                                leftEyeBrow[1] = imgyLE;
                                rightEyeBrow[0] = -imgxRE;
                                rightEyeBrow[1] = imgyRE;
                                lipstick[0] = -imgxLipstick;
                                lipstick[1] = imgyLipstick;
                            }
                            // Front-camera preview mirrors every x; back-camera preview and
                            // non-preview frames keep it as is.
                            if (faceTrackParam.previewTrack) {
                                if (faceTrackParam.isBackCamera) {
                                    oneFace.vertexPoints[i * 2] = faceModels[0];
                                    oneFace.vertexPointsLE[i * 2] = leftEyeBrow[0];
                                    oneFace.vertexPointsRE[i * 2] = rightEyeBrow[0];
                                    oneFace.vertexPointsLipstick[i * 2] = lipstick[0];
                                } else {
                                    oneFace.vertexPoints[i * 2] = -faceModels[0];
                                    oneFace.vertexPointsLE[i * 2] = -leftEyeBrow[0];
                                    oneFace.vertexPointsRE[i * 2] = -rightEyeBrow[0];
                                    oneFace.vertexPointsLipstick[i * 2] = -lipstick[0];
                                }
                            } else {
                                oneFace.vertexPoints[i * 2] = faceModels[0];
                                oneFace.vertexPointsLE[i * 2] = leftEyeBrow[0];
                                oneFace.vertexPointsRE[i * 2] = rightEyeBrow[0];
                                oneFace.vertexPointsLipstick[i * 2] = lipstick[0];
                            }
                            // The y coordinate is stored the same way in every camera mode.
                            oneFace.vertexPoints[i * 2 + 1] = faceModels[1];
                            oneFace.vertexPointsLE[i * 2 + 1] = leftEyeBrow[1];
                            oneFace.vertexPointsRE[i * 2 + 1] = rightEyeBrow[1];
                            oneFace.vertexPointsLipstick[i * 2 + 1] = lipstick[1];
                        }
                    }
                    // These shading, colour and matrix values are copied whether or not vertices
                    // were produced.
                    oneFace.avgCol = avgCol;
                    oneFace.fragGrad = fragGrad;
                    oneFace.glossPoints = glossPoints;
                    oneFace.outputBitmap = outputBitmap;
                    oneFace.isLipsCLose = pwg.isLipClose();
                    oneFace.lightPos = pwg.getLightPos();
                    oneFace.lEyesLightPos = pwg.getlEyesLightPos();
                    oneFace.rEyesLightPos = pwg.getrEyesLightPos();
                    oneFace.lipsLightPos = pwg.getLipsLightPos();
                    oneFace.model = pwg.getModel();
                    oneFace.projection = pwg.getProjection();
                    oneFace.view = pwg.getView();
                    oneFace.lipstickOptionType = pwg.getLipstickOptionType();
                    oneFace.lipstickDepthColValues = pwg.getLipstickDepthCols();
                    oneFace.lipstickDepthHSV = pwg.getLipstickDepthHsv();
                    oneFace.highlighterColor = pwg.getHighlighterColor();
                    oneFace.bronzerColor = pwg.getBronzerColor();
                    oneFace.whiteBalance = pwg.getWhiteBalance();
                    oneFace.appliedColors = pwg.getAppliedColors();
                    oneFace.featureIntensity = pwg.getFeatureIntensity();
                    oneFace.lEyeShadowDepthCols = pwg.getlEyeShadowDepthCols();
                    oneFace.rEyeShadowDepthCols = pwg.getrEyeShadowDepthCols();
                    oneFace.lBlushDepthCols = pwg.getlBlushDepthCols();
                    oneFace.rBlushDepthCols = pwg.getrBlushDepthCols();
                    oneFace.faceDepthCols = pwg.getFaceDepthCols();
                    oneFace.skinColor = pwg.getSkinColor();
                    oneFace.linerColors = pwg.getLinerColors();
                    oneFace.isGallery = pwg.isGallery();
                    LandmarkEngine.getInstance().putOneFace(0, oneFace);

                    // 200 means landmarks from the helper were used, and 300 means FaceDet ran
                    // without them. The message is the landmark time as text, and back must be
                    // non-null here.
                    if (is_inference) {
                        back.onCallback(200, pwg.getLandmarkTime() + "");
                    } else {
                        back.onCallback(300, pwg.getLandmarkTime() + ""); // 랜드마크 에러시
                    }

                    // The face count is set to 1 whenever FaceDet returned a result, even when
                    // isSeged is false; consumers tell the two cases apart through the
                    // isFaceDetected flag.
                    LandmarkEngine.getInstance().setFaceSize(1);

                    // These bundle keys are what the tracker callback reads; isHair is false on
                    // this path.
                    if (null != faceTrackParam.trackerCallback) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLipClose", pwg.isLipClose());
                        bundle.putBoolean("isFaceNotDetectedExecuted", pwg.isFaceNotDetectedExecuted());
                        bundle.putBoolean("isFaceDetected", isSeged);
                        bundle.putBoolean("isHair", false);
                        faceTrackParam.trackerCallback.onTrackingFinish(bundle);
                    }
                } else {
                    // Reached for hair frames and for landmark frames where FaceDet returned null.
                    // In the landmark case arrInfor is null, so no callback fires.
                    if (arrInfor != null) {
                        OneFace oneFace = LandmarkEngine.getInstance().getOneFace(0);
                        // Only the first ImageInfo is used. Its original mask goes into
                        // outputBitmap, alongside the hair mask and the detected hair colour.
                        ImageInfo imageInfo = arrInfor[0];
                        oneFace.outputBitmap = imageInfo.original_mask;
                        oneFace.hairBitmap = imageInfo.hair_mask;
                        oneFace.originalHairColor = imageInfo.hair_color;
                        LandmarkEngine.getInstance().putOneFace(0, oneFace);

                        if (null != faceTrackParam.trackerCallback) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isHair", true);
                            faceTrackParam.trackerCallback.onTrackingFinish(bundle);
                        }
                    }
                }
                // Cleared after the frame so the next call is processed.
                isBusy = false;
            }
        }

        public void trackFace(final byte[] data,
                              final boolean limitTimeStamp,
                              final String selectedGalleryPath,
                              final int cameraWidth,
                              final int cameraHeight,
                              final int[] renderRGBABuffer,
                              final boolean texFlush,
                              final int texIn,
                              final boolean flipHorizontal,
                              final boolean flipExternalOES,
                              final boolean previewTrack,
                              final boolean isBackCamera,
                              final float[] paramsYCN,
                              final float[] paramsMat3x3,
                              final float[] Mat4x4,
                              final float cameraRetina,
                              final ArrayList<float[]> rects_dst,
                              final float[] lipstickColor,
                              final int lipstickOptionType,
                              final int faceCount,
                              final int mDisplayOrientation,
                              final float[] extraPoints,
                              CallBack back) {
            // Blocks until run has set up the Looper; the frame is then processed right here on
            // the caller's thread.
            waitUntilReady();
            onMessage(new FaceTrackEvent(
                            data,
                            limitTimeStamp,
                            selectedGalleryPath,
                            cameraWidth,
                            cameraHeight,
                            renderRGBABuffer,
                            texFlush,
                            texIn,
                            flipHorizontal,
                            flipExternalOES,
                            previewTrack,
                            isBackCamera,
                            paramsYCN,
                            paramsMat3x3,
                            Mat4x4,
                            cameraRetina,
                            rects_dst,
                            lipstickColor,
                            lipstickOptionType,
                            faceCount,
                            mDisplayOrientation,
                            extraPoints),
                    back);
        }

        /**
         * A direct synchronous call; nothing is posted to mHandler.
         */
        public void onMessage(FaceTrackEvent event, CallBack back) {
            internalTrackFace(event, back);
        }

        public void prepareFaceTracker(final Activity activity, final int rotateAngle, final int bitmapWidth, final int bitmapHeight, final boolean isLive, String category) {
            // Uses the same readiness wait as trackFace, then loads models on the calling thread.
            waitUntilReady();
            internalPrepareFaceTracker(activity, rotateAngle, bitmapWidth, bitmapHeight, isLive, category);
        }


        /**
         * Returns a new mirrored bitmap built with a scale matrix and filtering, or src itself
         * when direction is null. The src bitmap is not modified.
         */
        public static Bitmap flip(Bitmap src, Direction direction) {
            Matrix matrix = new Matrix();

            if (direction == Direction.VERTICAL) {
                matrix.preScale(1.0f, -1.0f);
            } else if (direction == Direction.HORIZONTAL) {
                matrix.preScale(-1.0f, 1.0f);
            } else {
                return src;
            }

            Bitmap flipped = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

            return flipped;
        }

        public enum Direction {

            VERTICAL,
            HORIZONTAL;
        }


        /**
         * Interrupts are swallowed and the loop keeps waiting, so this returns only once mReady is
         * true. Because run sets mReady back to false after its loop ends, calling this on a
         * thread that has quit blocks.
         */
        public void waitUntilReady() {
            synchronized (mStartLock) {
                while (!mReady) {
                    try {
                        mStartLock.wait();
                    } catch (InterruptedException e) {
                        //ignore
                    }
                }
            }
        }

        /**
         * Returns the Looper for the thread, waiting until it has been prepared.
         */
        @Nullable
        public Looper getLooper() {
            // A thread that was never started, or has already finished, yields null.
            if (!isAlive()) {
                return null;
            }

            synchronized (this) {
                // Loops on both conditions; the notifyAll in run wakes it once mLooper is set.
                while (isAlive() && mLooper == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            return mLooper;
        }

        /**
         * Asks the thread to quit safely.
         *
         * @return true if safely quitted
         */
        public boolean quitSafely() {
            // Returns false when the thread is not alive. Looper.quitSafely lets messages that are
            // already due be handled before loop returns, after which run clears the handler.
            Looper looper = getLooper();
            if (looper != null) {
                looper.quitSafely();
                return true;
            }
            return false;
        }

        @Override
        public void run() {
            // Order matters here: the Looper and Handler are published under this monitor before
            // mReady is set, so anyone released from waitUntilReady sees both.
            android.os.Looper.prepare();
            synchronized (this) {
                mLooper = Looper.myLooper();
                notifyAll();
                mHandler = new Handler(mLooper);
            }
            synchronized (mStartLock) {
                mReady = true;
                mStartLock.notify();    // signal anyone waiting on start
            }
            // Blocks until the Looper quits; the code after this runs only during shutdown.
            android.os.Looper.loop();

            synchronized (this) {
                release();
                // Drops queued messages and the handler reference under the same monitor that
                // getLooper uses.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            synchronized (mStartLock) {
                mReady = false;
            }
        }


        /**
         * A first-order low-pass filter whose cutoff rises with the rate of change. Each time step
         * is the wall-clock milliseconds since the previous call, and the first interval is
         * measured from construction.
         */
        public class OneEuroFilter {
            private float minCutoff;
            private float beta;
            private float deltaTime;
            private long prevTimestamp;
            private float prevFilteredValue;
            private float alpha;
            private float tau;

            public OneEuroFilter(float minCutoff, float beta, float deltaTime) {
                this.minCutoff = minCutoff;
                this.beta = beta;
                this.deltaTime = deltaTime;
                this.prevTimestamp = System.currentTimeMillis();
            }

            public float filter(float input) {
                long currentTimestamp = System.currentTimeMillis();
                deltaTime = (currentTimestamp - prevTimestamp) / 1000.0f;
                prevTimestamp = currentTimestamp;

                float derivative = (input - prevFilteredValue) / deltaTime;
                // The previous output starts at 0, so the first call blends against 0. Example
                // with minCutoff 1, beta 0 and 33 ms between calls: tau = 1 / (2π) ≈ 0.159 and
                // alpha = 0.033 / 0.192 ≈ 0.17, so the output moves about a sixth of the way
                // toward the input.
                tau = 1.0f / (2 * (float) Math.PI * minCutoff + beta * Math.abs(derivative));
                alpha = deltaTime / (tau + deltaTime);
                float filteredValue = alpha * input + (1 - alpha) * prevFilteredValue;
                prevFilteredValue = filteredValue;

                return filteredValue;
            }
        }


        /**
         * A moving average over the last five landmark frames; with fewer frames stored, it
         * averages what it has.
         */
        public class FaceLandmarkStabilizer {
            private List<float[]> landmarkHistory;
            private static final int HISTORY_SIZE = 5;

            public FaceLandmarkStabilizer() {
                landmarkHistory = new ArrayList<>();
            }

            public float[] stabilize(float[] currentLandmarks) {
                // The array is kept by reference, so a caller that later modifies it also changes
                // the history. Every stored array must be at least as long as the current one.
                landmarkHistory.add(currentLandmarks);
                if (landmarkHistory.size() > HISTORY_SIZE) {
                    landmarkHistory.remove(0);
                }

                float[] stabilizedLandmarks = new float[currentLandmarks.length];
                for (int i = 0; i < currentLandmarks.length; i++) {
                    float sum = 0;
                    for (float[] landmarks : landmarkHistory) {
                        sum += landmarks[i];
                    }
                    // Example: values 1, 2 and 3 at one index across three stored frames give 2.
                    stabilizedLandmarks[i] = sum / landmarkHistory.size();
                }

                return stabilizedLandmarks;
            }
        }

        /**
         * Blends each element between the new value and the last output, giving the new value less
         * weight the further it jumps.
         */
        public class LandmarkStabilizer {
            private float[] previousLandmarks;
            private static final float INITIAL_SMOOTHING_FACTOR = 0.5f;
            private float smoothingFactor;

            public LandmarkStabilizer(int landmarkCount) {
                // Starts as all zeros, so the first call blends against zero unless the count is
                // 0.
                previousLandmarks = new float[landmarkCount];
                smoothingFactor = INITIAL_SMOOTHING_FACTOR;
            }

            public float[] stabilizeLandmarks(float[] currentLandmarks) {
                if (previousLandmarks.length != currentLandmarks.length) {
                    throw new IllegalArgumentException("Landmark dimensions must match.");
                }

                // Only reachable when the stabilizer was constructed with a count of 0, since the
                // lengths must already match.
                if (previousLandmarks.length == 0) {
                    // first data init.
                    previousLandmarks = currentLandmarks.clone();
                    return previousLandmarks;
                }

                float[] stabilizedLandmarks = new float[currentLandmarks.length];

                for (int i = 0; i < currentLandmarks.length; i++) {
                    // The factor is 1 - 2|difference|, clamped to the range 0.1 to 0.9. Example:
                    // previous 0.5 and current 0.6 give a difference of 0.1 and a factor of 0.8,
                    // so the output is 0.6*0.8 + 0.5*0.2 = 0.58. A difference of 0.45 or more uses
                    // 0.1, and one of 0.05 or less uses 0.9.
                    smoothingFactor = Math.min(0.9f, Math.max(0.1f, 1.0f - Math.abs(currentLandmarks[i] - previousLandmarks[i]) * 2.0f));
                    stabilizedLandmarks[i] = currentLandmarks[i] * smoothingFactor + previousLandmarks[i] * (1 - smoothingFactor);
                }

                // Stores a copy, so changing the returned array does not affect the next blend.
                previousLandmarks = stabilizedLandmarks.clone();

                return stabilizedLandmarks;
            }
        }

    }
}
