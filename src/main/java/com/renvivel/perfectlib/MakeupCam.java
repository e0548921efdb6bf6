/*
 * Runs a live makeup and effects pipeline on camera frames, rendered either through a CameraView's
 * GPU renderer or through an off-screen FramebufferRendererImpl, each chosen by its own create
 * path. Creation runs on an io thread. The private constructor checks the licensed functionalities
 * and loads the native libraries, then has loadModels configure whichever model files exist, then
 * builds the inner camera controller and sets head, output (video encoder, optional streaming
 * source) and tail filters on the live filter before handing it to the renderer. Camera frames
 * enter through sendCameraBuffer on a worker thread, and processed YUV frames come back through
 * frameListener, which fans them out to the video recorder adapter and any plugin filters. Picture
 * capture and recording results are delivered on the main thread. releaseTask doubles as the
 * released flag: once it is set, ensureNotReleased makes many public calls throw, and release
 * finishes teardown on an io thread before calling back.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;

import com.torletro.clgpuimage.GPUImageFilter;
import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.GPUImageRenderer.OnFrameAvailableListener;
import com.torletro.clgpuimage.GPUImageRenderer.YUVBuffer;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter.ShowAlignData;
import com.torletro.clgpuimage.cosmetic.CosmeticBaseFilter;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.rx.CompletableObservers;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.core.FrameProcessingThread;
import com.renvivel.perfectlib.core.VenusModel.Assets;
import com.renvivel.perfectlib.core.VenusModel.Files;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.FramebufferRendererImpl;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.GPUImageFilterBuilder;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrl;
import com.renvivel.perfectlib.makeupcam.utility.CameraUtils;
import com.renvivel.perfectlib.makeupcam.video.VideoRecorder;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.renvivel.thirdparty.com.getkeepsafe.relinker.ReLinker;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.internal.observers.ConsumerSingleObserver;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Provides real-time makeup effect in CameraView(preview) and rendered image(output) async-ly with GL surface.
 *
 * <p/>
 * Once the {@link MakeupCam} instance is no longer needed, {@link #release(ReleaseCallback)} should be called.
 */

@Keep
@KeepPublicClassMembers
public final class MakeupCam implements ApplierTarget, CameraOperator
{
    /**
     * Log tag; it is also the value the release Single emits, which observeRelease only logs.
     */
    private static final String TAG = "MakeupCam";

    /**
     * Per-instance effect switches copied from PerfectLib.effectParams in the constructor;
     * loadModels writes occluder file paths into it, and scheduleBeautyUpdate reads
     * enableFunSticker from it.
     */
    final ApplyEffectParams applyEffectParams = new ApplyEffectParams();
    /**
     * Holds the picture-taking subscriptions; onDestroyed disposes them, so a capture still in
     * flight then never reaches its callback, and under RxJava's CompositeDisposable rules any
     * subscription added after that is disposed at once.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * @see OnPictureTakenListener
     */
    volatile OnPictureTakenListener pictureTakenListener = OnPictureTakenListener.NOP;
    /**
     * Inner controller that shares this class's simple name but comes from the makeupcam.camera
     * package; the calls here reach the live controller through its getMakeupCtrl().
     */
    final com.renvivel.perfectlib.makeupcam.camera.MakeupCam makeupCam;
    /**
     * Set as the listener of each Frame built in sendCameraBuffer, so every processed frame comes
     * back here and is fanned out to the recorder adapter added in the constructor and to plugin
     * filters added by setPlugin.
     */
    private final OnFrameAvailableListenerWrapper frameListener = new OnFrameAvailableListenerWrapper();
    /**
     * Built from PerfectLib.recorderConfig; its encoder filter heads the output filter list, and
     * its frame listener is fed through the adapter in frameListener.
     */
    final VideoRecorder videoRecorder;
    /**
     * Null until release stores its cached Single; non-null means released for ensureNotReleased,
     * and later release calls subscribe to the same Single instead of building another.
     */
    private final AtomicReference<Single<String>> releaseTask = new AtomicReference<>();
    /**
     * Holds at most one plugin filter per PluginPosition, because put replaces; setPlugin reads
     * and writes it only while synchronized on this map.
     */
    private final Map<PluginPosition, MakeupPluginFilter> pluginFilters = new EnumMap<>(PluginPosition.class);

    /**
     * Native engine that loadModels configures with model paths before it is handed to the inner
     * controller.
     */
    private BaseVenus venus;

    /**
     * Functionalities reported by loadModels for the models that actually loaded; fixed once
     * construction ends.
     */
    private final Set<Functionality> availableFunctionalities;
    /**
     * Created only when createVideoCaptureSource is true; otherwise it stays null, and
     * getVideoCaptureSource returns null.
     */
    private VideoCaptureSourceImpl videoCaptureSource;
    /**
     * True while a pupil analysis callback is set; scheduleBeautyUpdate reads it from posted
     * tasks, so it is volatile.
     */
    private volatile boolean pupilAnalysisEnabled;

    /**
     * Package-level hook called on the io thread after each capture that returned without
     * throwing, before the bitmaps are handed to the main thread.
     */
    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    interface OnPictureTakenListener
    {
        /**
         * Default that ignores the event, so pictureTakenListener can be called without a null
         * check as long as nobody assigns null.
         */
        OnPictureTakenListener NOP = MakeupCam$OnPictureTakenListener$::noop;

        void onTaken();
    }

    /**
     * Invoked on the main thread once the release task ends, whether controller teardown succeeded
     * or only logged an error.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback
    {
        void onReleased();
    }

    /**
     * Result of the off-screen create(CreateCallback2) path, delivered on the main thread together
     * with the renderer the instance draws into.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback2
    {
        void onSuccess(MakeupCam makeupCam, FramebufferRenderer framebufferRenderer);

        void onFailure(Throwable t);
    }

    /**
     * Result of the CameraView create paths, delivered on the main thread; onFailure receives
     * license, missing-module and model-load errors thrown by the constructor.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback
    {
        void onSuccess(MakeupCam makeupCam);

        void onFailure(Throwable t);
    }

    /**
     * Both methods are called on the main thread; the two bitmaps come straight from the
     * controller's picture result.
     */
    @Keep
    @KeepPublicClassMembers
    public interface PictureCallback
    {
        void onPictureTaken(Bitmap makeupBitmap, Bitmap originBitmap);

        void onFailure(Throwable t);
    }

    /**
     * Both methods are posted through PfCommons.post by the VideoRecorder.Callback adapter that
     * startRecording installs.
     */
    @Keep
    @KeepPublicClassMembers
    public interface VideoCallback
    {
        void onFrameEncoded(long pts);

        void onFailure(Throwable t);
    }

    /**
     * Snapshot filled by buildFrameInfo under the controller's face lock; faceRect stays null
     * unless OPTION_FACE_RECT is requested.
     */
    @Keep
    @KeepPublicClassMembers
    public static class FrameInfo
    {
        /**
         * Bit flag for getCurrentFrameInfo; buildFrameInfo tests only this bit and ignores any
         * others.
         */
        public static final int OPTION_FACE_RECT = 0x1;

        /**
         * Copied from the controller on every call, whatever options are passed.
         */
        public int faceCount;

        /**
         * Available when {@link #OPTION_FACE_RECT} bit set.<br/>
         * normalized.
         */
        public RectF[] faceRect;
    }

