package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLES20;
import android.view.WindowManager;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter.ShowAlignData;
import com.torletro.clgpuimage.cosmetic.CosmeticBaseFilter;
import com.torletro.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import com.renvivel.common.PfCommons;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.core.FrameProcessingThread;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.MakeupColor;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * The live camera's make-up control: the live settings, the ApplyEffectCtrl whose configurations change them, the
 * make-up filter the camera draws with and the engine tracking the faces. The eye model has the preview's size.
 * Camera frames are tracked on a frame thread (the newest frame wins) between onCreate and onDestroy, while resumed,
 * then handed to the renderer.
 */
public final class LiveMakeupCtrl implements LiveMakeupCtrlInterface {

    /** A plugin layer of the filter: it gets each tracked frame's face alignment while it is enabled. */
    public interface PluginFilter {
        boolean isEnabled();

        void setAlignmentData(ShowAlignData[] face, List<PointF>[] keyPoint);
    }

    public interface PupilAnalysisListener {
        void onAnalyze(PupilResult pupilData, QualityResult qualityCheck);
    }

    /** A picture taken: the frame as drawn with make-up, and the camera's frame as it came (when asked for). */
    public static final class PictureResult {
        public final Bitmap makeupBitmap;
        public final Bitmap originalBitmap;

        PictureResult(Bitmap makeupBitmap, Bitmap originalBitmap) {
            this.makeupBitmap = makeupBitmap;
            this.originalBitmap = originalBitmap;
        }
    }

    /** Guards the faces of the last tracked frame: their count, boxes (in frame pixels) and the frame's size and rotation. */
    public final Object faceLock = new Object();
    public int faceCount;
    public final Rect[] faceRects;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    /** The display's rotation in degrees, read on resume. */
    public volatile int screenRotation;

    private final MakeupCam camera;
    private final BaseVenus baseVenus;
    private final CLMakeupLiveFilter makeupFilter;
    private final LiveSettingCtrl settingCtrl = new LiveSettingCtrl();
    private final ApplyEffectCtrl applyEffectCtrl;
    private final Object eyeModelLock = new Object();
    private volatile int frameIndex;
    private volatile int eyeModelWidth;
    private volatile int eyeModelHeight;
    private volatile boolean skinSmoothEnabled;
    private volatile boolean frontCamera;
    private volatile int cameraOrientation;
    private volatile BackgroundPayload background;
    private volatile FunStickerTemplate funStickerTemplate = FunStickerTemplate.EMPTY;
    private List<ObjectParams> leftObjectParams = ImmutableList.of();
    private List<ObjectParams> rightObjectParams = ImmutableList.of();
    private List<List<EarringObjectSettings>> objectSettings = ImmutableList.of();
    private final Rect[] detectedRects;
    private final boolean[] faceFound;
    private final boolean hasBackground;
    private final GPUImageBackgroundFilter backgroundFilter = new GPUImageBackgroundFilter(true, false);
    private final GPUImageBackgroundFilter invertedBackgroundFilter = new GPUImageBackgroundFilter(false, false);
    private final PupilResult pupilResult = new PupilResult();
    private final QualityResult qualityResult = new QualityResult();
    private volatile List<? extends PluginFilter> plugins = ImmutableList.of();
    private volatile PupilAnalysisListener pupilAnalysisListener;
    private volatile boolean trackingEnabled;
    private volatile boolean lightweightMode;
    private volatile boolean resumed;
    private volatile FrameProcessingThread.Frame lastFrame;
    private FrameProcessingThread frameThread;

    public LiveMakeupCtrl(MakeupCam camera, BaseVenus baseVenus, CLMakeupLiveFilter makeupFilter, ApplyEffectParams params,
            boolean isSquareMode) {
        this.camera = camera;
        this.baseVenus = baseVenus;
        this.makeupFilter = makeupFilter;
        int maxFaces = CUIMakeupLive.getMaxDetectedFaceCount();
        baseVenus.setMaxDetectedFaceNumber(maxFaces);
        applyEffectCtrl = new ApplyEffectCtrl(this, settingCtrl, params);
        hasBackground = params.enableBackground;
        faceRects = new Rect[maxFaces];
        detectedRects = new Rect[maxFaces];
        faceFound = new boolean[maxFaces];
        for (int i = 0; i < maxFaces; i++) {
            faceRects[i] = new Rect();
            detectedRects[i] = new Rect();
        }
    }

    public void onCreate() {
        frameThread = new FrameProcessingThread("LiveMakeupCtrl") {
            @Override
            protected void processFrame(FrameProcessingThread.Frame frame) {
                track(frame);
                camera.getRenderer().uploadYuvFrame(frame.toYuvBuffer(), frame.listener);
            }
        };
    }

