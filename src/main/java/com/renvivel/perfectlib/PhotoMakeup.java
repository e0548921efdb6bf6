/*
 * Renders make-up and related effects onto one still image through a native face engine and an
 * offscreen OpenGL thread. A static factory builds the instance on an I/O thread: it checks
 * licensing and the tracking module, loads native libraries, aligns the bitmap's size, converts it
 * to a YUV frame and starts a dedicated GL thread that owns a pixel buffer. Callers then detect
 * faces, pick one with setFace, and render through the index-switch listener or
 * applyConfiguration, which post work to that thread, where the shared engine lock guards the
 * detection and rendering calls. Most public entry points assert the main thread, and release
 * tears everything down once through a cached task that every release caller observes.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.PixelBuffer;
import com.torletro.clgpuimage.Rotation;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveConcealerFilter;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter;
import com.torletro.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.opengl.GLInfo;
import com.renvivel.common.opengl.GLMoreUtils;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.core.FrameProcessingThread.Frame;
import com.renvivel.perfectlib.exceptions.DetectFailedException;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;
import com.renvivel.perfectlib.jniproxy.VN_BlushType;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundPayload;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundRenderer;
import com.renvivel.perfectlib.makeupcam.camera.BlushPayload;
import com.renvivel.perfectlib.makeupcam.camera.ConcealerPayload;
import com.renvivel.perfectlib.makeupcam.camera.EarringObjectSettings;
import com.renvivel.perfectlib.makeupcam.camera.EyeModel;
import com.renvivel.perfectlib.makeupcam.camera.FaceAlignmentTracker;
import com.renvivel.perfectlib.makeupcam.camera.FaceArtRenderer;
import com.renvivel.perfectlib.makeupcam.camera.FoundationPayload;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.perfectlib.makeupcam.camera.GPUImageFilterBuilder;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveParameters;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.ObjectParams;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.utility.CameraUtils;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.getkeepsafe.relinker.ReLinker;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Uninterruptibles;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.internal.observers.ConsumerSingleObserver;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.microedition.khronos.egl.EGL10;

/**
 * Encapsulates make-up effect rendering on a static photo.
 */
@Keep
@KeepPublicClassMembers
public final class PhotoMakeup implements ApplierTarget {

    private static final String TAG = "PhotoMakeup";
    /**
     * Filled from PerfectLib.photoMakeupParams in the constructor and then handed to
     * ApplyEffectCtrl.
     */
    final ApplyEffectParams applyEffectParams = new ApplyEffectParams();
    /**
     * Null until release is first called. Once set, it marks the instance released for
     * checkNotReleased and holds the cached teardown that every release caller observes.
     */
    private final AtomicReference<Single<String>> releaseTask = new AtomicReference<>();
    /**
     * Taken from the flag that MakeupCam.loadModels fills. When false, detectFace succeeds with an
     * empty list without calling the engine, and applyParameters does not fail on a frame without
     * a face rectangle.
     */
    final boolean hasLiveMakeup;
    final LiveMakeupCtrl liveMakeupCtrl;
    /**
     * A mutable copy, or a rescale, of the caller's bitmap whose width is a multiple of 4 and
     * height a multiple of 2. It is the source of the YUV frame and is recycled on release.
     */
    final Bitmap scaledBitmap;
    /**
     * YUV frame built from scaledBitmap at the aligned size. Detection and every render analyze
     * it, and release nulls its data.
     */
    final Frame frame;
    /**
     * Synchronized because it is filled on the main thread and cleared by the release task on an
     * I/O thread. It holds the detected faces, and setFace accepts only members of it.
     */
    final List<FaceData> faceList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Collects the subscriptions of detection and face-switch requests. Release disposes them, so
     * results still pending at that moment are not delivered.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    final PhotoMakeupFrameProcessingThread frameThread;
    final ApplyEffectCtrl applyEffectCtrl;
    /**
     * The set returned by MakeupCam.loadModels, which is what getAvailableFunctionalities exposes,
     * rather than the licensed set read in the constructor.
     */
    private final Set<Functionality> availableFunctionalities;
    private BaseVenus venus;
    /**
     * Read and written only on the main thread. It is set in detectFace's first step and cleared
     * in both of its result handlers.
     */
    boolean detecting;
    /**
     * Set after a successful detection and never reset, so every later detectFace call fails.
     */
    volatile boolean faceDetected;
    /**
     * Set once by setFace; a second setFace is refused while it is non-null.
     */
    volatile FaceData currentFace;
    volatile boolean split4Enabled;
    volatile int faceDetectCount;
    /**
     * Starts as NOP, which yields no Single. The index-switch methods subscribe to whatever the
     * current listener returns.
     */
    volatile On4SplitScreenIndexSwitchListener indexSwitchListener = On4SplitScreenIndexSwitchListener.NOP;

    /**
     * Callback for use with {@link #create(Bitmap, CreateCallback)}
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {

        /**
         * Invoked from create's main-thread observer once the constructor and analytics step have
         * succeeded.
         */
        void onSuccess(PhotoMakeup photoMakeup);