    /**
     * Receives new PupilData and PupilQualityCheck objects built from the controller's results,
     * posted through PfCommons.post.
     */
    @Keep
    @KeepPublicClassMembers
    public interface PupilAnalysisCallback
    {
        void onAnalyze(PupilData pupilData, PupilQualityCheck pupilQualityCheck);
    }


    /**
     * @throws ModuleLoadFailedException if required module not found
     */
    private MakeupCam(GPUImageRenderer renderer,
                      final Consumer<Runnable> consumer,
                      boolean useFrontCamera,
                      boolean createVideoCaptureSource)
    {
        {
            // At least one of these eight functionalities must be licensed, or creation fails
            // before any native library is loaded or any model is read.
            final Set<Functionality> f = PerfectLib.availableFunctionalities;
            if (!f.contains(Functionality.MAKEUP) && !f.contains(Functionality.HAIR_COLOR) &&
                !f.contains(Functionality.FUN_STICKER) && !f.contains(Functionality.RESHAPE) &&
                !f.contains(Functionality.EYEWEAR) && !f.contains(Functionality.EYEWEAR_3D) &&
                !f.contains(Functionality.EARRINGS) && !f.contains(Functionality.BACKGROUND))
                throw new UnsupportedOperationException("Doesn't have a valid license.");
        }

        // Checked for every instance, even one that would only use hair color or background.
        if (!ModuleConfig.supportFaceTracking)
            throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");

        // Copying keeps later writes, such as the occluder paths set by loadModels, in this
        // instance's params rather than in PerfectLib.effectParams.
        applyEffectParams.copyFrom(PerfectLib.effectParams);

        final Context context = PfCommons.getContext();
        // These libraries are loaded before BaseVenus is constructed and before loadModels calls
        // into it.
        ReLinker.loadLibrary(context, "MNN");
        ReLinker.loadLibrary(context, "venus_tracking");
        ReLinker.loadLibrary(context, "venus");

        venus = new BaseVenus();

        Set<Functionality> f = PerfectLib.availableFunctionalities;
        AtomicBoolean hasFaceTrackingModels = new AtomicBoolean();
        // loadModels is passed true for enableFunSticker, so FUN_STICKER here depends only on the
        // license and the face tracking models; any load failure throws ModuleLoadFailedException
        // out of the constructor and reaches CreateCallback.onFailure.
        availableFunctionalities =
                loadModels(f, venus, applyEffectParams, true, hasFaceTrackingModels);

        // Anonymous subclass hooks the inner controller in two places: each effect configuration
        // it runs is followed by a beauty-mode recheck, and each task it posts goes to the
        // consumer from the create path (CameraView.queueEvent or
        // FramebufferRendererImpl.queueRunnable).
        makeupCam = new com.renvivel.perfectlib.makeupcam.camera.MakeupCam(
                venus,
                renderer,
                GPUImageFilterBuilder.createFilter(1, 0),
                applyEffectParams,
                useFrontCamera)
        {
            @Override
            public Callable<ApplyEffectCtrl.Configuration> createCallable(final ApplyEffectCtrl.Configuration configuration)
            {
                // Raw Callable whose call() runs the configuration, rechecks lightweight mode, and
                // returns the same configuration object as its result.
                return new Callable()
                {
                    @Override
                    public Object call()
                    {
                        configuration.execute();
                        // Runs after execute(), so the enabled beauty modes it reads already
                        // reflect this configuration.
                        MakeupCam.this.scheduleBeautyUpdate();
                        return configuration;
                    }
                };
            }

            @Override
            public void postTask(Runnable runnable)
            {
                try
                {
                    consumer.accept(runnable);
                }
                catch (Exception e)
                {
                    // Checked exceptions from the consumer are rethrown unchecked, since postTask
                    // cannot declare them.
                    throw Unchecked.propagate(e);
                }
            }
        };

        // Default makeup intensity is 70 when makeup is enabled and 0 otherwise.
        makeupCam.getMakeupCtrl().setDefaultIntensity(applyEffectParams.enableMakeup ? 70 : 0);
        makeupCam.getMakeupCtrl().setTrackingEnabled(true);

        videoRecorder = new VideoRecorder(PerfectLib.recorderConfig);
        // Added before any plugin filter, and the queue in frameListener iterates in insertion
        // order, so the recorder sees each frame before plugins registered later by setPlugin.
        frameListener.addListener(new OnFrameAvailableListener()
        {
            // Fetched once when the adapter is built and reused for every frame.
            private final OnFrameAvailableListener<? super YUVBuffer> listener = videoRecorder.getFrameListener();

            @Override
            public void onFrameAvailable(Object o)
            {
                final YUVBuffer buffer = (YUVBuffer) o;
                // While the recorder is stopping it still counts as recording, so frames arriving
                // as the encoder finishes keep their real timestamps.
                boolean isRecording = videoRecorder.isRecording() || videoRecorder.isStopping();
                // Pass pts=-1 when nothing is being recorded (or is about to stop).
                long pts = isRecording ? buffer.getTimestamp() : -1;
                // The recorder receives a buffer rebuilt with the chosen timestamp, while the
                // other listeners in frameListener still receive the original buffer with its own
                // timestamp.
                listener.onFrameAvailable(new YUVBuffer.Builder(buffer).setTimestamp(pts).build());
            }
        });

        // Head, output and tail filters are set on this live filter before it is given to the
        // renderer at the end of the constructor.
        final CLMakeupLiveFilter filter = makeupCam.getMakeupCtrl().getFilter();

        // Head and tail filters are set only when the controller reports extra filters; otherwise
        // neither is set.
        if (makeupCam.getMakeupCtrl().hasExtraFilters())
            filter.setHeadFilters(Collections.singletonList(makeupCam.getMakeupCtrl().getHeadFilter()), false);

        {
            // The encoder filter comes first in the output list, followed by the streaming source
            // when one is created.
            final List<CosmeticBaseFilter> arr = new ArrayList<>();
            arr.add(videoRecorder.getEncoderFilter());

            if (createVideoCaptureSource)
            {
                videoCaptureSource = new VideoCaptureSourceImpl();
                arr.add(videoCaptureSource.streamingSource);
            }

            filter.setOutputFilters(arr);
        }

        if (makeupCam.getMakeupCtrl().hasExtraFilters())
            filter.setTailFilters(Collections.singletonList(makeupCam.getMakeupCtrl().getTailFilter()));

        // Done last, so the renderer only receives the filter after its head, output and tail
        // filters are in place.
        renderer.setFilter(filter);
    }

    /**
     * Output size stays zero or negative until the filter has been sized; both capture methods
     * call this on the io thread, and the resulting GpuFilterNotReadyException reaches
     * PictureCallback.onFailure.
     */
    final void assertFilterReady()
    {
        final GPUImageFilter filter = makeupCam.getFilter();
        if (filter.getOutputWidth() <= 0 || filter.getOutputHeight() <= 0)
            throw new GpuFilterNotReadyException();
    }

    /**
     * Must run on a worker thread: release schedules it on Schedulers.io(), and stopRecording
     * requires its own caller to be on one.
     */
    final void releaseVideoEncoder()
    {
        Threads.assertWorkerThread();

        videoRecorder.stop();
    }