    public void onResume() {
        WindowManager windowManager = (WindowManager) PfCommons.getContext().getSystemService(Context.WINDOW_SERVICE);
        screenRotation = 90 * windowManager.getDefaultDisplay().getRotation();
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        if (frameThread != null) {
            frameThread.quit();
            frameThread = null;
        }
    }

    /** Frees the engine; nothing is to be called on this controller after. */
    public void release() {
        ApplyEffectCtrl.ENGINE_LOCK.lock();
        try {
            baseVenus.release();
        } finally {
            ApplyEffectCtrl.ENGINE_LOCK.unlock();
        }
    }

    /** A camera frame to track and draw; frames sent while paused or before onCreate are dropped. */
    public void sendFrame(FrameProcessingThread.Frame frame) {
        lastFrame = frame;
        FrameProcessingThread thread = frameThread;
        if (resumed && thread != null) {
            thread.submit(frame);
        }
    }

    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    /** In lightweight mode (only hair dye is on) the faces are not tracked. */
    public void setLightweightMode(boolean lightweight) {
        lightweightMode = lightweight;
    }

    /** The make-up's overall intensity, 0 to 100. */
    public void setDefaultIntensity(int intensity) {
        makeupFilter.setBeautyIntensity(intensity / 100f);
    }

    public void setPlugins(List<? extends PluginFilter> plugins) {
        this.plugins = ImmutableList.copyOf(plugins);
    }

    /** Null stops the pupil analysis. */
    public void setPupilAnalysisListener(PupilAnalysisListener listener) {
        pupilAnalysisListener = listener;
    }

    /** The background layers drawn before and after the make-up, when backgrounds are enabled. */
    public CosmeticBaseFilter getHeadFilter() {
        return invertedBackgroundFilter;
    }

    public CosmeticBaseFilter getTailFilter() {
        return backgroundFilter;
    }

    /** Tracks the faces of a frame (rotation: the frame's own, else the camera's) and gives their alignment to the plugins. */
    synchronized void track(FrameProcessingThread.Frame frame) {
        int rotation = frame.sequence < 0 ? cameraOrientation : frame.sequence;
        boolean tracking = trackingEnabled && !lightweightMode;
        ApplyEffectCtrl.ENGINE_LOCK.lock();
        try {
            Arrays.fill(faceFound, false);
            if (tracking && baseVenus.trackYUV420Biplanar(frame.data, frame.width, frame.height, rotation, true, false, false)) {
                baseVenus.getFaceRectangle(detectedRects, faceFound);
            }
            PupilAnalysisListener listener = pupilAnalysisListener;
            if (tracking && listener != null && baseVenus.getEstimatedPupilDistance(0, pupilResult)
                    && baseVenus.getTrafficLightCheckResult(qualityResult)) {
                listener.onAnalyze(pupilResult, qualityResult);
            }
        } finally {
            ApplyEffectCtrl.ENGINE_LOCK.unlock();
        }
        ShowAlignData[] alignData;
        List<PointF>[] keyPoints;
        synchronized (faceLock) {
            frameWidth = frame.width;
            frameHeight = frame.height;
            frameRotation = rotation;
            faceCount = 0;
            for (int i = 0; i < faceFound.length; i++) {
                if (faceFound[i]) {
                    faceRects[faceCount++].set(detectedRects[i]);
                }
            }
            // With no face the one entry stays null, so the plugins get the invalid alignment.
            alignData = new ShowAlignData[Math.max(faceCount, 1)];
            keyPoints = new List[alignData.length];
            for (int i = 0; i < faceCount; i++) {
                Rect r = faceRects[i];
                alignData[i] = new ShowAlignData();
                alignData[i].m_is_data_valid = true;
                alignData[i].rotation = rotation;
                keyPoints[i] = Arrays.asList(new PointF(r.left, r.top), new PointF(r.right, r.top),
                        new PointF(r.right, r.bottom), new PointF(r.left, r.bottom));
            }
        }
        for (PluginFilter plugin : plugins) {
            if (plugin.isEnabled()) {
                plugin.setAlignmentData(alignData, keyPoints);
            }
        }
    }

