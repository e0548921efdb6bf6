/*
 * Wraps a native skin-care module so callers can run skin analysis on a still image and get back a
 * retouched copy with chosen intensities, while also passing camera lifecycle events and frames to
 * a live-preview pipeline. The static create() method checks the license and module availability,
 * then builds an instance on an IO thread. That constructor loads the analysis models, the
 * bad-lighting models and the emulation models, and turns the requested features into a set of
 * accepted intensity keys. After that, setImage() must succeed before getEmulationImage() is
 * called. Both run on one shared skin-care scheduler, which owns cachedBitmap and faceAlignData,
 * and both report back on the main thread.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepClassMembers;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.PfCommonsJni;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.io.IO;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.utility.Bitmaps;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.core.FrameProcessingThread;
import com.renvivel.perfectlib.core.ImageBufferBridge;
import com.renvivel.perfectlib.core.LivePreviewHelper;
import com.renvivel.perfectlib.core.VenusModel;
import com.renvivel.perfectlib.developermode.WatermarkBlender;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.jniproxy.CImageBuffer;
import com.renvivel.perfectlib.jniproxy.CUISkinCareAI;
import com.renvivel.perfectlib.jniproxy.SkinCareFaceAlignData;
import com.renvivel.thirdparty.com.google.common.base.Joiner;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableMap;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.internal.observers.CallbackCompletableObserver;
import com.renvivel.thirdparty.io.reactivex.internal.observers.ConsumerSingleObserver;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Instances are produced by create(), which runs the blocking constructor off the main thread. The
 * still-image path and the camera path share the same skinCareAi handle.
 */
@Keep
@KeepPublicClassMembers
public final class SkinEmulation implements CameraOperator
{
    /**
     * Taken from PerfectLib.settings when create() runs. It is passed to smoothRenderer.render for
     * every camera frame, independent of the mirrored flag given to onCameraOpened.
     */
    private final boolean mirrored;
    /**
     * Copied from PerfectLib.licensed in create(). create() fails before construction when it is
     * false, and getEmulationImage checks it again before doing any native work.
     */
    final boolean enabled;

    /**
     * Native module handle. The constructor loads every model into it, and the frame processing
     * thread receives the same handle.
     */
    final CUISkinCareAI skinCareAi;
    /**
     * Holds sub-feature keys rather than the top-level feature names. For example, requesting
     * {"wrinkleRemoval", "poreRemoval"} yields {"wrinkleLowerFace", "wrinkleForehead",
     * "wrinkleAroundEyes", "pore"}, and these are the only keys getEmulationImage accepts.
     */
    private final Set<String> availableFeatures;
    private final LivePreviewHelper livePreviewHelper;
    private final SkinCare.SkinCareFrameProcessingThread frameProcessingThread;
    private final SkinCare.SkinSmoothRenderer smoothRenderer;

    /**
     * Static, so every instance submits its still-image work to the same scheduler. All reads and
     * writes of cachedBitmap and faceAlignData happen in tasks run on it.
     */
    private static final Scheduler skinCareScheduler = Schedulers.from(SkinCare.createExecutor());
    /**
     * Maps a requested feature name to the intensity keys callers may use in emulationValues,
     * which are also the keys RemovalParameters reads. A requested feature with no entry here adds
     * no keys to availableFeatures.
     */
    private static final Map<String, List<String>> featureToSubFeatures = new ImmutableMap.Builder<String, List<String>>()
            .put("wrinkleRemoval", ImmutableList.of("wrinkleLowerFace", "wrinkleForehead", "wrinkleAroundEyes"))
            .put("poreRemoval", ImmutableList.of("pore"))
            .put("darkCircleRemoval", ImmutableList.of("darkCircle"))
            .put("spotRemoval", ImmutableList.of("spot"))
            .put("textureRemoval", ImmutableList.of("texture"))
            .build();

    /**
     * Holds a private copy set by setImage, and is recycled when replaced or in onDestroyed.
     * getEmulationImage works on a fresh copy of it, so repeated calls always start from the
     * unmodified image.
     */
    Bitmap cachedBitmap; // access on skin care thread
    /**
     * Reset to null at the start of every setImage call, then filled by analyzeSkinCareImage. It
     * is set back to null if that analysis fails.
     */
    SkinCareFaceAlignData faceAlignData; // access on skin care thread

