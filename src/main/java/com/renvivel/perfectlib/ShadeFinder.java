/*
 * Runs a native shade-finder engine on live camera frames and hands each analyzed frame back to
 * the app. create checks licensing and the face-tracking module, then resolves a detection mode
 * from the cache or the network on an io thread. It builds the instance and delivers it to the
 * callback on the main thread. The constructor loads native libraries and models, then starts a
 * processing thread that owns the engine and shares a preview helper with this object. Frames
 * enter through sendCameraBuffer on a worker thread and are analyzed on the processing thread,
 * which posts results to the callback set by setShadeFinderCallback.
 */
package com.renvivel.perfectlib;

import android.content.Context;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.PfCommonsJni;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.io.IO;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.ToastUtils;
import com.renvivel.perfectlib.core.FrameProcessingThread;
import com.renvivel.perfectlib.core.LivePreviewHelper;
import com.renvivel.perfectlib.core.VenusModel.Assets;
import com.renvivel.perfectlib.core.VenusModel.Files;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.jniproxy.CUIShadeFinder;
import com.renvivel.perfectlib.jniproxy.ShadeFinderMode;
import com.renvivel.perfectlib.makeupcam.camera.ShadeFinderReport;
import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKShadeFinderDetectCompleteEvent;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.shadefinder.ShadeFinderModeRequester;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.shadefinder.ShadeFinderModeResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.QuickLaunchPreferenceHelper;
import com.renvivel.thirdparty.com.getkeepsafe.relinker.ReLinker;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.internal.observers.ConsumerSingleObserver;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Detects a face in camera frames and analyzes its skin shade.
 * Always call {@link #onDestroyed()} to stop the processing thread. To access {@link ShadeFinder}, use {@link #create}
 */
@Keep
@KeepPublicClassMembers
public final class ShadeFinder implements CameraOperator {

    private final boolean developerMode;
    /**
     * Ten seconds expressed in nanoseconds; while frames keep arriving in developer mode, the
     * toast repeats no more often than this.
     */
    private static final long toastIntervalNanos = TimeUnit.SECONDS.toNanos(10);
    /**
     * nanoTime of the last developer-mode toast, read and written only in sendCameraBuffer.
     */
    private volatile long lastToastNanos;
    private volatile boolean lastMirrored;
    private final LivePreviewHelper livePreviewHelper;
    private final ShadeFinderFrameProcessingThread processingThread;
    /**
     * Static, so every instance and its processing thread share it: true means the next report
     * with report_id of 6 or more sends one detect-complete event.
     */
    private static boolean shouldReportComplete = true;

    /**
     * Called on the io scheduler from create. The three libraries load in the order shown before
     * the engine object is built from the shade finder library file. If any model step fails,
     * loadModels throws and no instance or thread exists.
     */
    ShadeFinder(String detectionMode, boolean developerMode) {
        Context context = PfCommons.getContext();

        ReLinker.loadLibrary(context, "MNN");
        ReLinker.loadLibrary(context, "venus_tracking");
        ReLinker.loadLibrary(context, "venus_shadefinder");

        // The trailing separator lets the library file name be appended directly.
        final String libDir = IO.withTrailingSeparator(PfCommonsJni.getLibraryDirectory());

        CUIShadeFinder finder = new CUIShadeFinder(libDir + "libvenus_shadefinder.so");

        // The mode is fixed here; loadModels both picks its model files and sets it on the engine.
        ShadeFinderMode mode = ShadeFinderMode.SHADE_FINDER_WITHOUT_CALIBRATION_V4;
        loadModels(finder, mode);

        livePreviewHelper = new LivePreviewHelper();
        // The helper is shared, so camera parameters set in onCameraOpened reach frame processing.
        processingThread = new ShadeFinderFrameProcessingThread(finder, detectionMode, livePreviewHelper);

        this.developerMode = developerMode;
    }

    /**
     * Create a {@link ShadeFinder}.
     *
     * @param createCallback receives the created instance or the failure
     */
    public static void create(ShadeFinder.CreateCallback createCallback) {
        // These checks run synchronously on the caller and throw directly instead of reaching
        // onFailure.
        Threads.assertMainThread();
        if (!PerfectLib.isInitialized()) {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        // From here on, the caller's callback is reached only through this proxy.
        ShadeFinder.CreateCallback callback = Proxies.newProxy(ShadeFinder.CreateCallback.class, createCallback);
        boolean developerMode = PerfectLib.configuration.developerMode;

        // License and module checks are deferred into the chain, so their failures arrive through
        // onFailure.
        Completable precondition = Completable.fromAction(() -> {
            if (!PerfectLib.availableFunctionalities.contains(Functionality.SHADE_FINDER)) {
                throw new UnsupportedOperationException("Doesn't have a valid license.");
            }
            if (!ModuleConfig.supportFaceTracking) {
                throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");
            }
        });

        Single<String> detMode = queryDetectionMode();

        // Order is precondition, then detection mode, then construction, all on io. Errors are
        // logged and converted by toErrorSource, the creation event is sent on success, and
        // observeOn makes both callback methods run on the main thread.
        Single<ShadeFinder> createInstance = precondition.andThen(detMode).map(detectionMode -> new ShadeFinder(detectionMode, developerMode))
                .subscribeOn(Schedulers.io())
                .doOnSuccess(shadeFinder -> Log.debug("ShadeFinder", "[createInstance] succeeded"))
                .doOnError(e -> Log.error("ShadeFinder", "[createInstance] failed", e))
                .onErrorResumeNext(InternalErrorRetriever::toErrorSource)
                .doOnSuccess(x -> new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.SHADE_FINER).send())
                .observeOn(AndroidSchedulers.mainThread());
        // Nothing, not even the license check, runs until this subscribe.
        createInstance.subscribe(new ConsumerSingleObserver<>(callback::onSuccess, callback::onFailure));
    }

    /**
     * Loads models in two phases. The engine first reports two internal model versions naming the
     * Davinci and Venus files, and these must be loaded before it reports the two shade finder
     * versions for mode, which name the init and predict net files. Each path comes from assets,
     * by prefix plus ".mnn", when fromAssets is set, otherwise from Files. Any false result or
     * throwable inside the try becomes ModuleLoadFailedException. The last two calls are outside
     * the try, so their failure surfaces as IllegalStateException.
     */
    static void loadModels(CUIShadeFinder finder, ShadeFinderMode mode) {

        Context context = PfCommons.getContext();
        PerfectLib.ModelPath modelPath = PerfectLib.configuration.modelPath;

        try {
            // Filled by the engine: index 0 names the Davinci file, index 1 the Venus file.
            String[] outModelVersions = new String[2];
            Preconditions.checkState(finder.getInternalModelVersion(outModelVersions));
            Log.debug("ShadeFinder", "internal model versions=" + Arrays.toString(outModelVersions));

            String davinciModelPath = modelPath.fromAssets ?
                    Assets.getModelPath(context, modelPath.path, new Assets("YMK_Davinci_", ".mnn", outModelVersions[0]))
                    : Files.requireModelPath(modelPath.path, new Files(outModelVersions[0]));
            String venusModelPath = modelPath.fromAssets ?
                    Assets.getModelPath(context, modelPath.path, new Assets("YMK_Venus_", ".mnn", outModelVersions[1]))
                    : Files.requireModelPath(modelPath.path, new Files(outModelVersions[1]));

            long startNanos = System.nanoTime();
            Preconditions.checkState(finder.setInternalModelPaths(davinciModelPath, venusModelPath));
            Log.debug("ShadeFinder", "SetInternalModelPaths in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos) + " ms");

            // Internal models must be loaded before the shade finder versions are queried.
            Preconditions.checkState(finder.isModelLoaded());

            // A fresh array keeps the internal versions from leaking into the second query's
            // results.
            outModelVersions = new String[2];
            Preconditions.checkState(finder.getShadeFinderModelVersion(outModelVersions, mode));
            Log.debug("ShadeFinder", "shade finder model versions=" + Arrays.toString(outModelVersions));

            String init_net_checksum = modelPath.fromAssets ?
                    Assets.getModelPath(context, modelPath.path, new Assets("shade_finder_init_net_", ".mnn", outModelVersions[0]))
                    : Files.requireModelPath(modelPath.path, new Files(outModelVersions[0]));
            String predict_net_checksum = modelPath.fromAssets ?
                    Assets.getModelPath(context, modelPath.path, new Assets("shade_finder_predict_net_", ".mnn", outModelVersions[1]))
                    : Files.requireModelPath(modelPath.path, new Files(outModelVersions[1]));

            startNanos = System.nanoTime();
            Preconditions.checkState(finder.setShadeFinderModelPath(init_net_checksum, predict_net_checksum, mode));
            Log.debug("ShadeFinder", "SetShadeFinderModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos) + " ms");
        } catch (Throwable e) {
            Log.error("ShadeFinder", "Module load failed", e);
            throw new ModuleLoadFailedException(e);
        }

        // Only one face is tracked per frame.
        Preconditions.checkState(finder.setMaxDetectedFaceNumber(1));
        Preconditions.checkState(finder.setShadeFinderMode(mode));
    }


    /**
     * Deferred so the cache is read at subscription time, not at call time. With a cached mode, a
     * network query starts in the background to refresh the cache and the cached value returns at
     * once; a failed refresh is only logged. With no cache, the result waits on the network, and a
     * failure is wrapped by wrapNetworkError and reaches create's onFailure.
     */
    static Single<String> queryDetectionMode() {
        return Single.defer(() -> {
                    Log.debug("ShadeFinder", "[queryDetectionMode] start");
                    final Single<String> createFromNetwork = ShadeFinderModeRequester.query()
                            .map(response -> {
                                // A null mode fails the Single before the cache is written, so the
                                // stored value stays as it was.
                                final String mode = Objects.requireNonNull(response.getBody().getResult().mode, "shade finder detection mode should not be null");
                                Log.debug("ShadeFinder", "[queryDetectionMode] queried shade finder detect mode=" + mode);
                                //update cache
                                QuickLaunchPreferenceHelper.setShadeFinderDetectMode(mode);
                                return mode;
                            });

                    final String cache = QuickLaunchPreferenceHelper.getShadeFinderDetectMode();
                    if (cache != null) {

                        // Fire-and-forget: the refreshed mode is not used now, only stored for the
                        // next query.
                        createFromNetwork.subscribe(new ConsumerSingleObserver<>(
                                mode -> Log.debug("ShadeFinder", "[queryDetectionMode] New shade finder detection mode updated."),
                                error -> Log.error("ShadeFinder", "[queryDetectionMode] Update shade finder detection mode failed.", error)
                        ));

                        Log.debug("ShadeFinder", "[queryDetectionMode] use the cache");
                        return Single.just(cache);

                    } else {

                        Log.debug("ShadeFinder", "[queryDetectionMode] wait for request");
                        return createFromNetwork;

                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSuccess(s -> Log.debug("ShadeFinder", "[queryDetectionMode] succeeded. featureMode=" + s))
                .doOnError(e -> Log.error("ShadeFinder", "[queryDetectionMode] failed", e))
                .onErrorResumeNext(e -> Single.error(InternalErrorRetriever.wrapNetworkError(e)));
    }

    /**
     * Runs on a worker thread; updateRotation follows setCameraParams so the rotation is computed
     * from the new parameters.
     */
    public final void onCameraOpened(boolean cameraFacingFront, int cameraSensorOrientation, int cameraDisplayOrientation, int cameraDisplayRotation) {
        Threads.assertWorkerThread();

        livePreviewHelper.setCameraParams(cameraFacingFront, cameraSensorOrientation, cameraDisplayOrientation, cameraDisplayRotation);
        livePreviewHelper.updateRotation();
    }

    @Override
    public final void onCreated() {
        Threads.assertMainThread();
    }

    @Override
    public final void onDestroyed() {
        Threads.assertMainThread();

        // This is the only place the processing thread is stopped, which is why the class requires
        // onDestroyed.
        processingThread.quit();
    }

    @Override
    public final void onPaused() {
        Threads.assertMainThread();

        // Pausing stops only the helper's listening; the processing thread keeps running until
        // onDestroyed.
        livePreviewHelper.stopListening();
    }

    @Override
    public final void onResumed() {
        Threads.assertMainThread();

        livePreviewHelper.startListening();
    }

    @Override
    public final void onStarted() {
        Threads.assertMainThread();
    }

    @Override
    public final void onStopped() {
        Threads.assertMainThread();
    }

    /**
     * Builds a Frame that refers to the caller's data array rather than copying it. The mirrored
     * flag travels in released, which processFrame uses to reset the engine and passes to
     * tracking. Submission happens before any developer-mode work, so the toast never delays a
     * frame.
     */
    public final void sendCameraBuffer(CameraFrame cameraFrame) {
        Threads.assertWorkerThread();

        FrameProcessingThread.Frame frame = new FrameProcessingThread.Frame();
        frame.data = cameraFrame.data;
        frame.width = cameraFrame.width;
        frame.height = cameraFrame.height;
        frame.timestamp = -1;
        frame.released = cameraFrame.mirrored;

        processingThread.submit(frame);

        if (developerMode) {
            // A frame that turns mirrored clears lastToastNanos, so the developer-mode toast shows
            // again at once instead of waiting out the interval.
            if (cameraFrame.mirrored && !lastMirrored) {
                lastToastNanos = 0;
            }
            lastMirrored = cameraFrame.mirrored;
            // Example: a toast at t=0 suppresses frames at 5 s, and the first frame after 10 s
            // shows it again.
            if (System.nanoTime() - lastToastNanos > toastIntervalNanos) {
                ToastUtils.showToast("DEVELOPER MODE");
                lastToastNanos = System.nanoTime();
            }
        }
    }

    /**
     * Set a callback to receive {@link ShadeFinderData} and {@link ShadeFinderQualityCheck}.
     * It is posted for each camera frame from {@link #sendCameraBuffer} that is analyzed successfully.
     *
     * @param shadeFinderCallback A callback to receive {@link ShadeFinderData} and {@link ShadeFinderQualityCheck}. null if don't want to receive.
     */
    public final void setShadeFinderCallback(ShadeFinder.ShadeFinderCallback shadeFinderCallback) {
        // A null argument clears the callback. Otherwise the callback is wrapped so that an
        // exception it throws is logged and passed to dispatchUncaughtException instead of
        // escaping the posted task.
        Threads.assertMainThread();

        if (shadeFinderCallback == null) {
            processingThread.setCallback(null);
        } else {
            processingThread.setCallback((shadeFinderData, shadeFinderQualityCheck) -> {
                try {
                    shadeFinderCallback.onAnalyze(shadeFinderData, shadeFinderQualityCheck);
                } catch (Throwable e) {
                    Log.error("ShadeFinder", "UncaughtException", e);
                    Threads.dispatchUncaughtException(e);
                }
            });
        }
    }

    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {

        void onSuccess(ShadeFinder shadeFinder);

        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    @FunctionalInterface
    public interface ShadeFinderCallback {
        void onAnalyze(ShadeFinderData shadeFinderData, ShadeFinderQualityCheck qualityCheck);
    }

    /**
     * Runs on its own thread. For each frame it optionally resets the engine, then tracks, reads
     * shade data, reads the quality check and posts a copy of the results. report and
     * skinCareResult are reused for every frame and touched only on this thread.
     */
    static final class ShadeFinderFrameProcessingThread extends FrameProcessingThread {

        private final CUIShadeFinder finder;
        private final String detectionMode;
        private final ShadeFinderReport report = new ShadeFinderReport();
        private final SkinCare3.SkinCareCheckResult skinCareResult = new SkinCare3.SkinCareCheckResult();
        /**
         * Written from the main thread and read on this thread.
         */
        private volatile ShadeFinderCallback callback;
        private final LivePreviewHelper livePreviewHelper;

        public ShadeFinderFrameProcessingThread(CUIShadeFinder finder, String detectionMode, LivePreviewHelper livePreviewHelper) {
            super("ShadeFinderFrameProcessingThread");
            this.finder = finder;
            this.detectionMode = detectionMode;
            this.livePreviewHelper = livePreviewHelper;
        }

        @Override
        protected final void processFrame(Frame frame) {
            int orientation;

            // The negation here is undone at the tracking call, so the engine receives the
            // helper's isMirrored value unchanged.
            boolean mirror = !livePreviewHelper.isMirrored();

            // A negative value means the frame carries no orientation of its own
            if (frame.sequence < 0) {
                orientation = livePreviewHelper.getOrientation();
            } else {
                // Example: a sequence of 90 is used directly, while -1 falls back to the helper's
                // orientation.
                orientation = frame.sequence;
            }

            // A failed reset is only logged, and tracking still runs on this frame.
            if (frame.released) {
                if (!finder.resetShadeFinder()) {
                    Log.e("ShadeFinder", "ResetShadeFinder failed.");
                }
            }

            finder.trackYUV420Biplanar(frame.data, frame.width, frame.height, orientation, !mirror, frame.released);

            // If either read fails, the frame is dropped and nothing is posted for it.
            boolean ok = finder.getShadeFinderData(detectionMode, report);
            if (!ok) {
                Log.e("ShadeFinder", "GetShadeFinderData failed. detectionMode=" + detectionMode);
                return;
            }

            ok = finder.getShadeFinderCheckResult(skinCareResult);
            if (!ok) {
                Log.e("ShadeFinder", "GetShadeFinderCheckResult failed.");
                return;
            }

            // A local copy means a concurrent setCallback(null) cannot change which callback is
            // checked and posted.
            ShadeFinderCallback callback = this.callback;
            if (callback != null) {
                // Snapshots are needed because the next frame overwrites the reused report and
                // skinCareResult while the posted task may still be pending. The same qualityCheck
                // goes into data and into the callback.
                ShadeFinderReport report = new ShadeFinderReport(this.report);
                SkinCare3.SkinCareCheckResult checkResult = new SkinCare3.SkinCareCheckResult(skinCareResult);
                ShadeFinderQualityCheck qualityCheck = new ShadeFinderQualityCheck(checkResult);
                ShadeFinderData data = new ShadeFinderData(report, qualityCheck);

                // Delivery goes through PfCommons.post, not this thread, so it may run after later
                // frames are processed.
                PfCommons.post(() -> {
                    callback.onAnalyze(data, qualityCheck);
                });

                // Example: report_ids 3, 6, 7, 2, 6 send the event at the first 6 and the second
                // 6; 7 sends nothing, and 2 re-arms the flag. This runs only while a callback is
                // set.
                if (report.report_id >= 6 && shouldReportComplete) {
                    shouldReportComplete = false;
                    new MCSDKShadeFinderDetectCompleteEvent().send();
                } else if (report.report_id < 6) {
                    shouldReportComplete = true;
                }

            }
        }

        final void setCallback(ShadeFinderCallback callback) {
            this.callback = callback;
        }
    }
}