        /**
         * Receives whatever the constructor throws, such as the license or module exceptions or a
         * failure recorded by the GL thread during startup.
         */
        void onFailure(Throwable e);
    }

    /**
     * Callback for use with {@link #detectFace(DetectFaceCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DetectFaceCallback {
        /**
         * Receives an unmodifiable view of the instance's face list. The list is empty when
         * make-up models were not reported by loadModels.
         */
        void onSuccess(List<FaceData> faces);

        /**
         * Gets IllegalStateException for a repeated or overlapping call, or the engine's analysis
         * or detection failure.
         */
        void onFailure(Throwable e);
    }

    /**
     * Callback for use with {@link #release(ReleaseCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback {
        /**
         * Runs on the main thread after the shared release task ends. Because teardown errors are
         * logged and turned into a normal result, it runs even when teardown failed.
         */
        void onReleased();
    }

    /**
     * Callback for use with {@link #currentFaceIndex(int, SwitchFaceIndexCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface SwitchFaceIndexCallback {
        void onFaceIndexSwitched(Bitmap rendered);

        void onFailure(Throwable e);
    }

    /**
     * Functional interface that provide the effect to render one portion of the 4-split-screen.
     */
    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    interface On4SplitScreenIndexSwitchListener {

        /**
         * A listener that returns no rendering task.
         */
        On4SplitScreenIndexSwitchListener NOP = index -> null;

        /**
         * Called when a face is selected.
         *
         * @param index Index of active face. 0 means 4-split-screen.
         * @return A {@link Single} that renders the bitmap.
         */
        Single<Bitmap> onIndexSwitched(int index);
    }

    /**
     * Same as the three-argument form with previewMode false.
     */
    public static void create(Bitmap image, CreateCallback callback) {
        create(image, false, callback);
    }

    public static void create(Bitmap image, boolean previewMode, CreateCallback callback) {
        Threads.assertMainThread();

        if (!PerfectLib.isInitialized()) {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }

        Objects.requireNonNull(image, "image can't be null");
        Objects.requireNonNull(callback, "createCallback can't be null");

        CreateCallback mainThreadCallback = Proxies.newProxy(CreateCallback.class, callback);

        // Construction loads native code and sets up GL, so it runs on an I/O thread. The
        // analytics event is sent only on success, and both outcomes are observed back on the main
        // thread before reaching the proxy.
        Single.<PhotoMakeup>fromCallable(() -> {
            return new PhotoMakeup(image, previewMode);
        }).doOnSuccess(newInstance -> {
            new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.MAKEUP).send();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(
                        mainThreadCallback::onSuccess,
                        mainThreadCallback::onFailure
                ));
    }

    /**
     * Adds one observer to the stored release task, so releaseTask must already be set. The task
     * never errors because of its onErrorReturn, so only the success branch is expected; the
     * callback runs after termination on the main thread.
     */
    private void observeRelease(ReleaseCallback callback) {
        releaseTask.get()
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(callback::onReleased)
                .subscribe(new ConsumerSingleObserver<>(result -> {
                    Log.c(TAG, "Instance released.");
                }, t -> {
                    throw new AssertionError("Shouldn't get here.");
                }));
    }

    PhotoMakeup(Bitmap image, boolean previewMode) {
        final Set<Functionality> availableFunctionalities = PerfectLib.availableFunctionalities;

        // At least one of these seven functionalities must be available. Otherwise construction
        // fails before any native library is loaded.
        if (!availableFunctionalities.contains(Functionality.MAKEUP) &&
                !availableFunctionalities.contains(Functionality.HAIR_COLOR) &&
                !availableFunctionalities.contains(Functionality.RESHAPE) &&
                !availableFunctionalities.contains(Functionality.EYEWEAR) &&
                !availableFunctionalities.contains(Functionality.EYEWEAR_3D) &&
                !availableFunctionalities.contains(Functionality.EARRINGS) &&
                !availableFunctionalities.contains(Functionality.BACKGROUND)) {
            throw new UnsupportedOperationException("Doesn't have a valid license.");
        }

        // Without the face tracking module nothing else is attempted.
        if (!ModuleConfig.supportFaceTracking) {
            throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");
        }

        this.applyEffectParams.copyFrom(PerfectLib.photoMakeupParams);
        final Context context = PfCommons.getContext();
        // All three native libraries are loaded before the BaseVenus object is created.
        ReLinker.loadLibrary(context, "MNN");
        ReLinker.loadLibrary(context, "venus_tracking");
        ReLinker.loadLibrary(context, "venus");
        this.venus = new BaseVenus();

        final AtomicBoolean hasMakeupCallback = new AtomicBoolean();
        // loadModels fills hasMakeupCallback, which becomes hasLiveMakeup, and returns the set
        // kept as availableFunctionalities. Tracking mode must then switch on, or Preconditions
        // throws IllegalStateException.
        Set<Functionality> liveFunctionalities = MakeupCam.loadModels(availableFunctionalities, venus, applyEffectParams, false, hasMakeupCallback);
        Preconditions.checkState(this.venus.setTrackingMode(true));

        final Pair<Boolean, Set<Functionality>> result = Pair.create(hasMakeupCallback.get(), liveFunctionalities);
        this.hasLiveMakeup = result.first;
        this.availableFunctionalities = result.second;
        // The longer image side is passed on as frameSize to the filter builder; a 4032x3024 photo
        // gives 4032. The frame index starts at 0 and smoothing is switched on before
        // ApplyEffectCtrl wraps the controller and its setting controller.
        liveMakeupCtrl = new LiveMakeupCtrl(venus, hasLiveMakeup, previewMode, Math.max(image.getWidth(), image.getHeight()));
        liveMakeupCtrl.setFrameIndex(0);
        liveMakeupCtrl.setSkinSmoothEnabled(true);
        applyEffectCtrl = new ApplyEffectCtrl(liveMakeupCtrl, liveMakeupCtrl.getLiveSettingCtrl(), this.applyEffectParams);

        // The GL thread is created here but only started by startProcessing, once the frame
        // exists.
        frameThread = new PhotoMakeupFrameProcessingThread(liveMakeupCtrl);

        Log.c(TAG, "[<init>] " +
                "maxTextureSize=" + GLInfo.maxTextureSize + ", " +
                "bitmap=" + image.getWidth() + "x" + image.getHeight()
        );

        // Width is aligned down to a multiple of 4 and height to a multiple of 2.
        final int frameWidth = image.getWidth() & ~0x00000003;
        final int frameHeight = image.getHeight() & ~0x00000001;
        // For a 1001x667 image the aligned size is 1000x666, so the bitmap is rescaled. A 1000x666
        // image already matches, so it is copied unchanged as a mutable ARGB_8888 bitmap.
        this.scaledBitmap = ((image.getWidth() == frameWidth) && (image.getHeight() == frameHeight)) ?
                image.copy(Bitmap.Config.ARGB_8888, true) :
                Bitmap.createScaledBitmap(image, frameWidth, frameHeight, true)
        ;

        // The original, unaligned size is kept as the output size for renders, while the frame and
        // pixel buffer use the aligned size.
        final int bitmapWidth = image.getWidth();
        final int bitmapHeight = image.getHeight();
        final int scaledBitmapWidth = scaledBitmap.getWidth();
        final int scaledBitmapHeight = scaledBitmap.getHeight();

        // The aligned bitmap becomes the YUV frame that the engine analyzes.
        this.frame = CameraUtils.PictureTaken.createFrame(
                CameraUtils.PictureTaken.bitmapToYuv(scaledBitmap, false),
                scaledBitmapWidth,
                scaledBitmapHeight
        );

        // now set width/height to eye model
        this.liveMakeupCtrl.eyeModelWidth = frame.width;
        // These must be set before startProcessing posts initEyeModel, which reads them on the GL
        // thread.
        this.liveMakeupCtrl.eyeModelHeight = frame.height;

        // If the GL thread cannot be set up, the engine is released here because the caller never
        // receives an instance to release.
        try {
            this.frameThread.startProcessing(frame, bitmapWidth, bitmapHeight);
        } catch (Throwable e) {
            this.venus.release();
            throw e;
        }
    }

    /**
     * Set current displaying face index to {@code faceIndex}.
     *
     * @param faceIndex Index of the face to display. To get to 4-split-screen mode, call {@link #enable4SplitScreen(boolean, SwitchFaceIndexCallback)}.
     * @param callback  A callback that returns rendered result or error.
     */
    public void currentFaceIndex(int faceIndex, SwitchFaceIndexCallback callback) {
        Threads.assertMainThread();
        checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        Log.c(TAG, "[switchFaceIndex] start");
        final SwitchFaceIndexCallback callbackProxy = Proxies.newProxy(SwitchFaceIndexCallback.class, callback);
        // The listener supplies the render for this index. The result or error is delivered on the
        // main thread, and the subscription is tracked so release can cancel it.
        final Disposable disposable = indexSwitchListener.onIndexSwitched(faceIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(
                bitmap -> {
                    Log.c(TAG, "[switchFaceIndex] complete");
                    callbackProxy.onFaceIndexSwitched(bitmap);
                }, error -> {
                    Log.f(TAG, "[switchFaceIndex] failed", error);
                    callbackProxy.onFailure(error);
                }
        );
        disposables.add(disposable);
    }

    /**
     * Detect faces in the {@link Bitmap}.
     * The callback receives an {@link IllegalStateException} if faces have been detected or are being detected.
     *
     * @param callback This callback will be invoked after face is detected.
     * @see #currentFaceIndex(int, SwitchFaceIndexCallback)
     * @see #enable4SplitScreen(boolean, SwitchFaceIndexCallback)
     */
    public void detectFace(DetectFaceCallback callback) {
        Threads.assertMainThread();
        checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        Log.c(TAG, "[detectFace] start");

        final DetectFaceCallback callbackProxy = Proxies.newProxy(DetectFaceCallback.class, callback);
        // This first step runs synchronously on the main thread during subscribe, because no
        // subscribeOn is applied. The flag checks and the set of detecting therefore happen on the
        // same thread as the handlers that clear it.
        final Disposable disposable = Single.<Frame>fromCallable(() -> {
            if (faceDetected) {
                throw new IllegalStateException("Face already detected.");
            }

            if (detecting) {
                throw new IllegalStateException("Face is detecting.");
            }

            // Cleared in both result handlers, so a failed detection can be retried, while
            // faceDetected blocks retries after a success.
            detecting = true;
            return frame;
        }).observeOn(Schedulers.io()).<List<FaceData>>flatMap(frame -> {
            return Single.fromCallable(() -> {
                Threads.assertWorkerThread();

                if (!hasLiveMakeup) {
                    return Collections.emptyList();
                }

                return liveMakeupCtrl.detectFaces(frame);
            });
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                faces -> {
                    Log.c(TAG, "[detectFace] success");
                    // Faces are appended to the shared list that setFace checks against.
                    faceList.addAll(faces);
                    detecting = false;
                    faceDetected = true;
                    // The callback gets a read-only view of the shared list, not a copy, so a
                    // later clear by release is visible through it.
                    callbackProxy.onSuccess(Collections.unmodifiableList(faceList));
                }, error -> {
                    Log.f(TAG, "[detectFace] failed", error);
                    detecting = false;
                    callbackProxy.onFailure(error);
                }
        );
        disposables.add(disposable);
    }

    /**
     * Enable or disable the 4-split-screen mode and render the result.
     */
    public void enable4SplitScreen(boolean enable, SwitchFaceIndexCallback callback) {
        Threads.assertMainThread();
        checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        Log.c(TAG, "[enable4SplitScreen] start");

        final SwitchFaceIndexCallback callbackProxy = Proxies.newProxy(SwitchFaceIndexCallback.class, callback);
        // The flag is stored before the listener is asked for index 0, which the listener
        // interface defines as the 4-split-screen view. Disabling also requests index 0.
        split4Enabled = enable;

        final Disposable disposable = indexSwitchListener.onIndexSwitched(0).observeOn(AndroidSchedulers.mainThread()).subscribe(
                bitmap -> {
                    Log.c(TAG, "[enable4SplitScreen] complete");
                    callbackProxy.onFaceIndexSwitched(bitmap);
                }, error -> {
                    Log.f(TAG, "[enable4SplitScreen] failed", error);
                    callbackProxy.onFailure(error);
                }
        );
        disposables.add(disposable);
    }

    /**
     * Get available functionalities of this instance.
     */
    public Set<Functionality> getAvailableFunctionalities() {
        return availableFunctionalities;
    }

    /**
     * Set relative face info from previous step.
     *
     * @param faceData {@code faceData} must be one of the {@link List} returned by {@link #detectFace(DetectFaceCallback)}.
     * @see #setPupilDistance(float)
     */
    public boolean setFace(FaceData faceData) {
        Threads.assertMainThread();
        checkNotReleased();
        Objects.requireNonNull(faceData, "faceData can't be null");
        Log.c(TAG, "setFace");

        final String error;

        // A face can be chosen only once, and only from the detected list, where membership is
        // decided by FaceData equality. Refusals are logged and reported as false rather than
        // thrown.
        if (currentFace != null) {
            error = "Face already set.";
        } else if (!faceList.contains(faceData)) {
            error = "Unknown face data.";
        } else {
            currentFace = faceData;
            // The engine slot number recorded at detection becomes the only face slot left set in
            // applyParameters' face mask.
            liveMakeupCtrl.selectedFaceIndex = faceData.index;
            Log.c(TAG, "Face set.");
            return true;
        }

        Log.e(TAG, error);
        return false;
    }

    /**
     * @param pupilDistance NON-NaN and 0 or positive float value. The number calculated by the distance between 2 pupils.
     * @see #setFace(FaceData)
     */
    public void setPupilDistance(float pupilDistance) {
        // Float.compare treats -0.0f as less than 0.0f, so -0.0f is rejected along with negative
        // values, while 0.0f passes.
        Preconditions.checkArgument(!Float.isNaN(pupilDistance), "pupilDistance shouldn't be NaN");
        Preconditions.checkArgument(Float.compare(pupilDistance, 0) >= 0, "pupilDistance shouldn't be less than 0");
        Log.c(TAG, "setPupilDistance");

        // No main-thread check applies here. The value is posted to the GL thread, where it sets
        // both the cube eyewear and the 3D filter intensity.
        frameThread.setPupilDistance(pupilDistance);
    }

    /**
     * Any release request, even one whose teardown is still running or has not started, makes
     * every guarded method throw.
     */
    void checkNotReleased() {
        if (releaseTask.get() != null) {
            throw new IllegalStateException("Instance is already released.");
        }
    }

    /**
     * Release the instance after the rendering is done.
     *
     * @param releaseCallback This callback will be invoked after the instance is released.
     */
    public void release(ReleaseCallback releaseCallback) {
        Threads.assertMainThread();
        Objects.requireNonNull(releaseCallback, "releaseCallback can't be null");
        Log.c(TAG, "release");

        final String createMsg;
        final ReleaseCallback callbackProxy = Proxies.newProxy(ReleaseCallback.class, releaseCallback);

        Threads.assertMainThread();

        // A later release does not tear down again; it only adds another observer to the existing
        // task.
        if (releaseTask.get() != null) {
            createMsg = "Listen to existed release task.";
        } else {
            // The Single is lazy and cached. Teardown runs once, when the first observer
            // subscribes in observeRelease, and later observers receive the stored result.
            final Single<String> task = Single
                    .fromCallable(() -> {
                        // The looper is quit and the GL thread joined first, so no GL task can
                        // still use the frame or the engine while they are freed below.
                        frameThread.quitLooper();
                        Uninterruptibles.joinUninterruptibly(frameThread);
                        scaledBitmap.recycle();

                        if (frame != null) {
                            frame.data = null;
                        }

                        faceList.clear();
                        // Disposing drops the results of detection or face-switch requests still
                        // in flight.
                        disposables.dispose();
                        liveMakeupCtrl.baseVenus.release();
                        return TAG;
                    })
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(err -> {
                        Log.f(TAG, "release failed", err);
                        return TAG;
                    })
                    .cache();
            // compareAndSet keeps only the first stored task. If another task was stored first,
            // this one is dropped without ever running, and observeRelease reads whichever task
            // was stored.
            final boolean isReady = releaseTask.compareAndSet(null, task);
            createMsg = isReady ? "Ready to release instance." : "Already has release task";
        }

        Log.c(TAG, createMsg);
        observeRelease(callbackProxy);
    }

    /**
     * Owns the offscreen EGL pixel buffer and a Looper. Rendering and filter changes for this
     * instance are posted here through handler once startProcessing has started the thread and
     * received its looper.
     */
    static final class PhotoMakeupFrameProcessingThread extends Thread {

        /**
         * Holds the single frame. startProcessing sets it once, run reads it to size the pixel
         * buffer, and every render reads it again.
         */
        final AtomicReference<Frame> pendingFrame = new AtomicReference<>();
        private final GPUImageRenderer renderer;
        final LiveMakeupCtrl liveMakeupCtrl;
        private volatile Handler handler;
        /**
         * Guarded by this object's monitor together with error. run publishes one of the two and
         * notifies the waiters.
         */
        private Looper looper;
        private Throwable error;
        /**
         * Created and destroyed on this thread. It is null before setup and after cleanup.
         */
        volatile PixelBuffer pixelBuffer;
        /**
         * Size that renders are scaled back to, which is the caller's original bitmap size rather
         * than the aligned frame size.
         */
        volatile int frameWidth;
        volatile int frameHeight;

        PhotoMakeupFrameProcessingThread(LiveMakeupCtrl liveMakeupCtrl) {
            super("PhotoMakeupFrameProcessingThread");

            this.liveMakeupCtrl = liveMakeupCtrl;

            GPUImageBackgroundFilter blackScreenBgFilter = liveMakeupCtrl.getBackgroundFilter();
            GPUImageBackgroundFilter invertedBlackScreenBgFilter = liveMakeupCtrl.getInvertedBackgroundFilter();
            // The inverted background filter is placed before the make-up filter and the plain one
            // after it, and the renderer is built on the make-up filter.
            liveMakeupCtrl.makeupFilter.setHeadFilters(Collections.singletonList(invertedBlackScreenBgFilter), false);
            liveMakeupCtrl.makeupFilter.setTailFilters(Collections.singletonList(blackScreenBgFilter));
            renderer = GPUImageRenderer.create(liveMakeupCtrl.makeupFilter);
        }

        /**
         * Blocks until run publishes a looper, records an error, or the thread ends. A stored
         * error is rethrown unchecked, and a thread that ended with neither yields null.
         * Interrupted waits are ignored and the loop keeps waiting.
         */
        private Looper waitForLooper() {
            if (!isAlive()) {
                if (error != null) {
                    throw Unchecked.propagate(error);
                }

                return null;
            }

            synchronized (this) {
                while (isAlive() && looper == null && error == null) {
                    try {
                        wait();
                    } catch (Exception ignore) {
                    }
                }

                if (looper != null) {
                    return looper;
                } else if (error != null) {
                    throw Unchecked.propagate(error);
                }
            }

            return null;
        }

        /**
         * Works like waitForLooper but ignores any stored error and returns null once the thread
         * has died. The wait is ended by run's notifyAll on failure or by Java's notification when
         * a thread terminates.
         */
        private Looper getLooperNow() {
            if (!isAlive()) {
                return null;
            }

            synchronized (this) {
                while (isAlive() && looper == null) {
                    try {
                        wait();
                    } catch (Exception ignore) {
                    }
                }

                return looper;
            }
        }

        /**
         * Looper.quit discards messages still queued, so renders posted but not started never run.
         * The thread then leaves loop and cleans up in run's finally block.
         */
        final void quitLooper() {
            final Looper looper = getLooperNow();
            if (looper != null) {
                looper.quit();
            }
        }

        final void setPupilDistance(float pupilDistance) {
            runOnGLThread(() -> {
                liveMakeupCtrl.makeupFilter.setCubeEyewearIntensity(pupilDistance);
                liveMakeupCtrl.makeupFilter.setFilters3DIntensity(pupilDistance);
            });
        }

        final void startProcessing(Frame frame, int frameWidth, int frameHeight) {
            // A failure recorded by an earlier run is rethrown before anything else happens.
            synchronized (this) {
                if (error != null) {
                    throw Unchecked.propagate(error);
                }
            }

            // The frame can be set only once, which also keeps start from being called twice,
            // since a second start of a Thread throws.
            if (!this.pendingFrame.compareAndSet(null, frame)) {
                throw new IllegalStateException("Can not set image frame twice.");
            }

            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            // Rotation and the YUV data are handed to the renderer from the calling thread, before
            // the thread starts.
            renderer.setRotationAndFlip(Rotation.NORMAL, false, false);
            renderer.uploadYuvFrame(frame.toYuvBuffer(), null);
            start();
            // Blocks the constructor until run has created the pixel buffer and the looper, or
            // rethrows run's failure, which the constructor answers by releasing the engine.
            handler = new Handler(waitForLooper());
            // The first task posted on the GL thread builds the eye model, so waitForEyeModel() waiting for it
            // ends once this runs.
            handler.post(() -> {
                liveMakeupCtrl.initEyeModel();
                liveMakeupCtrl.makeupFilter.setRenderIndex(0);
                liveMakeupCtrl.backgroundFilter.setInputRotation(0);
                liveMakeupCtrl.backgroundFilter.setOutputRotation(0);
            });
        }

        /**
         * Builds one render task for the GL thread. The task executes the configuration, applies
         * the engine parameters to the stored frame, draws and reads back the pixel buffer, then
         * scales the result to the original size when it differs. GL errors are checked between
         * the steps.
         */
        protected final ListenableFuture<Bitmap> applyConfiguration(ApplyEffectCtrl.Configuration configuration) {
            ListenableFutureTask<Bitmap> applyTask = ListenableFutureTask.create(() -> {
                GLMoreUtils.checkGlError("[applyConfiguration] before apply");
                configuration.execute();
                checkGlError("[applyConfiguration] configure");
                liveMakeupCtrl.applyParameters(pendingFrame.get());
                pixelBuffer.draw();
                checkGlError("[applyConfiguration] update");
                final Bitmap rendered = pixelBuffer.getBitmap(false);
                // A 1001x667 input yields a 1000x666 read-back, which is scaled back to 1001x667.
                // An input that was already aligned is returned as drawn.
                if (rendered.getWidth() == frameWidth && rendered.getHeight() == frameHeight ) {
                    return rendered;
                }
                return Bitmap.createScaledBitmap(rendered, frameWidth, frameHeight, true);
            });

            // handler is null before startProcessing, and Handler.post returns false once the
            // looper is exiting. Both cases return a future that has already failed with
            // SkipCallbackException instead of one that never completes.
            if (handler != null && handler.post(applyTask)) {
                return applyTask;
            } else {
                return Futures.immediateFailedFuture(new SkipCallbackException("Frame processing handler thread already quit."));
            }
        }

        /**
         * Fire and forget: nothing reports whether the posted task ran, and before startProcessing
         * the work is only logged and dropped.
         */
        protected final void runOnGLThread(Runnable runnable) {
            if (handler != null) {
                handler.post(runnable);
            } else {
                Log.e(TAG, "[runOnGLThread] handler is null");
            }
        }

        /**
         * Drains the GL error queue. GL_NO_ERROR ends normally, each other error is logged before
         * the next read, and GL_OUT_OF_MEMORY stops the loop and is rethrown as OutOfMemoryError.
         * For example, INVALID_ENUM followed by OUT_OF_MEMORY logs once and then throws.
         */
        static void checkGlError(String op) {
            while (true) {
                int error = GLES20.glGetError();
                if (error == GLES20.GL_NO_ERROR) {
                    return;
                }

                if (error == GLES20.GL_OUT_OF_MEMORY) {
                    break;
                }

                Log.e(TAG, "[GL error] " + op + " error=0x" + Integer.toHexString(error) + " " + GLMoreUtils.errorName(error));
            }

            throw new OutOfMemoryError("[GL error][OOM] " + op);
        }

        @Override
        public final void run() {
            try {
                final Frame frame = pendingFrame.get();
                // 8-bit red, green and blue with a 16-bit depth buffer, no alpha and no stencil.
                final PixelBuffer.EGLConfigChooser configChooser = new PixelBuffer.EGLConfigChooserBuilder()
                        .depth(16)
                        .stencil(0)
                        .red(8)
                        .green(8)
                        .blue(8)
                        .alpha(0)
                        .build();

                try {
                    // The pixel buffer is sized to the aligned frame and has no shared EGL
                    // context. A failure here is logged and reaches the outer catch, where it is
                    // recorded as error.
                    pixelBuffer = new PixelBuffer(frame.width, frame.height, EGL10.EGL_NO_CONTEXT, configChooser, true);
                } catch (Throwable e) {
                    Log.e(TAG, "Create pixel buffer failed. Maybe the image size is too large?");
                    throw e;
                }

                pixelBuffer.setRenderer(renderer);
                checkGlError("[run] setRenderer");
                // The looper is prepared only after GL setup succeeds, so a published looper also
                // means the pixel buffer exists.
                Looper.prepare();

                synchronized (this) {
                    looper = Looper.myLooper();
                    notifyAll();
                }

                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                // Runs posted tasks until quitLooper is called; returning from loop leads into
                // cleanup.
                Looper.loop();
            } catch (Throwable e) {
                // Storing the error and notifying wakes waitForLooper, which rethrows it to
                // startProcessing.
                Log.f(TAG, "[run] failed", e);

                synchronized (this) {
                    error = e;
                    notifyAll();
                }
            } finally {
                // Cleanup runs on this thread, where the GL resources were made, and only if the
                // pixel buffer was created. The renderer is torn down before the pixel buffer is
                // destroyed.
                if (pixelBuffer != null) {
                    renderer.deleteOutputTexture();
                    renderer.runPendingTasks();
                    renderer.destroy();
                    pixelBuffer.destroy();
                    pixelBuffer = null;
                }
            }
        }
    }

    /**
     * Holds the native engine, the make-up filter chain, the face tracker and the per-face
     * parameter arrays, and turns LiveSettingCtrl state into engine calls. It is given to
     * ApplyEffectCtrl as its LiveMakeupCtrlInterface, and its engine calls in detection and
     * rendering are made under ApplyEffectCtrl.ENGINE_LOCK.
     */
    static final class LiveMakeupCtrl implements LiveMakeupCtrlInterface {

        final BaseVenus baseVenus;

        /**
         * The engine's face limit, which sizes the per-face arrays. It is declared before
         * faceFound because field initializers run in textual order and faceFound reads it.
         */
        final int maxFaceCount = CUIMakeupLive.getMaxDetectedFaceCount();
        private final LiveSettingCtrl settingCtrl = new LiveSettingCtrl();
        private final boolean hasFace;
        final CLMakeupLiveFilter makeupFilter;
        private final FaceAlignmentTracker faceTracker;
        /**
         * Reused on every detection and render, so detectFaces copies entries before handing them
         * out.
         */
        private final Rect[] faceRects;
        /**
         * Also serves as the monitor for waitForEyeModel and initEyeModel.
         */
        private final AtomicBoolean eyeModelReady = new AtomicBoolean(false);
        /**
         * Per-slot face presence filled in by the engine. Before rendering it is narrowed to the
         * selected face.
         */
        private final boolean[] faceFound = new boolean[maxFaceCount];
        private final GPUImageBackgroundFilter backgroundFilter;
        private final GPUImageBackgroundFilter invertedBackgroundFilter;
        private final BackgroundRenderer backgroundRenderer;
        private volatile int frameIndex;
        volatile int eyeModelWidth;
        volatile int eyeModelHeight;

        private final LiveParameters.Eyebrow eyebrowParams = new LiveParameters.Eyebrow(settingCtrl);
        private final LiveParameters.Reshape[] reshapeParams;
        /**
         * These object arrays have a fixed 20 face slots, independent of maxFaceCount.
         * setObjectParameters fills at most 20 of them.
         */
        private final ObjectParams[] leftEyeParams = new ObjectParams[20];
        private final ObjectParams[] rightEyeParams = new ObjectParams[20];
        private final int[] layerTypes = new int[20];
        private final int[] layerModes = new int[20];
        private final float[] layerIntensities = new float[20];
        /**
         * Up to 10 earring objects per face. Unused slots of a filled face are kept non-null and
         * marked invalid.
         */
        private final EarringObjectSettings[][] earringSettings = new EarringObjectSettings[20][10];
        private final FaceArtRenderer faceArtRenderer;
        private final Collection<LiveParameters> liveParameters;
        /**
         * Per-face flag and value arrays that applyParameters refills with one shared value on
         * every render.
         */
        private final boolean[] blushFlags;
        private final int[] blushColors;
        private final boolean[] concealerFlags;
        /**
         * Number of faces given object parameters, capped at 20. Earrings are reported enabled to
         * the engine only when this is positive.
         */
        private int validFaceCount;
        /**
         * Runs at the next applyParameters after face alignment, then is cleared.
         */
        private Runnable pendingCallback;
        /**
         * Stays -1 until setFace. At -1 every face flag is cleared before the filters are applied.
         */
        volatile int selectedFaceIndex = -1;


        LiveMakeupCtrl(BaseVenus baseVenus, boolean hasFace, boolean previewMode, int frameSize) {
            this.baseVenus = baseVenus;
            // The engine is told the same face limit that sizes the arrays.
            this.baseVenus.setMaxDetectedFaceNumber(maxFaceCount);
            this.hasFace = hasFace;
            this.backgroundFilter = new GPUImageBackgroundFilter(true, false);
            this.invertedBackgroundFilter = new GPUImageBackgroundFilter(false, false);
            this.makeupFilter = GPUImageFilterBuilder.createFilter(3, frameSize);
            this.makeupFilter.setPreviewMode(previewMode);
            this.faceTracker = new FaceAlignmentTracker(baseVenus, makeupFilter, backgroundFilter);
            this.faceRects = new Rect[maxFaceCount];

            for (int i = 0; i < maxFaceCount; i++) {
                faceRects[i] = new Rect();
            }

            // The parameters updated on each render: the eyebrow set plus one reshape set per face
            // slot.
            final ImmutableSet.Builder<LiveParameters> setBuilder = ImmutableSet.<LiveParameters>builder().add(eyebrowParams);
            reshapeParams = new LiveParameters.Reshape[maxFaceCount];

            for (int i = 0; i < maxFaceCount; i++) {
                reshapeParams[i] = new LiveParameters.Reshape(settingCtrl);
                setBuilder.add(reshapeParams[i]);
            }

            liveParameters = setBuilder.build();
            blushFlags = new boolean[maxFaceCount];
            blushColors = new int[maxFaceCount];
            concealerFlags = new boolean[maxFaceCount];
            faceArtRenderer = FaceArtRenderer.create(PfCommons.getContext(), baseVenus, makeupFilter, new Object());
            backgroundRenderer = BackgroundRenderer.create(PfCommons.getContext(), baseVenus, backgroundFilter, invertedBackgroundFilter, true, new Object());
        }

        public GPUImageBackgroundFilter getBackgroundFilter() {
            return backgroundFilter;
        }

        public GPUImageBackgroundFilter getInvertedBackgroundFilter() {
            return invertedBackgroundFilter;
        }

        /**
         * Analyzes the frame under the write lock and returns one FaceData per found slot, keeping
         * the slot number as its index. A failed analysis throws IllegalStateException, and no
         * rectangle or a failed alignment throws DetectFailedException.
         */
        final List<FaceData> detectFaces(Frame frame) {
            final ReentrantReadWriteLock.WriteLock writeLock = ApplyEffectCtrl.ENGINE_LOCK;
            writeLock.lock();

            try {
                Preconditions.checkState(
                        baseVenus.analyzeFrameYUV420Biplanar(frame.data, frame.width, frame.height, 0, false),
                        "Analyze face failed"
                );

                if (!baseVenus.getFaceRectangle(faceRects, faceFound)) {
                    throw new DetectFailedException("No face detected.");
                }

                if (!faceTracker.align(frame.width, frame.height)) {
                    throw new DetectFailedException("No face detected.");
                }

                final CLShowAlignFilter.ShowAlignData[] showAlignDataList = faceTracker.getAlignData();
                @SuppressWarnings("unchecked")
                final List<PointF>[] allAlignPositions = faceTracker.getAlignPoints();
                final ImmutableList.Builder<FaceData> allFaces = ImmutableList.builder();

                // With slots [true, false, true] the list holds two faces with indexes 0 and 2, so
                // list position and index can differ.
                for (int i = 0; i < faceFound.length; i++) {
                    if (faceFound[i]) {
                        allFaces.add(new FaceData(
                                new Rect(faceRects[i]),
                                FaceAlignmentData.create(showAlignDataList[i], allAlignPositions[i]),
                                i
                        ));
                    }
                }

                return allFaces.build();
            } finally {
                writeLock.unlock();
            }
        }

        @Override
        public void setFrameIndex(int index) {
            this.frameIndex = index;
        }

        @Override
        public final int getEyeModelWidth() {
            return eyeModelWidth;
        }

        @Override
        public final int getEyeModelHeight() {
            return eyeModelHeight;
        }

        /**
         * Returns at once after initEyeModel has finished. Otherwise it waits on the flag's
         * monitor, ignoring interruptions, until the flag is set.
         */
        @Override
        public final void waitForEyeModel() {
            if (!eyeModelReady.get()) {
                synchronized (eyeModelReady) {
                    while (!eyeModelReady.get()) {
                        try {
                            eyeModelReady.wait();
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }
        }

        @Override
        public final boolean hasExtraFilters() {
            return false;
        }

        @Override
        public final void setSkinSmoothEnabled(boolean enable) {
            // Turns smoothing on in the engine for the current frame index under the write lock,
            // and then turns on the filter's SMOOTH feature.
            final ReentrantReadWriteLock.WriteLock writeLock = ApplyEffectCtrl.ENGINE_LOCK;
            writeLock.lock();

            try {
                baseVenus.setSkinSmoothFilterStatus(true, frameIndex);
            } finally {
                writeLock.unlock();
            }

            makeupFilter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.SMOOTH, true);
        }

        @Override
        public final LiveSettingCtrl getLiveSettingCtrl() {
            return settingCtrl;
        }

        @Override
        public final CLMakeupLiveFilter getFilter() {
            return makeupFilter;
        }

        /**
         * The payload is stored even when null, but only a non-null one is loaded.
         */
        @Override
        public final void setBackground(BackgroundPayload backgroundPayload) {
            backgroundRenderer.setPayload(backgroundPayload);

            if (backgroundPayload != null) {
                backgroundRenderer.load();
            }
        }

        /**
         * Copies per-face settings for up to 20 faces, taking the face count from the earring
         * list. The other lists must have at least that many entries, or List.get throws.
         */
        @Override
        public final void setObjectParameters(List<ObjectParams> leftEyePayList, List<ObjectParams> rightEyePayList, List<Integer> layerTypeList, List<Integer> layerModeList, List<Float> layerIntensityList, List<List<EarringObjectSettings>> allearringObjectSettings, Runnable callback) {
            final ReentrantReadWriteLock.WriteLock writeLock = ApplyEffectCtrl.ENGINE_LOCK;
            writeLock.lock();

            try {
                // Five earring lists give 5; thirty give 20, and the rest are ignored.
                validFaceCount = Math.min(allearringObjectSettings.size(), 20);

                for (int faceIndex = 0; faceIndex < validFaceCount; faceIndex++) {
                    leftEyeParams[faceIndex] = leftEyePayList.get(faceIndex);
                    rightEyeParams[faceIndex] = rightEyePayList.get(faceIndex);
                    layerTypes[faceIndex] = layerTypeList.get(faceIndex);
                    layerModes[faceIndex] = layerModeList.get(faceIndex);
                    layerIntensities[faceIndex] = layerIntensityList.get(faceIndex);

                    final List<EarringObjectSettings> singleFaceObjectSettings = allearringObjectSettings.get(faceIndex);
                    // copy the provided settings
                    final int currentObjectCount = Math.min(singleFaceObjectSettings.size(), 10);
                    for (int objectIndex = 0; objectIndex < currentObjectCount; objectIndex++) {
                        earringSettings[faceIndex][objectIndex] = singleFaceObjectSettings.get(objectIndex);
                    }

                    // unset rest
                    for (int notUsedObjectIndex = currentObjectCount; notUsedObjectIndex < 10; notUsedObjectIndex++) {
                        // With 3 objects, slots 3 to 9 keep an older object marked invalid, or get
                        // a fresh default if empty, so none of this face's ten slots is null.
                        if (earringSettings[faceIndex][notUsedObjectIndex] != null) {
                            earringSettings[faceIndex][notUsedObjectIndex].is_valid = false;
                        } else {
                            earringSettings[faceIndex][notUsedObjectIndex] = new EarringObjectSettings();
                        }
                    }
                }

                // The callback is kept for the next applyParameters rather than run now.
                this.pendingCallback = callback;
            } finally {
                writeLock.unlock();
            }
        }

        @Override
        public final int getFrameIndex() {
            return frameIndex;
        }

        @Override
        public final FunStickerTemplate getFunStickerTemplate() {
            return FunStickerTemplate.EMPTY;
        }

        @Override
        public final BaseVenus getBaseVenus() {
            return baseVenus;
        }

        @Override
        public final int getSkinSmoothIntensity() {
            return settingCtrl.getIntensity(BeautyMode.SKIN_SMOOTHER);
        }

        /**
         * Does nothing once the flag is set. Otherwise it builds the engine eye models under the
         * write lock using the sizes set in the constructor, then sets the flag and wakes
         * waitForEyeModel. An OutOfMemoryError is logged and leaves the flag unset.
         */
        final void initEyeModel() {
            try {
                if (eyeModelReady.get()) {
                    return;
                }

                final ReentrantReadWriteLock.WriteLock writeLock = ApplyEffectCtrl.ENGINE_LOCK;
                writeLock.lock();

                try {
                    baseVenus.initialEyeModelCommonInfo(EyeModel.anchorPoints, 450, 300);
                    baseVenus.initialEyeContactModelCommonInfo(200, 200);
                    baseVenus.getEyeContactModelParameters(eyeModelWidth, eyeModelHeight, settingCtrl.getTertiaryCounter(), settingCtrl.getSecondaryCounter(), settingCtrl.getPrimaryCounter());
                } finally {
                    writeLock.unlock();
                }

                synchronized (eyeModelReady) {
                    eyeModelReady.set(true);
                    eyeModelReady.notifyAll();
                }
            } catch (OutOfMemoryError e) {
                Log.f(TAG, "Out of memory when init eye model", e);
            }
        }

        /**
         * Turns the current settings into one engine parameter call, analyzes the frame again,
         * narrows the face mask to the selected face and pushes tracking to the filters. All of it
         * runs under the write lock, which is locked again around setMakeupParameters; this is
         * allowed because the lock is reentrant and each lock has its own unlock.
         */
        final void applyParameters(Frame frame) {
            final ReentrantReadWriteLock.WriteLock writeLock = ApplyEffectCtrl.ENGINE_LOCK;
            writeLock.lock();

            final LiveSettingCtrl setting = settingCtrl;
            try {
                for (LiveParameters param : liveParameters) {
                    param.update();
                }

                // These arrays take SKIN_TONER state: its enabled flag, its glow intensity, and
                // its skin smooth value as the foundation level.
                Arrays.fill(blushFlags, setting.isEnabled(BeautyMode.SKIN_TONER));

                FoundationPayload foundationPayload = (FoundationPayload) setting.getPayload(BeautyMode.SKIN_TONER);
                // A value of -1000 in the payload means unset. glowIntensity then becomes 0 and
                // skinSmoothIntensity becomes -1, the same as when there is no payload.
                Arrays.fill(blushColors, foundationPayload == null || foundationPayload.glowIntensity == -1000 ? 0 : foundationPayload.glowIntensity);
                int foundationLevel = foundationPayload == null || foundationPayload.skinSmoothIntensity == -1000 ? -1 : foundationPayload.skinSmoothIntensity;

                final LiveParameters.Eyebrow.Setting eyeBrowEffect = eyebrowParams.getSetting();
                final boolean isEyeShadowEnabled = setting.isEnabled(BeautyMode.EYE_CONTACT);
                // The type is the setting's active level when eye contact is enabled, and 0 when
                // it is off.
                final int eyeShadowType = isEyeShadowEnabled ? setting.getActiveLevel() : 0;
                final BlushPayload blushPayload = (BlushPayload) setting.getPayload(BeautyMode.BLUSH);
                // Without a blush payload, the matte type and zero opacity are sent.
                final int blushType = blushPayload != null ? blushPayload.blushType.getValue() : VN_BlushType.VN_BLUSH_MATTE.getValue();
                final float blushOpacity = blushPayload != null ? blushPayload.offset : 0;
                final ConcealerPayload concealerPayload = (ConcealerPayload) setting.getPayload(BeautyMode.CONCEALER);
                final boolean isConcealerEnabled = setting.isEnabled(BeautyMode.CONCEALER) && concealerPayload != null;

                final int concealerCoverage;
                final int concealerHighlight;
                final int concealerShadow;
                final CLMakeupLiveConcealerFilter.ConcealerMode concealerMode;
                final int concealerColor;

                // Concealer values are used only when the mode is enabled and a payload exists.
                // Otherwise every value is zero, every flag is false and the spot dark circle mode
                // is sent.
                if (isConcealerEnabled) {
                    Arrays.fill(concealerFlags, true);
                    final YMKPrimitiveData.MakeupColor firstColor = setting.getFirstColor(BeautyMode.CONCEALER);
                    concealerColor = firstColor.getColor();
                    concealerCoverage = firstColor.getIntensity();
                    // Highlight takes the payload's intensity, shadow takes its coverage, and
                    // coverage takes the first color's intensity.
                    concealerHighlight = concealerPayload.intensity;
                    concealerShadow = concealerPayload.coverage;
                    concealerMode = concealerPayload.mode;
                } else {
                    Arrays.fill(concealerFlags, false);
                    concealerCoverage = 0;
                    concealerHighlight = 0;
                    concealerShadow = 0;
                    concealerMode = CLMakeupLiveConcealerFilter.ConcealerMode.CONCEALER_MODE_SPOT_DARK_CIRCLE;
                    concealerColor = 0;
                }

                writeLock.lock();
                try {
                    if (setting.isEnabled(BeautyMode.EYE_BROW)) {
                        baseVenus.setEnableEyebrowGoldenRatio(eyeBrowEffect.goldenRatio);
                        baseVenus.setEyebrowMatchOriginalThickness(eyeBrowEffect.matchOriginalThickness);
                    }

                    // Golden ratio and thickness matching are set only while eyebrows are enabled.
                    // Earrings count as enabled only when setObjectParameters stored at least one
                    // face.
                    baseVenus.setMakeupParameters(
                            setting.isEnabled(BeautyMode.EYE_BROW),
                            eyeBrowEffect.intensity,
                            eyeBrowEffect.mode,
                            eyeBrowEffect.positionX,
                            eyeBrowEffect.positionY,
                            eyeBrowEffect.thickness,
                            eyeBrowEffect.curvature,
                            eyeBrowEffect.definition,
                            eyeBrowEffect.oversizedRatio,
                            eyeBrowEffect.headLocation,
                            eyeBrowEffect.tailLocation,
                            isEyeShadowEnabled,
                            eyeShadowType,
                            faceArtRenderer.takeTextureChanged(),
                            concealerFlags,
                            concealerShadow,
                            concealerCoverage,
                            concealerHighlight,
                            concealerColor,
                            concealerMode,
                            blushFlags,
                            blushColors,
                            foundationLevel,
                            faceArtRenderer.getFaceFlags(),
                            reshapeParams,
                            setting.isAnyModeEnabled(),
                            setting.isEnabled(BeautyMode.FACE_ART),
                            setting.isEnabled(BeautyMode.FACE_ART_LAYER_2),
                            setting.isEnabled(BeautyMode.HAIR_DYE),
                            setting.isEnabled(BeautyMode.FACE_CONTOUR),
                            setting.isEnabled(BeautyMode.TEETH_WHITENER),
                            setting.isEnabled(BeautyMode.LIP_LINER),
                            setting.isEnabled(BeautyMode.BRONZER),
                            setting.isEnabled(BeautyMode.CUBE_EYEWEAR),
                            setting.isEnabled(BeautyMode.EARRINGS) && validFaceCount > 0,
                            leftEyeParams,
                            rightEyeParams,
                            layerTypes,
                            layerModes,
                            layerIntensities,
                            earringSettings,
                            validFaceCount,
                            setting.isEnabled(BeautyMode.BLUSH),
                            blushType,
                            blushOpacity,
                            setting.isEnabled(BeautyMode.BACKGROUND),
                            setting.isEnabled(BeautyMode.LIP_STICK)
                    );
                } finally {
                    writeLock.unlock();
                }

                // The frame is analyzed again on every render. A missing face rectangle is an
                // error only when make-up models are present.
                this.baseVenus.analyzeFrameYUV420Biplanar(frame.data, frame.width, frame.height, 0, false);
                final boolean hasFaceRectangle = this.baseVenus.getFaceRectangle(faceRects, faceFound);
                if (hasFace && !hasFaceRectangle) {
                    throw new DetectFailedException("No face detected.");
                }

                this.faceTracker.align(frame.width, frame.height);

                // With selected index 1 and found [true, true, false], the mask becomes [false,
                // true, false]; only the selected slot stays set for applyToFilters.
                for (int faceIndex = 0; faceIndex < faceFound.length; faceIndex++) {
                    if (faceIndex != selectedFaceIndex) {
                        faceFound[faceIndex] = false;
                    }
                }

                // The stored callback runs after alignment and before the filters receive the face
                // mask, and is cleared so it runs only once.
                if (pendingCallback != null) {
                    pendingCallback.run();
                    pendingCallback = null;
                }

                this.faceTracker.applyToFilters(faceFound);
                // The background renderer is updated last, after the filters have the face mask.
                this.backgroundRenderer.update();
            } finally {
                writeLock.unlock();
            }
        }
    }
}