    /**
     * Normalizes each face rect to the 0..1 range of the frame, then turns the unit rect by
     * frameRotation minus screenRotation. Example: frame 640x480 at frameRotation 90 and
     * screenRotation 0, rect (120,160,240,320) gives (120/480, 160/640, 240/480, 320/640) =
     * (0.25,0.25,0.5,0.5), and the 90 case maps it to (0.25, 1-0.5, 0.5, 1-0.25) =
     * (0.25,0.5,0.5,0.75).
     */
    private FrameInfo buildFrameInfo(int frameInfoOption)
    {
        // Throws IllegalStateException once release has stored its task.
        ensureNotReleased();

        final FrameInfo frameInfo = new FrameInfo();
        final LiveMakeupCtrl makeupCtrl = makeupCam.getMakeupCtrl();

        // Count and rects are read under the same lock, so the loop sees rects that belong to the
        // count it copied.
        synchronized (makeupCtrl.faceLock) // guards the face count and face rects
        {
            frameInfo.faceCount = makeupCtrl.faceCount;
            // The bit is masked, so other bits set in frameInfoOption do not matter.
            if ((frameInfoOption & FrameInfo.OPTION_FACE_RECT) == FrameInfo.OPTION_FACE_RECT)
            {
                final int faceCount = makeupCtrl.faceCount;
                frameInfo.faceRect = new RectF[faceCount];
                for (int i = 0; i < faceCount; ++i)
                {
                    // For rotations of 0 or 180, including -180, x is divided by frameWidth and y
                    // by frameHeight; for 90 or 270 in either sign the divisors swap, because the
                    // remainder is then nonzero.
                    if ((makeupCtrl.frameRotation % 180) == 0)
                    {
                        final Rect r = makeupCtrl.faceRects[i];
                        frameInfo.faceRect[i] = new RectF(
                                (float) r.left / makeupCtrl.frameWidth,
                                (float) r.top / makeupCtrl.frameHeight,
                                (float) r.right / makeupCtrl.frameWidth,
                                (float) r.bottom / makeupCtrl.frameHeight);
                    }
                    else
                    {
                        final Rect r = makeupCtrl.faceRects[i];
                        frameInfo.faceRect[i] = new RectF(
                                (float) r.left / makeupCtrl.frameHeight,
                                (float) r.top / makeupCtrl.frameWidth,
                                (float) r.right / makeupCtrl.frameHeight,
                                (float) r.bottom / makeupCtrl.frameWidth);
                    }
                    
                    // The difference is in degrees, so 90 and -270 or -90 and 270 mean the same
                    // turn; 0 and any difference not listed leave the rect unchanged. Example:
                    // frameRotation 270 and screenRotation 0 give 270, so (0.25,0.25,0.5,0.5)
                    // becomes (1-0.5, 0.25, 1-0.25, 0.5) = (0.5,0.25,0.75,0.5).
                    switch (makeupCtrl.frameRotation - makeupCtrl.screenRotation)
                    {
                        case 90:
                        case -270:
                        {
                            final RectF src = frameInfo.faceRect[i];
                            // Quarter turn: the new x range comes from the old y range, and the
                            // new y range from one minus the old x range.
                            frameInfo.faceRect[i] = new RectF(src.top, 1f - src.right, src.bottom, 1f - src.left);
                            break;
                        }

                        case -90:
                        case 270:
                        {
                            final RectF src = frameInfo.faceRect[i];
                            frameInfo.faceRect[i] = new RectF(1f - src.bottom, src.left, 1f - src.top, src.right);
                            break;
                        }

                        case 180:
                        case -180:
                        {
                            final RectF src = frameInfo.faceRect[i];
                            // Half turn mirrors both axes, so (0.1,0.2,0.3,0.4) becomes
                            // (0.7,0.6,0.9,0.8).
                            frameInfo.faceRect[i] = new RectF(1f - src.right, 1f - src.bottom, 1f - src.left, 1f - src.top);
                            break;
                        }
                    }
                }
            }
        }

        return frameInfo;
    }