    /**
     * Takes a picture of the given frame (tracked and drawn first), else of the last camera frame: the make-up as
     * drawn, read back on the render thread, and the camera's frame when needOriginal. A front camera's picture is
     * mirrored when flipForFront; square crops both to the centre square. Without continueCapture the preview stops
     * until the next resume.
     */
    public PictureResult takePicture(boolean isBackCamera, boolean flipForFront, boolean square, boolean continueCapture,
            boolean needOriginal, FrameProcessingThread.Frame frame) throws Exception {
        FrameProcessingThread.Frame shot = frame != null ? frame : lastFrame;
        if (shot == null) {
            throw new IllegalStateException("No camera frame yet.");
        }
        if (frame != null) {
            track(frame);
            camera.getRenderer().uploadYuvFrame(frame.toYuvBuffer(), null);
        }
        ListenableFutureTask<Bitmap> readBack = ListenableFutureTask.create(
                () -> readFramebuffer(makeupFilter.getOutputWidth(), makeupFilter.getOutputHeight()));
        camera.postTask(readBack);
        Bitmap makeup = readBack.get();
        if (!continueCapture) {
            resumed = false;
        }
        // The preview is drawn mirrored for the front camera; the camera's own frame is not.
        Bitmap made = orient(makeup, 0, !isBackCamera && !flipForFront, square);
        Bitmap original = null;
        if (needOriginal) {
            YuvImage image = new YuvImage(shot.data, ImageFormat.NV21, shot.width, shot.height, null);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, shot.width, shot.height), 100, jpeg);
            Bitmap decoded = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
            original = orient(decoded, shot.sequence < 0 ? cameraOrientation : shot.sequence, !isBackCamera && flipForFront, square);
        }
        return new PictureResult(made, original);
    }

    private static Bitmap orient(Bitmap bitmap, int rotation, boolean mirror, boolean square) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return square
                ? Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size, matrix, true)
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** On the render thread: the bound framebuffer's pixels, upright (GL rows run bottom up). */
    public static Bitmap readFramebuffer(int width, int height) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.postScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
    }

    public ApplyEffectCtrl getApplyEffectCtrl() {
        return applyEffectCtrl;
    }

    /** The preview's size, which the eye model takes; wakes those waiting for the eye model. */
    public void setPreviewSize(int width, int height) {
        synchronized (eyeModelLock) {
            eyeModelWidth = width;
            eyeModelHeight = height;
            eyeModelLock.notifyAll();
        }
    }

    /** The opened camera: front or back, and its sensor orientation in degrees. */
    public void setCameraInfo(boolean isFront, int cameraOrientation) {
        frontCamera = isFront;
        this.cameraOrientation = cameraOrientation;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    /** On the render thread: the front camera's frames are drawn mirrored. */
    public void applyCameraSettings() {
        makeupFilter.setMirrored(frontCamera);
    }

    /** Applies the fun sticker template on the camera's render thread; the future answers the template applied. */
    public ListenableFuture<FunStickerTemplate> setFunStickerTemplate(FunStickerTemplate template) {
        ListenableFutureTask<FunStickerTemplate> task = ListenableFutureTask.create(() -> {
            funStickerTemplate = template;
            makeupFilter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.STICKER, template != FunStickerTemplate.EMPTY);
            return template;
        });
        camera.postTask(task);
        return task;
    }

    @Override
    public void setFrameIndex(int index) {
        frameIndex = index;
    }

    @Override
    public int getFrameIndex() {
        return frameIndex;
    }

    @Override
    public int getEyeModelWidth() {
        return eyeModelWidth;
    }

    @Override
    public int getEyeModelHeight() {
        return eyeModelHeight;
    }

    @Override
    public void waitForEyeModel() {
        synchronized (eyeModelLock) {
            while (eyeModelWidth == 0) {
                try {
                    eyeModelLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public boolean hasExtraFilters() {
        return hasBackground;
    }

    @Override
    public void setSkinSmoothEnabled(boolean enable) {
        skinSmoothEnabled = enable;
        makeupFilter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.SMOOTH, enable);
    }

    /** The skin smoothing of the applied foundation colour, 0 while smoothing is off or no foundation is on. */
    @Override
    public int getSkinSmoothIntensity() {
        MakeupColor color = settingCtrl.isEnabled(BeautyMode.SKIN_TONER) ? settingCtrl.getFirstColor(BeautyMode.SKIN_TONER) : null;
        return skinSmoothEnabled && color != null ? color.getSkinSmoothIntensity() : 0;
    }

    @Override
    public LiveSettingCtrl getLiveSettingCtrl() {
        return settingCtrl;
    }

    @Override
    public CLMakeupLiveFilter getFilter() {
        return makeupFilter;
    }

    @Override
    public void setBackground(BackgroundPayload backgroundPayload) {
        background = backgroundPayload;
    }

    /** Keeps the eyewear and earring objects of each face; the callback runs once they are in place. */
    @Override
    public void setObjectParameters(List<ObjectParams> leftParams, List<ObjectParams> rightParams, List<Integer> layerTypes,
            List<Integer> layerModes, List<Float> layerIntensities, List<List<EarringObjectSettings>> objectSettings,
            Runnable callback) {
        ApplyEffectCtrl.ENGINE_LOCK.lock();
        try {
            leftObjectParams = ImmutableList.copyOf(leftParams);
            rightObjectParams = ImmutableList.copyOf(rightParams);
            this.objectSettings = ImmutableList.copyOf(objectSettings);
        } finally {
            ApplyEffectCtrl.ENGINE_LOCK.unlock();
        }
        callback.run();
    }

    @Override
    public FunStickerTemplate getFunStickerTemplate() {
        return funStickerTemplate;
    }

    @Override
    public BaseVenus getBaseVenus() {
        return baseVenus;
    }
}