    /**
     * Blocks while native models load, which is why create() calls it on Schedulers.io(). Model
     * loading runs in order: live analysis, still analysis, bad lighting, then emulation. Failures
     * inside the first try block become ModuleLoadFailedException, while the three settings calls
     * after it throw plain IllegalStateException from checkState.
     */
    SkinEmulation(boolean mirrored, boolean enabled, Set<String> emulationFeatures)
    {
        this.mirrored = mirrored;
        this.enabled = enabled;

        // Builds the path to the native skin-care library inside the directory reported by
        // PfCommonsJni. withTrailingSeparator makes sure the file name is appended after a
        // separator.
        skinCareAi = new CUISkinCareAI(IO.withTrailingSeparator(PfCommonsJni.getLibraryDirectory()) + "libvenus_skincare.so");

        Context context = PfCommons.getContext();
        PerfectLib.ModelPath modelPath = PerfectLib.configuration.modelPath;
        try
        {
            // --- load skin care analysis model ---
            {
                // The native call fills both slots: index 0 names the Davinci model version and
                // index 1 the Venus model version. Each version string is used to locate the
                // matching model file.
                String[] versions = new String[2];
                Preconditions.checkState(skinCareAi.getInternalModelVersionLive(versions));
                Log.info("SkinEmulation", "internal model versions (live)=" + Arrays.toString(versions));
                String davinciModelPath;
                String venusModelPath;
                // When models come from assets, the file is found by prefix, version and suffix.
                // Otherwise requireModelPath resolves it under a directory given by version alone.
                // The same choice repeats for every model below.
                if (modelPath.fromAssets)
                {
                    davinciModelPath = VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("YMK_Davinci_", ".mnn", versions[0]));
                    venusModelPath = VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("YMK_Venus_", ".mnn", versions[1]));
                }
                else
                {
                    davinciModelPath = VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(versions[0]));
                    venusModelPath = VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(versions[1]));
                }

                // The timing is only logged; it does not affect whether loading succeeds.
                long timeNsBeforeLoadModel = System.nanoTime();
                // Each Preconditions.checkState check turns a false result from the native module into an
                // exception, which the catch below reports as ModuleLoadFailedException.
                Preconditions.checkState(skinCareAi.setInternalModelPathsLive(davinciModelPath, venusModelPath));

                long loadModelTimeNs = System.nanoTime() - timeNsBeforeLoadModel;
                Log.info("SkinEmulation", "SetInternalModelPathsLive in " + TimeUnit.NANOSECONDS.toMillis(loadModelTimeNs) + " ms");
                Preconditions.checkState(skinCareAi.isModelLoadedLive());

                // Repeats the same steps for the non-live model pair. It uses a new array so that
                // no version left over from the live pass can be reused.
                versions = new String[2];
                Preconditions.checkState(skinCareAi.getInternalModelVersion(versions));
                Log.info("SkinEmulation", "internal model versions=" + Arrays.toString(versions));
                if (modelPath.fromAssets)
                {
                    davinciModelPath = VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("YMK_Davinci_", ".mnn", versions[0]));
                    venusModelPath = VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("YMK_Venus_", ".mnn", versions[1]));
                }
                else
                {
                    davinciModelPath = VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(versions[0]));
                    venusModelPath = VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(versions[1]));
                }

                timeNsBeforeLoadModel = System.nanoTime();
                Preconditions.checkState(skinCareAi.setInternalModelPaths(davinciModelPath, venusModelPath));

                loadModelTimeNs = System.nanoTime() - timeNsBeforeLoadModel;
                Log.info("SkinEmulation", "SetInternalModelPaths in " + TimeUnit.NANOSECONDS.toMillis(loadModelTimeNs) + " ms");
                // isModelLoaded is checked after setInternalModelPaths, so a path the module
                // accepted but failed to load still aborts construction.
                Preconditions.checkState(skinCareAi.isModelLoaded());
            }

            // --- load bad lighting model ---
            {
                // Three slots, in this order: backlighting, exposure and uneven lighting. This
                // matches the argument order of setBadLightingModelPath.
                String[] versions = new String[3];
                Preconditions.checkState(skinCareAi.getBadLightingModelVersion(versions));
                Log.info("SkinEmulation", "bad lighting model versions=" + Arrays.toString(versions));
                String backlightingModelPath;
                String exposureModelPath;
                String unevenLightingModelPath;
                if (modelPath.fromAssets)
                {
                    backlightingModelPath = VenusModel.Assets.getModelPath(
                            context, modelPath.path, new VenusModel.Assets("backlighting_net_", ".bin", versions[0]));
                    exposureModelPath = VenusModel.Assets.getModelPath(
                            context, modelPath.path, new VenusModel.Assets("exposure_net_", ".bin", versions[1]));
                    unevenLightingModelPath = VenusModel.Assets.getModelPath(
                            context, modelPath.path, new VenusModel.Assets("uneven_lighting_net_", ".bin", versions[2]));
                }
                else
                {
                    backlightingModelPath = VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(versions[0]));
                    exposureModelPath = VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(versions[1]));
                    unevenLightingModelPath = VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(versions[2]));
                }

                long timeNsBeforeLoadModel = System.nanoTime();
                Preconditions.checkState(skinCareAi.setBadLightingModelPath(backlightingModelPath, exposureModelPath, unevenLightingModelPath));

                long loadModelTimeNs = System.nanoTime() - timeNsBeforeLoadModel;
                Log.info("SkinEmulation", "SetBadLightingModelPath in " + TimeUnit.NANOSECONDS.toMillis(loadModelTimeNs) + " ms");
            }
        }
        catch (Throwable t)
        {
            // Any throwable raised while loading, including a false checkState, is logged and
            // rethrown as ModuleLoadFailedException, which create() then maps through
            // InternalErrorRetriever.
            Log.error("SkinEmulation", "Module load failed", t);
            throw new ModuleLoadFailedException(t);
        }

        // Runs outside the try, so a false result here surfaces as IllegalStateException rather
        // than ModuleLoadFailedException. Face detection is limited to one face.
        Preconditions.checkState(skinCareAi.enableSkinCareFaceQualityCheck(true));
        Preconditions.checkState(skinCareAi.setIsBadLightingDetectionEnabled(true));
        Preconditions.checkState(skinCareAi.setMaxDetectedFaceNumber(1));

        // Emulation models load only after the analysis and lighting models and settings are in
        // place. The returned sub-feature set becomes availableFeatures.
        this.availableFeatures = loadEmulationModels(emulationFeatures);

        livePreviewHelper = new LivePreviewHelper();
        // The frame processing thread shares skinCareAi and livePreviewHelper with this instance.
        // onDestroyed quits this thread.
        frameProcessingThread = new SkinCare.SkinCareFrameProcessingThread(skinCareAi, livePreviewHelper);
        smoothRenderer = new SkinCare.SkinSmoothRenderer.Nop();
    }

    /**
     * Loads the emulation models for the requested features and returns the intensity keys they
     * unlock. The skin map model is always resolved with the required lookups (getModelPath or
     * requireModelPath). The other five use the IfAvailable or find lookups, and a model whose
     * feature was not requested is passed to the native call as null.
     */
    private Set<String> loadEmulationModels(Set<String> emulationFeatures)
    {
        Context context = PfCommons.getContext();
        PerfectLib.ModelPath modelPath = PerfectLib.configuration.modelPath;
        try
        {
            // Six version slots, in this order: skin map, wrinkle, wrinkle removal, pore, texture
            // and redness. This matches the argument order of setEmulationModelPaths.
            String[] versions = new String[6];
            Preconditions.checkState(skinCareAi.getEmulationModelVersion(versions));
            String skinMapModelPath;
            String wrinkleModelPath;
            String wrinkleRemovalModelPath;
            String poreModelPath;
            String textureModelPath;
            String rednessModelPath;
            if (modelPath.fromAssets)
            {
                skinMapModelPath = VenusModel.Assets.getModelPath(
                        context, modelPath.path, new VenusModel.Assets("skin_map_model_", ".mnn", versions[0]));
                wrinkleModelPath = VenusModel.Assets.getModelPathIfAvailable(
                        context, modelPath.path, new VenusModel.Assets("skin_wrinkle_model_", ".mnn", versions[1]));
                wrinkleRemovalModelPath = VenusModel.Assets.getModelPathIfAvailable(
                        context, modelPath.path, new VenusModel.Assets("skin_wrinkle_removal_model_", ".mnn", versions[2]));
                poreModelPath = VenusModel.Assets.getModelPathIfAvailable(
                        context, modelPath.path, new VenusModel.Assets("skin_pore_model_", ".mnn", versions[3]));
                textureModelPath = VenusModel.Assets.getModelPathIfAvailable(
                        context, modelPath.path, new VenusModel.Assets("skin_texture_stream_model_", ".mnn", versions[4]));
                rednessModelPath = VenusModel.Assets.getModelPathIfAvailable(
                        context, modelPath.path, new VenusModel.Assets("skin_redness_model_", ".mnn", versions[5]));
            }
            else
            {
                skinMapModelPath = VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(versions[0]));
                wrinkleModelPath = VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(versions[1]));
                wrinkleRemovalModelPath = VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(versions[2]));
                poreModelPath = VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(versions[3]));
                textureModelPath = VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(versions[4]));
                rednessModelPath = VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(versions[5]));
            }

            long timeNsBeforeLoadModel = System.nanoTime();
            // Each flag is true only when that exact feature name was requested. eyebagRemoval is
            // logged here but does not select any model in this method.
            boolean isSupportDarkCircleRemoval = emulationFeatures.contains("darkCircleRemoval");
            boolean isSupportWrinkleRemoval = emulationFeatures.contains("wrinkleRemoval");
            boolean isSupportPoreRemoval = emulationFeatures.contains("poreRemoval");
            boolean isSupportSpotRemoval = emulationFeatures.contains("spotRemoval");
            boolean isSupportTextureRemoval = emulationFeatures.contains("textureRemoval");
            boolean isSupportEyebagRemoval = emulationFeatures.contains("eyebagRemoval");
            boolean isSupportRednessRemoval = emulationFeatures.contains("rednessRemoval");
            Log.info("SkinEmulation", "" +
                    "isSupportDarkCircleRemoval=" + isSupportDarkCircleRemoval +
                    ", isSupportWrinkleRemoval=" + isSupportWrinkleRemoval +
                    ", isSupportPoreRemoval=" + isSupportPoreRemoval +
                    ", isSupportSpotRemoval=" + isSupportSpotRemoval +
                    ", isSupportTextureRemoval=" + isSupportTextureRemoval +
                    ", isSupportEyebagRemoval=" + isSupportEyebagRemoval +
                    ", isSupportRednessRemoval=" + isSupportRednessRemoval);
            // The wrinkleRemoval flag controls two models, the wrinkle model and the wrinkle
            // removal model. For example, requesting only {"poreRemoval"} sends the skin map path,
            // null, null, the pore path, null and null.
            Preconditions.checkState(skinCareAi.setEmulationModelPaths(
                            skinMapModelPath,
                            isSupportWrinkleRemoval ? wrinkleModelPath : null,
                            isSupportWrinkleRemoval ? wrinkleRemovalModelPath : null,
                            isSupportPoreRemoval ? poreModelPath : null,
                            isSupportTextureRemoval ? textureModelPath : null,
                            isSupportRednessRemoval ? rednessModelPath : null));

            long loadModelTimeNs = System.nanoTime() - timeNsBeforeLoadModel;
            Log.info("SkinEmulation", "SetEmulationModelPaths in " + TimeUnit.NANOSECONDS.toMillis(loadModelTimeNs) + " ms");

            // load 3D models needed by spot and dark circle removal
            if (isSupportSpotRemoval || isSupportDarkCircleRemoval)
            {
                String[] versions3D = new String[1];
                Preconditions.checkState(skinCareAi.get3DFaceartModelVersion(versions3D));
                String path = modelPath.fromAssets
                        ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("faceart_", ".model", versions3D[0]))
                        : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(versions3D[0]));

                timeNsBeforeLoadModel = System.nanoTime();
                Preconditions.checkState(skinCareAi.set3DFaceartModelPath(path));
                loadModelTimeNs = System.nanoTime() - timeNsBeforeLoadModel;
                Log.info("SkinEmulation", "Set3DFaceartModelPath in " + TimeUnit.NANOSECONDS.toMillis(loadModelTimeNs) + " ms");

                versions3D = new String[1];
                Preconditions.checkState(skinCareAi.getFace3DPoseModelVersion(versions3D));
                path = modelPath.fromAssets
                        ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("pose_", ".model", versions3D[0]))
                        : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(versions3D[0]));

                timeNsBeforeLoadModel = System.nanoTime();
                Preconditions.checkState(skinCareAi.setFace3DPoseModelPath(path));
                loadModelTimeNs = System.nanoTime() - timeNsBeforeLoadModel;
                Log.info("SkinEmulation", "SetFace3DPoseModelPath in " + TimeUnit.NANOSECONDS.toMillis(loadModelTimeNs) + " ms");
            }

            // --- build available features ---
            ImmutableSet.Builder<String> builder = ImmutableSet.builder();
            // Each requested feature adds its sub-feature keys in list order. The ImmutableSet
            // drops duplicates and keeps first-seen order.
            for (String feature : emulationFeatures)
            {
                List<String> subFeatures = featureToSubFeatures.get(feature);
                if (MoreCollections.isEmpty(subFeatures)) continue;
                for (String subFeature : subFeatures)
                {
                    builder.add(subFeature);
                }
            }
            return builder.build();
        }
        catch (Throwable t)
        {
            // Same handling as the constructor: the failure is logged and rethrown as
            // ModuleLoadFailedException, which ends construction.
            Log.error("SkinEmulation", "Module load failed", t);
            throw new ModuleLoadFailedException(t);
        }
    }

    /**
     * Create an instance of {@link SkinEmulation}.
     * <p>
     * Result will be returned via the callback on the main thread.
     * <p>
     * Preconditions:
     * <ol>
     * <li>{@code PerfectLib.init()} must be called.</li>
     * </ol>
     */
    public static void create(CreateCallback createCallback)
    {
        // Only the thread assertion and the initialization and null checks throw directly to the
        // caller. The license and module checks run inside the chain, so their failures arrive
        // through onFailure.
        Threads.assertMainThread();

        if (!PerfectLib.isInitialized())
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        // These values are read once, on the main thread, and captured by the lambdas, so changing
        // PerfectLib afterwards does not affect the instance being built.
        boolean mirrored = PerfectLib.settings.mirrored;
        boolean enabled = PerfectLib.licensed;
        Set<String> emulationFeatures = PerfectLib.features;
        CreateCallback mainThreadCallback = Proxies.newProxy(CreateCallback.class, createCallback);

        // The license and face-tracking checks run on the IO scheduler. andThen then runs the
        // blocking constructor after they complete, so it also runs off the main thread. Errors
        // are logged and mapped by InternalErrorRetriever.toErrorSource, and the outcome is
        // delivered on the main thread.
        Completable.fromAction(
                () ->
                {
                    if (!enabled)
                    {
                        throw new UnsupportedOperationException("Doesn't have a valid license.");
                    }
                    if (!ModuleConfig.supportFaceTracking)
                    {
                        throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");
                    }
                })
                .subscribeOn(Schedulers.io())
                .andThen(Single.fromCallable(() -> new SkinEmulation(mirrored, enabled, emulationFeatures)))
                .doOnSuccess(x -> Log.info("SkinEmulation", "[createInstance] succeeded"))
                .doOnError(x -> Log.error("SkinEmulation", "[createInstance] failed", x))
                .onErrorResumeNext(InternalErrorRetriever::toErrorSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(mainThreadCallback::onSuccess, mainThreadCallback::onFailure));
    }

    /**
     * Returns true for an empty map, since the loop never runs. For example, {"pore": 50} passes
     * when poreRemoval was requested, but {"poreRemoval": 50} fails because top-level feature
     * names are never in availableFeatures.
     */
    final boolean allKeysSupported(Map<String, Integer> emulationValues)
    {
        for (String key : emulationValues.keySet())
        {
            if (!availableFeatures.contains(key))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Gets the emulation features available for this instance.
     *
     * @return unmodifiable set
     */
    public final Set<String> getAvailableFeatures()
    {
        // Returns the ImmutableSet built by loadEmulationModels, which holds sub-feature keys.
        return availableFeatures;
    }

    /**
     * Apply the specified features on the image set by {@link #setImage(Bitmap, SkinCare.SetImageCallback)} and return a new image.
     * <p>
     * Preconditions:
     * <ol>
     * <li>{@link #create(CreateCallback)} succeeded.</li>
     * <li>{@link #setImage(Bitmap, SkinCare.SetImageCallback)} succeeded.</li>
     * </ol>
     * Result/exception delivery:
     * <pre>
     * {@link SkinCare.GetAnalyzedImageCallback#onFailure(Throwable)} |
     * │
     * │
     * └-> {@link UnsupportedOperationException} - skin emulation is not enabled or emulationValues contains an unsupported type.
     * └-> {@link IllegalStateException} - no valid image was set or {@link #onDestroyed()} was called.
     * </pre>
     *
     * @param getAnalyzedImageCallback is notified when original image is processed with intensity values.
     */
    public final void getEmulationImage(
    Map<String, Integer> emulationValues,
    SkinCare.GetAnalyzedImageCallback getAnalyzedImageCallback)
    {
        // Null arguments throw on the calling thread immediately instead of going through the
        // callback.
        Objects.requireNonNull(emulationValues, "emulationValues can't be null");
        Objects.requireNonNull(getAnalyzedImageCallback, "callback can't be null");
        // Taking a snapshot means later changes to the caller's map cannot reach the worker task.
        // It also rejects null values before RemovalParameters unboxes them.
        ImmutableMap<String, Integer> copiedEmulationValues = ImmutableMap.copyOf(emulationValues); // throw NPE in key or value
        Log.info("SkinEmulation", "[getSkinEmulationResult] succeeded. copiedEmulationValues=" + copiedEmulationValues);
        SkinCare.GetAnalyzedImageCallback mainThreadCallback = Proxies.newProxy(SkinCare.GetAnalyzedImageCallback.class, getAnalyzedImageCallback);

        // Runs on the same scheduler as setImage. The checks run in a fixed order (license, then
        // keys, then cached image), and the first failing check decides which exception the
        // callback receives.
        Disposable disposable = Single.fromCallable(
                () ->
                {
                    if (!enabled)
                    {
                        throw new UnsupportedOperationException("Skin emulation is NOT enabled!");
                    }
                    if (!allKeysSupported(copiedEmulationValues))
                    {
                        throw new UnsupportedOperationException("emulationValues contains unsupported type!");
                    }
                    if (!Bitmaps.isValid(cachedBitmap))
                    {
                        throw new IllegalStateException("Cached bitmap is invalid. SkinCare is already released or never set a valid image.");
                    }

                    // Native emulation writes into this copy, so cachedBitmap stays the original
                    // for the next call with different intensities.
                    Bitmap frame = Bitmaps.copy(cachedBitmap);
                    CImageBuffer buffer = ImageBufferBridge.wrapBitmap(frame);
                    try
                    {
                        Preconditions.checkState(
                                skinCareAi.getSkinEmulationResult(buffer, faceAlignData, new RemovalParameters(copiedEmulationValues)),
                                "get analyzed image failed");
                    }
                    finally
                    {
                        // Running in finally releases the wrapped buffer even when the native call
                        // returns false and checkState throws.
                        ImageBufferBridge.swapColorChannelsAndRelease(buffer);
                    }
                    // The watermark is drawn only on a successful result, just before it is
                    // returned to the main thread.
                    WatermarkBlender.drawWatermark(frame);
                    return frame;
                })
                .subscribeOn(skinCareScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result ->
                        {
                            Log.info("SkinEmulation", "[getSkinEmulationResult] succeeded");
                            mainThreadCallback.onSuccess(result);
                        },
                        error ->
                        {
                            Log.error("SkinEmulation", "[getSkinEmulationResult] failed", error);
                            mainThreadCallback.onFailure(error);
                        });
        // The task is tracked in PerfectLib.taskDisposables, the same as the setImage tasks.
        PerfectLib.taskDisposables.add(disposable);
    }

    // Field names are read by the native skin care module.
    @KeepClassMembers
    static final class RemovalParameters
    {
        /**
         * One intensity per sub-feature key: around-eyes, forehead and lower-face wrinkles, dark
         * circle, spot (stored as unevenness), pore and texture. The eyebag and redness fields are
         * fixed at 0 by their initializers.
         */
        private final int wrinkle_removal_intensity_around_eyes;
        private final int wrinkle_removal_intensity_forehead;
        private final int wrinkle_removal_intensity_lower_face;
        private final int dark_circle_removal_strength;
        private final int unevenness_removal_strength;
        private final int pore_removal_intensity;
        private final int texture_stream_removal_intensity;
        private final int eyebag_removal_intensity = 0;
        private final int redness_removal_intensity = 0;

        /**
         * Any key that is absent gives 0. For example, {"spot": 40, "pore": 10} sets
         * unevenness_removal_strength to 40 and pore_removal_intensity to 10, and leaves the other
         * five assigned fields at 0. Unboxing cannot meet a null value because the caller passes
         * an ImmutableMap.
         */
        RemovalParameters(Map<String, Integer> emulationValues)
        {
            wrinkle_removal_intensity_around_eyes = emulationValues.containsKey("wrinkleAroundEyes") ? emulationValues.get("wrinkleAroundEyes") : 0;
            wrinkle_removal_intensity_forehead = emulationValues.containsKey("wrinkleForehead") ? emulationValues.get("wrinkleForehead") : 0;
            wrinkle_removal_intensity_lower_face = emulationValues.containsKey("wrinkleLowerFace") ? emulationValues.get("wrinkleLowerFace") : 0;
            dark_circle_removal_strength = emulationValues.containsKey("darkCircle") ? emulationValues.get("darkCircle") : 0;
            unevenness_removal_strength = emulationValues.containsKey("spot") ? emulationValues.get("spot") : 0;
            pore_removal_intensity = emulationValues.containsKey("pore") ? emulationValues.get("pore") : 0;
            texture_stream_removal_intensity = emulationValues.containsKey("texture") ? emulationValues.get("texture") : 0;
        }
    }

    /**
     * Used as the error consumer for the bitmap release task in onDestroyed.
     */
    static void logReleaseFailure()
    {
        Log.warn("SkinEmulation", "release originalPicture failed");
    }

    /**
     * Set the specified {@code bitmap} which can be used in {@link #getEmulationImage(Map, SkinCare.GetAnalyzedImageCallback)}.
     * A copy of the bitmap is kept.
     * <p>
     * Preconditions:
     * <ol type="d">
     * <li>{@link #create(CreateCallback)} succeeded.</li>
     * </ol>
     * Result/exception delivery:
     * <pre>
     * {@link SkinCare.SetImageCallback#onFailure(Throwable)} |
     * │
     * │
     * └-> {@link IllegalStateException} - Bad lighting or bad face quality.
     * </pre>
     *
     * @param bitmap the desired image.
     */
    public final void setImage(
    Bitmap bitmap,
    SkinCare.SetImageCallback setImageCallback)
    {
        // Both null checks throw on the calling thread, before any work is scheduled.
        Objects.requireNonNull(bitmap, "image can't be null");
        Objects.requireNonNull(setImageCallback, "callback can't be null");
        SkinCare.SetImageCallback mainThreadCallback = Proxies.newProxy(SkinCare.SetImageCallback.class, setImageCallback);
        Log.info("SkinEmulation", "[setImage] start");
        // The copy is taken on the calling thread, so the caller may change or recycle its bitmap
        // as soon as setImage returns.
        Bitmap copiedBitmap = Bitmaps.copy(bitmap);

        Disposable disposable = Completable.fromAction(
                () ->
                {
                    // recycle old image
                    if (cachedBitmap != null && !cachedBitmap.isRecycled())
                    {
                        cachedBitmap.recycle();
                    }
                    cachedBitmap = copiedBitmap;
                    faceAlignData = null;

                    // The native analysis state is reset before each new image is analyzed. A
                    // false result aborts the task with IllegalStateException.
                    Preconditions.checkState(skinCareAi.resetSkinAnalysis(), "reset skin analysis failed");

                    CImageBuffer buffer = ImageBufferBridge.wrapBitmap(cachedBitmap);
                    try
                    {
                        // A fresh alignment object is created for every image and filled by
                        // analyzeSkinCareImage.
                        faceAlignData = new SkinCareFaceAlignData();

                        // skincareQuality[0]: faceAreaQuality
                        // skincareQuality[1]: faceFrontalQuality
                        // skincareQuality[2]: imageBadLightingQuality
                        int[] skincareQuality = new int[3];
                        // When analysis returns false, the message lists each failing check. For
                        // example, scores of {3, 1, 2} produce "Analyze image failed. Bad face
                        // frontal quality", and scores of {1, 2, 0} produce "Analyze image failed.
                        // Bad face area, lighting quality".
                        if (!skinCareAi.analyzeSkinCareImage(buffer, faceAlignData, skincareQuality))
                        {
                            Collection<String> qualityMessage = new ArrayList<>();
                            // The accepted scores are exactly 3 for face area and exactly 2 for
                            // frontal pose. Lighting, checked below, accepts either 2 or 3.
                            if (skincareQuality[0] != 3)
                            {
                                Log.warn("SkinEmulation", "bad face area quality=" + skincareQuality[0]);
                                qualityMessage.add(" face area");
                            }
                            if (skincareQuality[1] != 2)
                            {
                                Log.warn("SkinEmulation", "bad face frontal quality=" + skincareQuality[1]);
                                qualityMessage.add(" face frontal");
                            }
                            if (skincareQuality[2] != 2 && skincareQuality[2] != 3)
                            {
                                Log.warn("SkinEmulation", "bad lighting quality=" + skincareQuality[2]);
                                qualityMessage.add(" lighting");
                            }

                            throw new IllegalStateException("Analyze image failed. Bad" + Joiner.on(',').join(qualityMessage) + " quality");
                        }
                    }
                    catch (Throwable t)
                    {
                        // Clears the alignment on any failure, including the quality exception
                        // above, so a later getEmulationImage never receives alignment from an
                        // analysis that failed.
                        faceAlignData = null;
                        throw Unchecked.propagate(t);
                    }
                    finally
                    {
                        // The buffer is released after the catch block has run, on both the
                        // success and failure paths.
                        ImageBufferBridge.swapColorChannelsAndRelease(buffer);
                    }
                })
                .subscribeOn(skinCareScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () ->
                        {
                            Log.info("SkinEmulation", "[setImage] succeeded");
                            mainThreadCallback.onSuccess();
                        },
                        error ->
                        {
                            Log.error("SkinEmulation", "[setImage] failed", error);
                            mainThreadCallback.onFailure(error);
                        });
        PerfectLib.taskDisposables.add(disposable);
    }

    @Override
    public final void onCreated()
    {
        // Only checks that the caller is on the main thread; there is no other work at this stage.
        Threads.assertMainThread();
    }

    @Override
    public final void onStarted()
    {
        Threads.assertMainThread();
    }

    @Override
    public final void onResumed()
    {
        Threads.assertMainThread();

        // Live preview listening is tied to the resumed state; onPaused stops it.
        livePreviewHelper.startListening();
    }

    @Override
    public final void onPaused()
    {
        Threads.assertMainThread();

        livePreviewHelper.stopListening();
    }

    @Override
    public final void onStopped()
    {
        Threads.assertMainThread();
    }

    @Override
    public final void onDestroyed()
    {
        Threads.assertMainThread();

        // The frame thread is quit on the main thread first. The cached image is then released on
        // skinCareScheduler, the scheduler whose tasks use cachedBitmap.
        frameProcessingThread.quit();

        Completable.fromAction(
                () ->
                {
                    if (cachedBitmap != null)
                    {
                        cachedBitmap.recycle();
                        cachedBitmap = null;
                    }
                })
                .subscribeOn(skinCareScheduler)
                .subscribe(new CallbackCompletableObserver(__ -> logReleaseFailure(), Functions.EMPTY_ACTION));
    }

    @Override
    public final void onCameraOpened(boolean mirrored, int previewWidth, int previewHeight, int previewRotationDegree)
    {
        // Unlike the lifecycle callbacks, camera callbacks must come from a worker thread.
        Threads.assertWorkerThread();

        // Camera parameters are stored before updateRotation runs.
        livePreviewHelper.setCameraParams(mirrored, previewWidth, previewHeight, previewRotationDegree);
        livePreviewHelper.updateRotation();
    }

    @Override
    public final void sendCameraBuffer(CameraFrame cameraFrame)
    {
        Threads.assertWorkerThread();

        // Each camera frame is copied into a new Frame, which is submitted to the frame processing
        // thread and then passed to smoothRenderer together with the instance's mirrored setting.
        FrameProcessingThread.Frame frame = new FrameProcessingThread.Frame();
        frame.data = cameraFrame.data;
        frame.width = cameraFrame.width;
        frame.height = cameraFrame.height;
        frame.timestamp = -1L;
        frame.released = cameraFrame.mirrored;

        frameProcessingThread.submit(frame);
        smoothRenderer.render(frame, mirrored);
    }

    /**
     * Set the callback which is notified by the frame processing thread with skin analysis results.
     */
    public final void setSkinAnalysisCallback(SkinCare.SkinAnalysisCallback callback)
    {
        // The callback is forwarded to the frame processing thread, which reports live analysis
        // results to it.
        Threads.assertMainThread();

        frameProcessingThread.setAnalysisCallback(callback);
    }

    /**
     * For each create() call, exactly one of onSuccess or onFailure is invoked, on the main
     * thread.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback
    {
        void onSuccess(SkinEmulation plugin);

        void onFailure(Throwable t);
    }
}