    /**
     * Called after each effect configuration the controller runs and when pupil analysis is
     * cleared. Every request, including the one in setPupilAnalysisCallback, is queued on
     * AsyncTask.SERIAL_EXECUTOR, so mode changes apply in the order they were requested.
     */
    final void scheduleBeautyUpdate()
    {
        final Set<BeautyMode> beautyModes = makeupCam.getMakeupCtrl().getLiveSettingCtrl().getEnabledModes();
        // Skin smoother does not count against lightweight mode; for example {HAIR_DYE,
        // SKIN_SMOOTHER} leaves {HAIR_DYE}, size 1, which passes the check below.
        beautyModes.remove(BeautyMode.SKIN_SMOOTHER);

        // Only hair dye is enabled (skin smoother aside), no fun sticker and no pupil analysis.
        if (beautyModes.size() == 1 && beautyModes.contains(BeautyMode.HAIR_DYE) && !applyEffectParams.enableFunSticker && !pupilAnalysisEnabled)
        {
            // Lightweight mode is switched off the render thread through the serial executor.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> makeupCam.getMakeupCtrl().setLightweightMode(true));
        }
        else
        {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> makeupCam.getMakeupCtrl().setLightweightMode(false));
        }
    }

    /**
     * Must be called on the main thread after PerfectLib.init(); the constructor, with its native
     * library and model loading, runs on Schedulers.io(), and the callback fires on the main
     * thread.
     */
    public static void create(CameraView view, boolean createVideoCaptureSource, final CreateCallback createCallback)
    {
        Threads.assertMainThread();

        if (!PerfectLib.isInitialized())
            throw new IllegalStateException("PerfectLib.init() must be called first.");

        Objects.requireNonNull(view, "cameraView can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        final CreateCallback createCallbackWrapper = Proxies.newProxy(CreateCallback.class, createCallback);

        // The create event is sent only on success, and still on the io thread, because
        // doOnSuccess comes before observeOn.
        Single.fromCallable(() -> new MakeupCam(view, createVideoCaptureSource))
                .doOnSuccess((__) -> new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.MAKEUP).send())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>((final MakeupCam makeupCam) -> {
                    createCallbackWrapper.onSuccess(makeupCam);
                }, (final Throwable t) -> {
                    createCallbackWrapper.onFailure(t);
                }));
    }

    /**
     * Equivalent to {@link #create(CameraView, boolean, CreateCallback)} with {@code false}.
     */
    public static void create(final CameraView view, final CreateCallback createCallback)
    {
        // No streaming source is created on this path.
        create(view, false, createCallback);
    }

    private static final class GpuFilterNotReadyException extends IllegalStateException
    {
        GpuFilterNotReadyException()
        {
            super("GPU filter not ready yet.");
        }
    }

    /**
     * Each call subscribes its own callback to the cached release Single; cache() makes the
     * teardown run once, on the first subscription, and replays its result to later ones.
     */
    private void observeRelease(ReleaseCallback callback)
    {
        releaseTask.get()
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(callback::onReleased)
                .subscribe(new ConsumerSingleObserver<>(
                        (String key) -> Log.info(TAG, "Instance released."),
                        (Throwable e) -> { throw new AssertionError("Shouldn't get here."); }));
    }

    /**
     * Forwarded to the live filter on the calling thread, not through the renderer queue; throws
     * once released.
     */
    public final void enableComparison(boolean enable)
    {
        Log.info(TAG, "enableComparison::enabled=" + enable);

        ensureNotReleased();

        makeupCam.getMakeupCtrl().getFilter().enableComparison(enable);
    }

    /**
     * Reflects which models loaded when the instance was built, not only the license.
     */
    public final Set<Functionality> getAvailableFunctionalities()
    {
        return availableFunctionalities;
    }

    /**
     * Pass FrameInfo.OPTION_FACE_RECT to also get normalized face rects; 0 returns only the count.
     */
    public final FrameInfo getCurrentFrameInfo(int frameInfoOption)
    {
        return buildFrameInfo(frameInfoOption);
    }

    public final Object getVideoCaptureSource()
    {
        return videoCaptureSource;
    }

    /**
     * Preview size and camera info are stored right away, but applyCameraSettings runs later as a
     * task on the renderer queue, after both values are set.
     */
    @Override
    public final void onCameraOpened(boolean isFront,
                                     int cameraOrientation,
                                     int previewWidth,
                                     int previewHeight)
    {
        Threads.assertWorkerThread();

        Log.info(TAG, "onCameraOpened::isFront=" + isFront + ", cameraOrientation=" + cameraOrientation +
                   ", previewWidth=" + previewWidth + ", previewHeight=" + previewHeight);

        makeupCam.getMakeupCtrl().setPreviewSize(previewWidth, previewHeight);
        makeupCam.getMakeupCtrl().setCameraInfo(isFront, cameraOrientation);

        makeupCam.postTask(() -> makeupCam.getMakeupCtrl().applyCameraSettings());

        // Keeps the streaming source's front-camera flag in step with the camera that was opened.
        if (videoCaptureSource != null)
        {
            videoCaptureSource.streamingSource.setFrontCamera(isFront);
        }
    }

    @Override
    public final void onCreated()
    {
        Threads.assertMainThread();

        Log.info(TAG, "onCreated");

        // The lifecycle callbacks below all require the main thread and forward to the controller;
        // onStarted and onStopped only log.
        makeupCam.getMakeupCtrl().onCreate();
    }

    @Override
    public final void onDestroyed()
    {
        Threads.assertMainThread();

        Log.info(TAG, "onDestroyed");

        // Disposing first drops pending picture callbacks before the controller is destroyed;
        // release also calls this from its main-thread step.
        disposables.dispose();
        makeupCam.getMakeupCtrl().onDestroy();
    }

    @Override
    public final void onPaused()
    {
        Threads.assertMainThread();

        Log.info(TAG, "onPaused");

        makeupCam.getMakeupCtrl().onPause();
    }

    @Override
    public final void onResumed()
    {
        Threads.assertMainThread();

        Log.info(TAG, "onResumed");

        makeupCam.getMakeupCtrl().onResume();
    }

    @Override
    public final void onStarted()
    {
        Threads.assertMainThread();

        Log.info(TAG, "onStarted");
    }

    @Override
    public final void onStopped()
    {
        Threads.assertMainThread();

        Log.info(TAG, "onStopped");
    }

    /**
     * Released means release has stored its task, even if teardown has not finished yet.
     */
    final void ensureNotReleased()
    {
        if (releaseTask.get() != null)
            throw new IllegalStateException("Instance is already released.");
    }

    /**
     * Can be called repeatedly: the first call builds and stores a cached Single, and every call
     * gets its own callback. Teardown pauses the controller and runs onDestroyed on the main
     * thread while the encoder stops on io, then releases the controller on io; an error there is
     * logged and still ends in the callback.
     */
    public final void release(final ReleaseCallback releaseCallback)
    {
        Threads.assertMainThread();

        Objects.requireNonNull(releaseCallback, "releaseCallback can't be null");

        Log.info(TAG, "release");

        final ReleaseCallback releaseCallbackWrapper = Proxies.newProxy(ReleaseCallback.class, releaseCallback);

        Threads.assertMainThread();

        final String message;
        // Checked before building a task; compareAndSet below still covers a task stored between
        // this check and the store.
        if (releaseTask.get() != null)
        {
            message = "Listen to existed release task.";
        }
        else
        {
            final Single<String> task = Single.fromCallable(() ->
            {
                Threads.assertMainThread();

                // Pause comes before the encoder stop and onDestroyed within the same main-thread
                // step.
                makeupCam.getMakeupCtrl().onPause();

                // stop the encoder in the background
                Completable.fromAction(() -> releaseVideoEncoder())
                        .subscribeOn(Schedulers.io())
                        .subscribe(CompletableObservers.create());

                // Its main-thread assertion holds because observeRelease subscribes from release,
                // on the main thread, and fromCallable runs on the subscribing thread.
                onDestroyed();
                return TAG;
            })
                    .observeOn(Schedulers.io())
                    .map((tag) -> {
                        // Runs on an io thread after the main-thread step has returned.
                        makeupCam.getMakeupCtrl().release();
                        return tag;
                    })
                    .onErrorReturn((error) -> {
                        Log.error(TAG, "release failed", error);
                        return TAG;
                    })
                    .cache();

            // If another task was stored first, this one is dropped without being subscribed, so
            // it never runs; observeRelease then listens to the stored task.
            message = releaseTask.compareAndSet(
                    null /* AtomicReference.compareAndSet() use ==, not equal() */,
                    task) ? "Ready to release instance." : "Already has release task";
        }

        Log.info(TAG, message);

        // Reached for both new and existing tasks; the first subscription is what starts teardown.
        observeRelease(releaseCallbackWrapper);
    }

    /**
     * Worker-thread entry point for camera frames; throws once released.
     */
    @Override
    public final void sendCameraBuffer(CameraFrame cameraFrame)
    {
        Threads.assertWorkerThread();

        ensureNotReleased();

        // The recorder hears of each incoming frame before the frame is handed to the controller.
        videoRecorder.onCameraFrame();

        // Microseconds from System.nanoTime(); for example 5_000_000_000 ns gives 5_000_000.
        final long timestamp = System.nanoTime() / 1000;
        final FrameProcessingThread.Frame frame = new FrameProcessingThread.Frame();
        frame.data = cameraFrame.data;
        frame.width = cameraFrame.width;
        frame.height = cameraFrame.height;
        // This listener is what routes the processed frame back to the recorder and plugin
        // filters.
        frame.listener = frameListener;
        frame.timestamp = timestamp;
        frame.released = cameraFrame.mirrored;
        // The CameraFrame fills the frame's orientation fields itself.
        cameraFrame.applyOrientation(frame);

        makeupCam.getMakeupCtrl().sendFrame(frame);
    }

    /**
     * Like enableComparison, applied on the calling thread; throws once released.
     */
    public final void setComparisonPosition(float position)
    {
        Log.info(TAG, "setComparisonPosition::position=" + position);

        ensureNotReleased();

        makeupCam.getMakeupCtrl().getFilter().setComparisonPosition(position);
    }

    /**
     * @param plugin         the MakeupPlugin to be set, null to clear existing plugin
     * @param pluginPosition the position that the plugin would be applied
     */
    public final void setPlugin(MakeupPlugin plugin, PluginPosition pluginPosition)
    {
        Objects.requireNonNull(pluginPosition, "pluginPosition can't be null");

        // The whole clear-and-set for a position runs under the map lock, so concurrent calls
        // cannot interleave their steps.
        synchronized (pluginFilters)
        {
            // The filter's list for this position is cleared first, so passing null removes the
            // plugin from the filter.
            switch (pluginPosition)
            {
                case AFTER_MAKEUP:
                    makeupCam.getMakeupCtrl().getFilter().clearAfterMakeupPlugins();
                    break;

                case BEFORE_MAKEUP:
                    makeupCam.getMakeupCtrl().getFilter().clearBeforeMakeupPlugins();
                    break;
                default:
                    // nop
            }

            // The controller's plugin list is rebuilt from the plugins of every position, so
            // plugins at both positions stay registered there.
            final MakeupPluginFilter existPluginFilter = pluginFilters.remove(pluginPosition);
            // When no plugin was set, existPluginFilter is null and removeListener finds nothing
            // to remove.
            frameListener.removeListener(existPluginFilter);

            if (plugin != null)
            {
                // A new filter wraps the plugin on each call, so setting the same plugin again
                // still replaces the filter.
                final MakeupPluginFilter pluginFilter = new MakeupPluginFilter(plugin);
                switch (pluginPosition)
                {
                    case AFTER_MAKEUP:
                        makeupCam.getMakeupCtrl().getFilter().setAfterMakeupPlugins(Collections.singletonList(pluginFilter));
                        break;
                    case BEFORE_MAKEUP:
                        makeupCam.getMakeupCtrl().getFilter().setBeforeMakeupPlugins(Collections.singletonList(pluginFilter));
                        break;
                    default:
                        // nop
                }

                pluginFilters.put(pluginPosition, pluginFilter);
                // Registered as a frame listener so the plugin also learns the timestamp of each
                // processed frame.
                frameListener.addListener(pluginFilter);
            }

            makeupCam.getMakeupCtrl().setPlugins(new ArrayList<>(pluginFilters.values()));
        }
    }

    /**
     * A non-null callback turns lightweight mode off and routes pupil results through
     * PfCommons.post; null clears the listener and posts a beauty recheck, which may turn
     * lightweight mode back on.
     */
    public final void setPupilAnalysisCallback(PupilAnalysisCallback pupilAnalysisCallback)
    {
        Log.info(TAG, "setPupilAnalysisCallback");

        // Set before any mode change is queued, so a scheduleBeautyUpdate running afterwards sees
        // analysis as enabled.
        pupilAnalysisEnabled = pupilAnalysisCallback != null;

        if (pupilAnalysisCallback != null)
        {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> makeupCam.getMakeupCtrl().setLightweightMode(false));

            makeupCam.getMakeupCtrl().setPupilAnalysisListener((pupilData, pupilQualityCheck) ->
            {
                // New public objects are built from the results before posting, on the thread that
                // calls the listener.
                final PupilData data = new PupilData(pupilData);
                final PupilQualityCheck check = new PupilQualityCheck(pupilQualityCheck);
                PfCommons.post(() -> pupilAnalysisCallback.onAnalyze(data, check));
            });
        }
        else
        {
            makeupCam.getMakeupCtrl().setPupilAnalysisListener(null);
            makeupCam.postTask(() -> scheduleBeautyUpdate());
        }
    }

    /**
     * NaN and negative values are rejected on the calling thread; the value is then applied to the
     * live filter as a task on the renderer queue.
     */
    public final void setPupilDistance(float pupilDistance)
    {
        {
            Preconditions.checkArgument(!Float.isNaN(pupilDistance), "pupilDistance shouldn't be NaN");
            // Float.compare orders -0f below 0f, so -0f is rejected here, while 0f and positive
            // infinity pass.
            Preconditions.checkArgument(Float.compare(pupilDistance, 0f) >= 0, "pupilDistance shouldn't be less than 0");
        }

        Log.info(TAG, "setPupilDistance");

        makeupCam.postTask(() ->
        {
            makeupCam.getMakeupCtrl().getFilter().setCubeEyewearIntensity(pupilDistance);
            makeupCam.getMakeupCtrl().getFilter().setFilters3DIntensity(pupilDistance);
        });
    }

    /**
     * Must be called on a worker thread and throws once released; the output width and height
     * depend on UI orientation and on display rotation combined with camera orientation.
     */
    public final void startRecording(String filename,
                                     int videoWidth,
                                     int videoHeight,
                                     int frameRate,
                                     int bitRateKbps,
                                     final VideoCallback videoCallback)
    {
        Threads.assertWorkerThread();
        Log.info(TAG, "startRecording");

        Threads.assertWorkerThread();

        ensureNotReleased();

        Objects.requireNonNull(videoCallback, "videoCallback can't be null.");

        final Context context = PfCommons.getContext();
        final boolean isLandscapeUI = context.getResources().getConfiguration().orientation ==
                                      Configuration.ORIENTATION_LANDSCAPE;
        final int deviceAngle;
        {
            int deviceDegrees = 0;
            Object service = PfCommons.getContext().getSystemService(Context.WINDOW_SERVICE);
            Objects.requireNonNull(service, "Can't get WINDOW_SERVICE.");
            WindowManager windowManager = (WindowManager) service;
            int rotation = windowManager.getDefaultDisplay().getRotation();
            // A rotation value outside the four Surface constants leaves deviceDegrees at 0.
            switch (rotation)
            {
                case Surface.ROTATION_0:
                    deviceDegrees = 0;
                    break;
                case Surface.ROTATION_90:
                    deviceDegrees = 90;
                    break;
                case Surface.ROTATION_180:
                    deviceDegrees = 180;
                    break;
                case Surface.ROTATION_270:
                    deviceDegrees = 270;
                    break;
            }

            // The sum modulo 180 is 0 when display rotation and camera orientation add up to a
            // multiple of 180, and 90 otherwise; for example ROTATION_90 with camera orientation
            // 270 gives 360 % 180 = 0, and ROTATION_0 with 90 gives 90.
            int rotateAngle = (deviceDegrees + makeupCam.getMakeupCtrl().getCameraOrientation()) % 180;
            deviceAngle = rotateAngle;
        }
        final boolean isVideoRecomended =
                (isLandscapeUI && deviceAngle == 0) ||
                (!isLandscapeUI && deviceAngle != 0);

        // The callback is set before start(), so events raised during start reach the caller;
        // delivered events are posted to the main thread.
        videoRecorder.setCallback(new VideoRecorder.Callback()
        {
            @Override
            public void onFrameEncoded(final long pts)
            {
                PfCommons.post(() -> videoCallback.onFrameEncoded(pts));
            }

            @Override
            public void onFailure(final Throwable t)
            {
                PfCommons.post(() -> videoCallback.onFailure(t));
            }
        });

        // Across the four branches the sizes are swapped exactly when deviceAngle is 0, whatever
        // the UI orientation; for example a portrait UI at ROTATION_0 with camera orientation 90
        // records videoWidth by videoHeight as given.
        if (isVideoRecomended)
        {
            if (isLandscapeUI)
                videoRecorder.start(filename, videoHeight, videoWidth, frameRate, bitRateKbps);
            else
                videoRecorder.start(filename, videoWidth, videoHeight, frameRate, bitRateKbps);
        }
        else
        {
            if (isLandscapeUI)
                videoRecorder.start(filename, videoWidth, videoHeight, frameRate, bitRateKbps);
            else
                videoRecorder.start(filename, videoHeight, videoWidth, frameRate, bitRateKbps);
        }
    }

    /**
     * Stops the encoder synchronously on the calling worker thread, the same call release makes on
     * io; throws once released.
     */
    public final void stopRecording()
    {
        Threads.assertWorkerThread();
        Log.info(TAG, "stopRecording");

        Threads.assertWorkerThread();

        ensureNotReleased();

        releaseVideoEncoder();
    }

    /**
     * The capture runs on Schedulers.io() and the bitmaps or the error are delivered on the main
     * thread; the subscription goes into disposables, so onDestroyed cancels delivery.
     */
    public final void takePicture(final boolean isFront,
                                  final boolean horizontalFlip,
                                  final boolean continueCapture,
                                  final boolean needOriginal,
                                  final PictureCallback pictureCallback)
    {
        Threads.assertMainThread();
        Log.info(TAG, "takePicture");

        final PictureCallback pictureCallbackWrapper = Proxies.newProxy(PictureCallback.class, pictureCallback);

        Threads.assertMainThread();

        ensureNotReleased();

        Objects.requireNonNull(pictureCallbackWrapper, "pictureCallback can't be null");

        Log.info(TAG, "takePicture");

        final Disposable disposable = Single.fromCallable(() ->
        {
            Threads.assertWorkerThread();

            assertFilterReady();
            Log.info(TAG, "[takePicture] isFrontCamera=" + isFront +
                       ", flipForFrontCamera=" + horizontalFlip +
                       ", continueCapture=" + continueCapture +
                       ", needOriginal=" + needOriginal);

            // The controller receives !isFront as its first argument, false as its third, and a
            // null frame where takePictureByBuffer passes the frame built from its buffer.
            final LiveMakeupCtrl.PictureResult shot = makeupCam.getMakeupCtrl().takePicture(!isFront,
                    horizontalFlip,
                    false,
                    continueCapture,
                    needOriginal,
                    null);

            // Called on the io thread and only when the capture returned without throwing; a
            // listener that throws turns the result into onFailure.
            pictureTakenListener.onTaken();

            return shot;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                result ->
                {
                    Log.info(TAG, "takePicture success");
                    pictureCallbackWrapper.onPictureTaken(result.makeupBitmap, result.originalBitmap);
                },
                error ->
                {
                    Log.error(TAG, "takePicture failed", error);
                    pictureCallbackWrapper.onFailure(error);
                });
        disposables.add(disposable);
    }

    /**
     * Same flow as takePicture, but the controller renders a frame built from the caller's NV21
     * buffer; width and height must describe that buffer.
     */
    public final void takePictureByBuffer(final boolean isFront,
                                          final boolean horizontalFlip,
                                          final boolean continueCapture,
                                          final boolean needOriginal,
                                          final byte[] nv21Buffer,
                                          final int width,
                                          final int height,
                                          final PictureCallback pictureCallback)
    {
        Threads.assertMainThread();
        Log.info(TAG, "takePictureByBuffer");

        final PictureCallback pictureCallbackWrapper = Proxies.newProxy(PictureCallback.class, pictureCallback);

        Threads.assertMainThread();

        ensureNotReleased();

        Objects.requireNonNull(nv21Buffer, "nv21Buffer can't be null");
        Objects.requireNonNull(pictureCallbackWrapper, "pictureCallback can't be null");

        Log.info(TAG, "takePictureByBuffer");

        final Disposable disposable = Single.fromCallable(() ->
        {
            Threads.assertWorkerThread();

            assertFilterReady();
            Log.info(TAG, "[takePictureByBuffer] isFrontCamera=" + isFront +
                       ", flipForFrontCamera=" + horizontalFlip +
                       ", continueCapture=" + continueCapture +
                       ", needOriginal=" + needOriginal);

            // The frame is built on the io thread, so the caller's array should stay unchanged
            // until the callback fires.
            final FrameProcessingThread.Frame frame = CameraUtils.PictureTaken.createFrame(nv21Buffer, width, height);
            Log.info(TAG, "[takePictureByBuffer] frame=" + frame);
            final LiveMakeupCtrl.PictureResult shot = makeupCam.getMakeupCtrl().takePicture(!isFront,
                    horizontalFlip,
                    false,
                    continueCapture,
                    needOriginal,
                    frame);

            pictureTakenListener.onTaken();

            return shot;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Log.info(TAG, "takePictureByBuffer success");
                            pictureCallbackWrapper.onPictureTaken(result.makeupBitmap, result.originalBitmap);
                        },
                        error -> {
                            Log.error(TAG, "takePictureByBuffer failed", error);
                            pictureCallbackWrapper.onFailure(error);
                        });
        disposables.add(disposable);
    }

    MakeupCam(CameraView cameraView, boolean createVideoCaptureSource)
    {
        // Starts as back camera; onCameraOpened later passes the real facing to the controller.
        this(cameraView.getGPUImage().getRenderer(), cameraView::queueEvent, /* as back-camera usually */false, createVideoCaptureSource);

        /* kick-start CLMakeupLiveFilter */
        cameraView.requestRender();
    }

    /**
     * For each block whose effect switch is on, venus is asked for the expected model version, the
     * file is looked up in assets or on disk according to PerfectLib's model path, and its path is
     * given to venus. A missing file only logs a warning and skips that block's functionality,
     * while a false check or any exception becomes ModuleLoadFailedException.
     */
    static Set<Functionality> loadModels(Set<Functionality> functionalitySet,
                                         BaseVenus venus,
                                         ApplyEffectParams applyEffectParams,
                                         boolean enableFunSticker,
                                         AtomicBoolean faceTrackingModels)
    {
        Context context = PfCommons.getContext();
        final PerfectLib.ModelPath modelPath = PerfectLib.configuration.modelPath;

        try
        {
            ImmutableSet.Builder<Functionality> b = ImmutableSet.builder();

            boolean hasFaceTrackingModels = false;

            /* Face tracking models */
            {
                // Face tracking needs both the Davinci and Venus models; the second-step eye model
                // is optional and may be passed as an empty path.
                if (applyEffectParams.enableMakeup ||
                    applyEffectParams.enableFoundationOnly ||
                    applyEffectParams.enableFunSticker ||
                    applyEffectParams.enableDetailedReshape ||
                    applyEffectParams.enableCubeEyewear ||
                    applyEffectParams.enableReal3DEyewear ||
                    applyEffectParams.enableEarrings)
                {
                    // Indexes filled by getInternalModelVersion: 0 for Davinci, 1 for Venus, 2 for
                    // the second-step eye model.
                    final String[] modelVersions = new String[3];
                    Preconditions.checkState(venus.getInternalModelVersion(modelVersions));
                    Log.info(TAG, "internal model versions=" + Arrays.toString(modelVersions));

                    String davinciModelPath;
                    if (modelPath.fromAssets)
                        davinciModelPath = Assets.getModelPathIfAvailable(
                                context, modelPath.path,
                                new Assets("YMK_Davinci_", ".mnn", modelVersions[0]));
                    else
                        davinciModelPath = Files.findModelPath(modelPath.path, new Files(modelVersions[0]));

                    String venusModelPath;
                    if (modelPath.fromAssets)
                        venusModelPath = Assets.getModelPathIfAvailable(
                                context, modelPath.path,
                                new Assets("YMK_Venus_", ".mnn", modelVersions[1]));
                    else
                        venusModelPath = Files.findModelPath(modelPath.path, new Files(modelVersions[1]));

                    String secondStepEyeModelPath;
                    if (modelPath.fromAssets)
                        secondStepEyeModelPath = Assets.getModelPathIfAvailable(
                                context, modelPath.path,
                                new Assets("second_step_eye_model_", ".mnn", modelVersions[2]));
                    else
                        secondStepEyeModelPath = Files.findModelPath(modelPath.path, new Files(modelVersions[2]));

                    if (TextUtils.isEmpty(davinciModelPath) || TextUtils.isEmpty(venusModelPath))
                    {
                        Log.warn(TAG, "No face tracking model(s) found.");
                    }
                    else
                    {
                        if (TextUtils.isEmpty(secondStepEyeModelPath))
                            Log.warn(TAG, "No second step eye model found.");

                        final long t = System.nanoTime();
                        Preconditions.checkState(venus.setInternalModelPaths(
                                davinciModelPath, venusModelPath, secondStepEyeModelPath));
                        Log.info(TAG, "SetInternalModelPaths in " +
                                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");

                        Preconditions.checkState(venus.initFaceTracking());

                        // Gates EYEWEAR and EYEWEAR_3D below and is reported to the caller through
                        // faceTrackingModels.
                        hasFaceTrackingModels = true;

                        if (functionalitySet.contains(Functionality.MAKEUP))
                            b.add(Functionality.MAKEUP);
                        if (functionalitySet.contains(Functionality.RESHAPE))
                            b.add(Functionality.RESHAPE);
                        // FUN_STICKER needs the enableFunSticker argument as well as the license.
                        if (enableFunSticker && functionalitySet.contains(Functionality.FUN_STICKER))
                            b.add(Functionality.FUN_STICKER);
                    }
                }

                Log.info(TAG, "hasFaceTrackingModels=" + hasFaceTrackingModels);
                // Written even when no tracking model was needed, so the caller then sees false.
                faceTrackingModels.set(hasFaceTrackingModels);
            }

            /* Hair color module */
            {
                // HAIR_COLOR here, and BACKGROUND below, are added when their model loads, without
                // a check against functionalitySet.
                if (applyEffectParams.enableHairDye)
                {
                    final String[] modelVersions = new String[1];
                    Preconditions.checkState(venus.getHairColorModelVersion(modelVersions));
                    Log.info(TAG, "hair color model versions=" + Arrays.toString(modelVersions));

                    String hairColorModelPath = null;
                    if (modelPath.fromAssets)
                        hairColorModelPath = Assets.getModelPathIfAvailable(
                                context, modelPath.path, new Assets("seg_init_net_", ".mnn", modelVersions[0]));
                    else
                        hairColorModelPath = Files.findModelPath(modelPath.path, new Files(modelVersions[0]));

                    if (TextUtils.isEmpty(hairColorModelPath))
                    {
                        Log.warn(TAG, "No hair color model found.");
                    }
                    else
                    {
                        final long t = System.nanoTime();
                        Preconditions.checkState(venus.setHairColorModelPath(hairColorModelPath));
                        Log.info(TAG, "SetHairColorModelPath in " +
                                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");

                        b.add(Functionality.HAIR_COLOR);
                    }
                }
            }

            /* Background module */
            {
                if (applyEffectParams.enableBackground)
                {
                    final String[] modelVersions = new String[1];
                    Preconditions.checkState(venus.getBackgroundModelVersion(modelVersions));
                    Log.info(TAG, "background model versions=" + Arrays.toString(modelVersions));

                    String bgRemovalModelPath = null;
                    // The background lookup in assets uses the one-argument Assets form, keyed
                    // only by the version.
                    if (modelPath.fromAssets)
                        bgRemovalModelPath = Assets.getModelPathIfAvailable(
                                context, modelPath.path, new Assets(modelVersions[0]));
                    else
                        bgRemovalModelPath = Files.findModelPath(modelPath.path, new Files(modelVersions[0]));

                    if (TextUtils.isEmpty(bgRemovalModelPath))
                    {
                        Log.warn(TAG, "No Background model found.");
                    }
                    else
                    {
                        final long t = System.nanoTime();
                        Preconditions.checkState(venus.setBackgroundModelPath(bgRemovalModelPath));
                        Log.info(TAG, "SetBackgroundModelPath in " +
                                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");

                        b.add(Functionality.BACKGROUND);
                    }
                }
            }

            /* Face pose model */
            boolean hasFacePoseModel = false;
            {
                if (applyEffectParams.enableMakeup ||
                    applyEffectParams.enableFoundationOnly ||
                    applyEffectParams.enableCubeEyewear ||
                    applyEffectParams.enableReal3DEyewear ||
                    applyEffectParams.enableEarrings)
                {
                    final String[] modelVersions = new String[1];
                    Preconditions.checkState(venus.getFace3DPoseModelVersion(modelVersions));
                    Log.info(TAG, "face 3D pose model versions=" + Arrays.toString(modelVersions));

                    String facePoseModelPath = null;
                    if (modelPath.fromAssets)
                        facePoseModelPath = Assets.getModelPathIfAvailable(
                                context, modelPath.path, new Assets("pose_", ".mtnet", modelVersions[0]));
                    else
                        facePoseModelPath = Files.findModelPath(modelPath.path, new Files(modelVersions[0]));

                    if (TextUtils.isEmpty(facePoseModelPath))
                    {
                        Log.warn(TAG, "No face pose model found.");
                    }
                    else
                    {
                        // Set before the path is applied; a false setFace3DPoseModelPath throws
                        // and aborts the whole load anyway.
                        hasFacePoseModel = true;

                        final long t = System.nanoTime();
                        Preconditions.checkState(venus.setFace3DPoseModelPath(facePoseModelPath));
                        Log.info(TAG, "SetFace3DPoseModelPath in " +
                                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");

                        // Eyewear needs both the face tracking models and this pose model, plus
                        // the license.
                        if (hasFaceTrackingModels)
                        {
                            if (functionalitySet.contains(Functionality.EYEWEAR))
                                b.add(Functionality.EYEWEAR);
                            if (functionalitySet.contains(Functionality.EYEWEAR_3D))
                                b.add(Functionality.EYEWEAR_3D);
                        }
                    }
                }
            }

            /* Eyebrow model */
            {
                // The eyebrow model only configures venus; no functionality is added for it.
                if (applyEffectParams.enableMakeup ||
                    applyEffectParams.enableFoundationOnly)
                {
                    final String[] modelVersions = new String[1];
                    Preconditions.checkState(venus.get3DEyebrowModelVersion(modelVersions));
                    Log.info(TAG, "eyebrow 3D model versions=" + Arrays.toString(modelVersions));

                    String eyeBrowModelPath = null;
                    if (modelPath.fromAssets)
                        eyeBrowModelPath = Assets.getModelPathIfAvailable(
                                context, modelPath.path, new Assets("eyebrow_", ".model", modelVersions[0]));
                    else
                        eyeBrowModelPath = Files.findModelPath(modelPath.path, new Files(modelVersions[0]));

                    if (TextUtils.isEmpty(eyeBrowModelPath))
                    {
                        Log.warn(TAG, "No eyebrow model found.");
                    }
                    else
                    {
                        final long t = System.nanoTime();
                        Preconditions.checkState(venus.set3DEyebrowModelPath(eyeBrowModelPath));
                        Log.info(TAG, "Set3DEyebrowModelPath in " +
                                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");
                    }
                }
            }

            /* Face art 3D model  */
            {
                if (applyEffectParams.enableMakeup ||
                    applyEffectParams.enableFoundationOnly ||
                    applyEffectParams.enableEarrings)
                {
                    final String[] modelVersions = new String[1];
                    Preconditions.checkState(venus.get3DFaceartModelVersion(modelVersions));
                    Log.info(TAG, "face art 3D model versions=" + Arrays.toString(modelVersions));

                    String faceartModelPath = null;
                    if (modelPath.fromAssets)
                        faceartModelPath = Assets.getModelPathIfAvailable(
                                context, modelPath.path, new Assets("faceart_", ".model", modelVersions[0]));
                    else
                        faceartModelPath = Files.findModelPath(modelPath.path, new Files(modelVersions[0]));

                    if (TextUtils.isEmpty(faceartModelPath))
                    {
                        Log.warn(TAG, "No face art model found.");
                    }
                    else
                    {
                        final long t = System.nanoTime();
                        Preconditions.checkState(venus.set3DFaceartModelPath(faceartModelPath));
                        Log.info(TAG, "Set3DFaceartModelPath in " +
                                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t) + " ms");

                        // EARRINGS needs the pose model, this face art model and the license, but
                        // not the face tracking models.
                        if (hasFacePoseModel && functionalitySet.contains(Functionality.EARRINGS))
                            b.add(Functionality.EARRINGS);
                    }
                }
            }

            /* Eyewear occluder model */
            {
                // Occluder files use fixed names rather than venus versions; a missing file stores
                // an empty path through nullToEmpty and loading continues.
                if (applyEffectParams.enableCubeEyewear)
                {
                    String mEyewearOccluderModelPath = null;
                    if (modelPath.fromAssets)
                        mEyewearOccluderModelPath = Assets.getModelPathIfAvailable(
                                context, modelPath.path,
                                new Assets("eyewear_mean_face_occluder", ".obb", "eyewear_mean_face_occluder.obb"));
                    else
                        mEyewearOccluderModelPath = Files.findModelPath(
                                modelPath.path, new Files("eyewear_mean_face_occluder.obb"));

                    if (!TextUtils.isEmpty(mEyewearOccluderModelPath))
                        Log.info(TAG, "eyewear occluder model path=" + mEyewearOccluderModelPath);
                    else
                        Log.warn(TAG, "No eyewear occluder model. Eyewear function may not work.");
                    applyEffectParams.eyewearOccluderFilePath = Nulls.nullToEmpty(mEyewearOccluderModelPath);
                }
            }

            /* Occluder model */
            {
                if (applyEffectParams.enableReal3DEyewear)
                {
                    String mOccluderModelPath = null;
                    if (modelPath.fromAssets)
                        mOccluderModelPath = Assets.getModelPathIfAvailable(
                                context, modelPath.path,
                                new Assets("mean_face_occluder", ".obb", "mean_face_occluder.obb"));
                    else
                        mOccluderModelPath = Files.findModelPath(modelPath.path, new Files("mean_face_occluder.obb"));

                    if (!TextUtils.isEmpty(mOccluderModelPath))
                        Log.info(TAG, "occluder model path=" + mOccluderModelPath);
                    else
                        Log.warn(TAG, "No occluder model. Eyewear function may not work.");

                    // Same rule as the eyewear occluder: an empty path is stored when the file is
                    // absent.
                    applyEffectParams.occluderFilePath = Nulls.nullToEmpty(mOccluderModelPath);
                }
            }

            return b.build();
        }
        catch (Throwable t)
        {
            // Also catches false Preconditions.checkState results; create reports the wrapped
            // exception through onFailure.
            Log.error(TAG, "Module load failed", t);
            throw new ModuleLoadFailedException(t);
        }
    }

    MakeupCam(FramebufferRendererImpl framebufferRenderer, boolean useFrontCamera, boolean computePupilKeypointEnabled)
    {
        // Tasks go through the framebuffer renderer's queueRunnable, and no streaming source is
        // created on this path.
        this(
                framebufferRenderer.renderer,
                runnable -> framebufferRenderer.queueRunnable(runnable),
                useFrontCamera, false);

        // Routes the renderer's invalidation to notifyDirty on the framebuffer renderer.
        framebufferRenderer.renderer.setInvalidator(framebufferRenderer::notifyDirty);
    }

    /**
     * Off-screen path: the FramebufferRendererImpl and the instance are both built on
     * Schedulers.io() and handed together to the callback on the main thread; unlike the
     * CameraView path it sends no create event.
     */
    public static void create(final CreateCallback2 createCallback)
    {
        Threads.assertMainThread();

        if (!PerfectLib.isInitialized())
            throw new IllegalStateException("PerfectLib.init() must be called first.");

        Objects.requireNonNull(createCallback, "createCallback can't be null");

        final CreateCallback2 createCallbackWrapper = Proxies.newProxy(CreateCallback2.class, createCallback);

        Single.fromCallable(() ->
        {
            final FramebufferRendererImpl framebufferRenderer = new FramebufferRendererImpl();

            final MakeupCam makeupCam = new MakeupCam(
                    framebufferRenderer,
                    false /* as back-camera usually */,
                    false);

            return Pair.create(makeupCam, framebufferRenderer);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>((final Pair<MakeupCam, FramebufferRendererImpl> tuple) -> {
                    createCallbackWrapper.onSuccess(tuple.first, tuple.second);
                }, (final Throwable t) -> {
                    createCallbackWrapper.onFailure(t);
                }));
    }

    /**
     * Adapts a MakeupPlugin to the filter chain by forwarding its enable state, init, draw,
     * destroy, size changes, frame timestamps and first-face alignment to the plugin.
     */
    private static final class MakeupPluginFilter extends CosmeticBaseFilter implements
            OnFrameAvailableListener,
            LiveMakeupCtrl.PluginFilter
    {
        private final MakeupPlugin makeupPlugin;

        MakeupPluginFilter(MakeupPlugin makeupPlugin)
        {
            this.makeupPlugin = makeupPlugin;
        }

        @Override
        public boolean isEnabled()
        {
            return makeupPlugin.isEnabled();
        }

        @Override
        public void onFrameAvailable(Object o)
        {
            YUVBuffer buffer = (YUVBuffer) o;
            // This listener receives the original buffer from frameListener, so the plugin gets
            // the frame's own timestamp, never the recorder's -1.
            makeupPlugin.onFrameReady(buffer.getTimestamp());
        }

        @Override
        public void onInit()
        {
            makeupPlugin.onInit();
        }

        @Override
        public void onDraw(int i, FloatBuffer floatBuffer, FloatBuffer floatBuffer1)
        {
            // Texture and coordinate buffers are passed through unchanged.
            makeupPlugin.onDraw(i, floatBuffer, floatBuffer1);
        }

        @Override
        public void onDestroy()
        {
            makeupPlugin.onDestroy();
        }

        @Override
        public void onOutputSizeChanged(int width, int height)
        {
            makeupPlugin.onOutputSizeChanged(width, height);
        }

        /**
         * Only the first face is passed on; with no face it is null, which reads as the invalid alignment.
         */
        @Override
        public void setAlignmentData(final ShowAlignData[] face, final List<PointF>[] keyPoint)
        {
            // Only the first face is forwarded.
            makeupPlugin.setMetadata(FaceAlignmentData.create(face[0], keyPoint[0]));
        }
    }

    /**
     * Forwards each frame to all registered listeners.
     */
    static final class OnFrameAvailableListenerWrapper implements OnFrameAvailableListener
    {
        /**
         * ConcurrentLinkedQueue lets setPlugin add and remove listeners while a frame is being
         * dispatched, without locking; iteration is weakly consistent, so such a change may or may
         * not affect the frame in progress, and listeners run in insertion order.
         */
        private final Queue<OnFrameAvailableListener<? super YUVBuffer>> listeners =
                new ConcurrentLinkedQueue<>();

        @Override
        public void onFrameAvailable(final Object o)
        {
            final YUVBuffer buffer = (YUVBuffer) o;

            for (final OnFrameAvailableListener<? super YUVBuffer> l : listeners)
                l.onFrameAvailable(buffer);
        }

        final void addListener(OnFrameAvailableListener<? super YUVBuffer> l)
        {
            listeners.add(l);
        }

        final boolean removeListener(OnFrameAvailableListener<? super YUVBuffer> l)
        {
            // Removes one matching entry and returns false when it is absent or null.
            return listeners.remove(l);
        }
    }
}
