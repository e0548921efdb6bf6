/*
 * Wraps a native skin-analysis engine in a callback API. create() checks the license, gets the
 * feature list and colors from the server or the cache, and builds the instance on an IO thread;
 * the constructor loads the native libraries and model files and keeps only the features whose
 * models resolve. setImage copies a still image and analyzes it on a static single-thread analysis
 * scheduler. getReports, getOverallScore, getSkinTypes and the two image getters run on that same
 * scheduler, so they see the image in the order the calls were queued. Camera frames come in
 * through the CameraOperator hooks and go to a frame thread that tracks the face and posts quality
 * checks to an optional SkinAnalysisCallback.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.PfCommonsJni;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.io.IO;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.rx.Observables;
import com.renvivel.common.utility.BasicPreferences;
import com.renvivel.common.utility.Bitmaps;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.ToastUtils;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.core.FrameProcessingThread;
import com.renvivel.perfectlib.core.ImageBufferBridge;
import com.renvivel.perfectlib.core.LivePreviewHelper;
import com.renvivel.perfectlib.core.VenusModel;
import com.renvivel.perfectlib.developermode.WatermarkBlender;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.jniproxy.CImageBuffer;
import com.renvivel.perfectlib.jniproxy.CUISkinCareAI;
import com.renvivel.perfectlib.jniproxy.SkinCareFaceAlignData;
import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKSkincareDetectCompleteEvent;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.skincare3.SkinCareFeaturesRequest;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.skincare3.SkinCareFeaturesResponse;
import com.renvivel.thirdparty.com.getkeepsafe.relinker.ReLinker;
import com.renvivel.thirdparty.com.google.common.base.Joiner;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.com.google.common.base.Predicates;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableMap;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.internal.observers.CallbackCompletableObserver;
import com.renvivel.thirdparty.io.reactivex.internal.observers.ConsumerSingleObserver;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Instances come only from create(), because the package-private constructor loads libraries and
 * models and blocks while doing so. In the methods here, originalPicture, faceAlignData and
 * analyzedFeatures are only touched by tasks on analysisScheduler. That scheduler has a single
 * thread, so these plain fields and the HashSet are never accessed by two tasks at once.
 */
@Keep
@KeepPublicClassMembers
public final class SkinCare implements CameraOperator {
    /**
     * A snapshot of PerfectLib.premiumEnabled taken in create(). In loadModels it is the control
     * flag for moisture and oiliness, and getSkinTypesInternal refuses to run when it is false.
     */
    final boolean premiumEnabled;

    /**
     * A snapshot of PerfectLib.rednessCheckEnabled. It is the control flag for the redness model
     * in loadModels and is also passed to the engine's skin type report.
     */
    final boolean redNessCheckEnabled;
    // user preset score for testing only
    final Map<String, Integer> presetScores;
    /**
     * It is handed to smoothRenderer with every camera frame, and the Nop renderer uses it only to
     * decide whether to show its toast.
     */
    private final boolean developerMode;
    /**
     * One engine instance is shared by the analysis scheduler tasks and the frame thread. It is
     * usable only after loadModels has set all of its model paths inside the constructor.
     */
    final CUISkinCareAI skinCareAI;

    /**
     * onCameraOpened fills in its camera parameters, and the frame thread reads mirroring and
     * orientation from it. onResumed and onPaused start and stop its listening.
     */
    private final LivePreviewHelper livePreviewHelper;

    /**
     * Holds the features reported for the current image. setImageInternal clears it, and
     * getReportsInternal adds to it only after a report succeeds. getAnalyzedImage requires its
     * requested features to be in here, and getOverallReport scores from it.
     */
    final Set<String> analyzedFeatures = new HashSet<>();
    /**
     * The immutable result of loadModels. Any feature requested from getReports or
     * getAnalyzedImage must appear here, or the call fails with IllegalArgumentException.
     */
    final List<String> availableFeatures;
    /**
     * This instance's own copy of the last image passed to setImage. It is recycled when a new
     * image replaces it and when onDestroyed runs releaseImage.
     */
    Bitmap originalPicture;
    /**
     * Face alignment output from analyzeSkinCareImage, which the report and skin type calls reuse
     * for the same image. It is reset to null when analysis of a new image fails.
     */
    SkinCareFaceAlignData faceAlignData;

    /**
     * Takes every camera frame from sendCameraBuffer. It is stopped by onDestroyed.
     */
    private final SkinCareFrameProcessingThread frameThread;
    /**
     * Always the Nop renderer, which never changes a frame and only shows the developer-mode
     * toast.
     */
    private final SkinSmoothRenderer smoothRenderer;

    /**
     * Runs on an IO thread inside create(). Any failure here, including a
     * ModuleLoadFailedException from loadModels, reaches CreateCallback.onFailure.
     */
    SkinCare(FeatureInfo featureInfo, boolean developerMode, boolean premiumEnabled, boolean redNessCheckEnabled) {
        final Context ctx = PfCommons.getContext();
        // All three libraries are loaded before the CUISkinCareAI is constructed, so its native
        // calls can be resolved.
        ReLinker.loadLibrary(ctx, "MNN");
        ReLinker.loadLibrary(ctx, "venus_tracking");
        ReLinker.loadLibrary(ctx, "venus_skincare");
        // The engine receives the full path of its own shared library. IO.withTrailingSeparator
        // makes sure a separator sits between the library directory and the file name.
        skinCareAI = new CUISkinCareAI(IO.withTrailingSeparator(PfCommonsJni.getLibraryDirectory()) + "libvenus_skincare.so");
        this.developerMode = developerMode;
        this.premiumEnabled = premiumEnabled;
        this.redNessCheckEnabled = redNessCheckEnabled;
        // loadModels reads premiumEnabled and redNessCheckEnabled, so it must run after those
        // fields are assigned above. The filter first drops any name outside the fifteen the
        // engine knows. loadModels then drops features whose model file is missing, and it lists
        // each feature at most once.
        this.availableFeatures = loadModels(
                FluentIterable.from(featureInfo.features)
                        .filter(Predicates.or("dark_circle"::equals, "moisture"::equals, "oiliness"::equals,
                                "redness"::equals, "texture"::equals, "wrinkle"::equals,
                                "age_spot"::equals, "acne"::equals,
                                "eye_bag"::equals, "dark_circle_v2"::equals
                                , "pore"::equals, "radiance"::equals,
                                "firmness"::equals, "droopy_upper_eyelid"::equals, "droopy_lower_eyelid"::equals)
                        ).toList());

        // The sizes differ when the server sent unknown names, duplicate names or features without
        // a model. For example, [acne, wrinkle, xyz] with no wrinkle model gives after=[acne] and
        // logs this warning.
        if (availableFeatures.size() != featureInfo.features.size()) {
            Log.warn(TAG, "Some unsupported features are removed. before=" + featureInfo.features + "; after=" + availableFeatures);
        }

        livePreviewHelper = new LivePreviewHelper();

        // The frame thread gets the same engine and helper, so its tracking shares the models
        // loaded above.
        frameThread = new SkinCareFrameProcessingThread(skinCareAI, livePreviewHelper);
        smoothRenderer = new SkinSmoothRenderer.Nop();

        // Colors are applied after the models are loaded. If any one fails, an
        // IllegalStateException propagates out of the constructor, and create() reports it as a
        // failure. FeatureInfo never holds a null map, so an absent color map sets nothing.
        applyFeatureColors(skinCareAI, featureInfo.featureColors);
        // Loaded last. The result is an empty map unless the test file exists under the app's
        // external files directory.
        this.presetScores = loadTestConfig();
    }

    /**
     * Must be called on the main thread after PerfectLib.init(). The result or the error is
     * delivered to the callback on the main thread, never synchronously from inside this call.
     */
    public static void create(CreateCallback callback) {
        Threads.assertMainThread();
        if (!PerfectLib.isInitialized()) {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }
        Objects.requireNonNull(callback, "createCallback can't be null");

        // Single.defer delays queryFeatureInfo until subscription. With subscribeOn(io), the
        // preference reads and any network wait happen on an IO thread rather than on the main
        // thread.
        final Single<FeatureInfo> featureInfoSingle = Single.defer(SkinCare::queryFeatureInfo)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(info -> Log.debug(TAG, "[queryFeatureInfo] succeeded. featureMode=" + info))
                .doOnError(throwable -> Log.error(TAG, "[queryFeatureInfo] failed", throwable));
        // The flags are read now, on the main thread, and captured by the lambda. Later changes to
        // PerfectLib therefore do not affect the instance being built.
        final boolean developerMode = PerfectLib.configuration.developerMode;
        final boolean premiumEnabled = PerfectLib.premiumEnabled;
        final boolean redNessCheckEnabled = PerfectLib.rednessCheckEnabled;
        final CreateCallback proxyCallback = Proxies.newProxy(CreateCallback.class, callback);
        // checkAvailability runs on the subscribing main thread, before any IO work starts. The
        // featureInfoSingle then switches to the IO scheduler, so the constructor in map also runs
        // there. The result is moved back to the main thread only at observeOn, so errors from
        // every step arrive through onFailure.
        Completable.fromAction(SkinCare::checkAvailability)
                .andThen(featureInfoSingle)
                .map(info -> new SkinCare(info, developerMode, premiumEnabled, redNessCheckEnabled))
                .doOnSuccess(skinCare -> new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.SKINCARE).send())
                .doOnError(throwable -> Log.error(TAG, "[createInstance] failed", throwable))
                .onErrorResumeNext(Single::error)
                .doOnSuccess(skinCare -> Log.debug(TAG, "[createInstance] succeeded"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(proxyCallback::onSuccess, proxyCallback::onFailure));
    }

    /**
     * There are two separate preconditions: a license covering skin care, and the face tracking
     * module. Each failure throws its own exception type, which create() passes to onFailure.
     */
    private static void checkAvailability() {
        if (!PerfectLib.availableFunctionalities.contains(Functionality.SKIN_CARE)) {
            throw new UnsupportedOperationException("Doesn't have a valid license.");
        }
        if (!ModuleConfig.supportFaceTracking) {
            throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");
        }
    }

    /**
     * Works cache-first. If a feature list was saved by an earlier successful request, it is
     * returned at once, and a fresh request runs in the background only so that toFeatureInfo can
     * overwrite the cache. Without a cache, the caller waits for the network. The very first
     * create() therefore depends on the server, and later ones use the previous response.
     */
    private static Single<FeatureInfo> queryFeatureInfo() {
        Log.debug(TAG, "[queryFeatureInfo] start");
        final Single<FeatureInfo> request = SkinCareFeaturesRequest.send().map(SkinCare::toFeatureInfo);
        final List<String> cachedFeatures = Preferences.getFeatureList();
        final Map<String, String> cachedColors = Preferences.getFeatureColors();
        if (cachedFeatures != null) {
            // refresh the cache in the background
            request.subscribe(new ConsumerSingleObserver<>(
                    info -> Log.debug(TAG, "[queryFeatureInfo] New skin care features updated."),
                    throwable -> Log.error(TAG, "[queryFeatureInfo] Update skin care features failed.", throwable)));
            Log.debug(TAG, "[queryFeatureInfo] use the cache");
            // The cached colors may be null, for example when no color map has been saved yet.
            // FeatureInfo turns that into an empty map.
            return Single.just(new FeatureInfo(cachedFeatures, cachedColors));
        }
        Log.debug(TAG, "[queryFeatureInfo] wait for request");
        return request;
    }

    /**
     * A null body, result or feature list fails with NullPointerException, and an empty list fails
     * with IllegalArgumentException. When there is no cache, these become create() failures. The
     * list is saved only after passing all the checks, so a response without features never
     * overwrites a good cached list.
     */
    private static FeatureInfo toFeatureInfo(RequestTask.Response response) {
        final Object body = response.getBody();
        Objects.requireNonNull(body, "No response from server.");
        final SkinCareFeaturesResponse.Result result = ((SkinCareFeaturesResponse) body).result;
        Objects.requireNonNull(result, "No result in response.");
        final List<String> features = result.features;
        Objects.requireNonNull(features, "No feature array in result.");
        Preconditions.checkArgument(!features.isEmpty(), "No available feature string.");
        Log.debug(TAG, "[queryFeatureInfo] queried feature list=" + features);
        Preferences.saveFeatureList(features);
        final Map<String, String> featureColor = result.featureColor;
        Log.debug(TAG, "[queryFeatureInfo] queried color map=" + featureColor);
        // The color map is saved even when it is null. getFeatureColors will then read back null,
        // which FeatureInfo maps to empty.
        Preferences.saveFeatureColors(featureColor);
        return new FeatureInfo(features, featureColor);
    }

    // Feature info without a color map.
    static FeatureInfo featureInfoWithoutColors(List<String> features) {
        // The null color map becomes an empty map in FeatureInfo, so applyFeatureColors leaves the
        // engine's colors untouched.
        return new FeatureInfo(features, null);
    }

    /**
     * Reads integer overrides from a properties file. A value that does not parse is logged and
     * skipped, for example "wrinkle=80" and "overall=abc" give {wrinkle=80}. Any read error gives
     * an empty map. Properties keys are unique, so the ImmutableMap builder never sees a duplicate
     * key.
     */
    private static Map<String, Integer> loadTestConfig() {
        final File file = new File(PfCommons.getContext().getExternalFilesDir(null), "skin_care_result.ini");
        if (!file.exists()) {
            return Collections.emptyMap();
        }

        final Properties properties = new Properties();
        try (final InputStream is = new FileInputStream(file)) {
            properties.load(is);
        } catch (Throwable throwable) {
            Log.error(TAG, "load test config failed", throwable);
            return Collections.emptyMap();
        }

        final ImmutableMap.Builder<String, Integer> map = ImmutableMap.builder();
        for (final String key : properties.stringPropertyNames()) {
            final String val = properties.getProperty(key);
            try {
                map.put(key, Integer.parseInt(val));
            } catch (NumberFormatException exp) {
                Log.e(TAG, "parse the value '" + val + "' failed for property '" + key + "'");
            }
        }
        final ImmutableMap<String, Integer> result = map.build();
        Log.debug(TAG, "test config loaded. result=" + result);
        return result;
    }

    /**
     * Every path that reads originalPicture calls this first. It covers both an image that was
     * never set and one already released by onDestroyed.
     */
    final void checkBitmapValid() {
        if (Bitmaps.isValid(originalPicture)) {
            return;
        }
        throw new IllegalStateException("Cached bitmap is invalid. SkinCare is already released or never set a valid image.");
    }

    private static final String TAG = "SkinCare";

    /**
     * Joins the acne sub-model paths into one '|'-separated string, for example "a","b","c","d"
     * gives "a|b|c|d". It returns "" as soon as one of the first four paths is empty.
     * addFeatureIfReady then treats acne as missing unless all four models exist.
     */
    private static String joinModelPaths(String featureName, String... paths) {
        if (paths.length == 0) {
            Log.info(TAG, featureName + " modelPaths is empty");
            return "";
        }

        final char seperator = '|';
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            final String path = paths[i];

            if (!TextUtils.isEmpty(path)) {
                sb.append(path).append(seperator);
            } else {
                Log.warn(TAG, "one of the " + featureName + " model file doesn't exist");
                return "";
            }
        }
        // Each of the four paths was followed by a separator, so dropping the final character
        // turns "a|b|c|d|" into "a|b|c|d".
        sb.setLength(sb.length() - 1); // remove the last seperator
        return sb.toString();
    }

    /**
     * Loads four groups in a fixed order: live models, internal models, bad-lighting models, then
     * the feature models. For each group the engine first reports version strings, those are
     * resolved to files, and the paths are handed back. Models required by every feature use
     * getModelPath or requireModelPath, while per-feature models use the IfAvailable or find
     * lookups, whose empty result marks that feature unavailable. Any failure inside the try is
     * rethrown as ModuleLoadFailedException.
     */
    private List<String> loadModels(Collection<String> featureList) {
        final Context context = PfCommons.getContext();
        final PerfectLib.ModelPath modelPath = PerfectLib.configuration.modelPath;

        final ImmutableList.Builder<String> availableFeatures = ImmutableList.builder();
        try {

            // The engine fills two version slots: index 0 for the Davinci model and index 1 for
            // the Venus model.
            String[] strings = new String[2];

            Preconditions.checkState(skinCareAI.getInternalModelVersionLive(strings));
            Log.debug(TAG, "internal model versions (live)=" + Arrays.toString(strings));
            // fromAssets chooses the lookup. The asset lookup gets a prefix, a suffix and the
            // engine-reported version, while the file lookup searches the configured directory by
            // version.
            final String davinciPathLive = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("YMK_Davinci_", ".mnn", strings[0]))
                    : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(strings[0]));
            final String venusPathLive = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("YMK_Venus_", ".mnn", strings[1]))
                    : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(strings[1]));
            // The timing is only written to the debug log and has no effect on loading.
            long now = System.nanoTime();
            Preconditions.checkState(skinCareAI.setInternalModelPathsLive(davinciPathLive, venusPathLive));
            Log.debug(TAG, "SetInternalModelPathsLive in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - now) + " ms");
            // Confirms the live models really loaded before the next group is configured.
            Preconditions.checkState(skinCareAI.isModelLoadedLive());

            // Each group gets a fresh array, so versions from an earlier group cannot be left over
            // in its slots.
            strings = new String[2];
            Preconditions.checkState(skinCareAI.getInternalModelVersion(strings));
            Log.debug(TAG, "internal model versions=" + Arrays.toString(strings));
            final String davinciPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("YMK_Davinci_", ".mnn", strings[0]))
                    : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(strings[0]));
            final String venusPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("YMK_Venus_", ".mnn", strings[1]))
                    : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(strings[1]));
            now = System.nanoTime();
            Preconditions.checkState(skinCareAI.setInternalModelPaths(davinciPath, venusPath));
            Log.debug(TAG, "SetInternalModelPaths in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - now) + " ms");
            Preconditions.checkState(skinCareAI.isModelLoaded());

            // bad-lighting
            strings = new String[3];
            // Three slots, in order: backlighting, exposure and uneven lighting, matching the
            // three paths passed to setBadLightingModelPath.
            Preconditions.checkState(skinCareAI.getBadLightingModelVersion(strings));
            Log.debug(TAG, "bad lighting model versions=" + Arrays.toString(strings));
            final String backlightingPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("backlighting_net_", ".bin", strings[0]))
                    : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(strings[0]));
            final String exposurePath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("exposure_net_", ".bin", strings[1]))
                    : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(strings[1]));
            final String unevenLightingPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("uneven_lighting_net_", ".bin", strings[2]))
                    : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(strings[2]));
            now = System.nanoTime();
            Preconditions.checkState(skinCareAI.setBadLightingModelPath(backlightingPath, exposurePath, unevenLightingPath));
            Log.debug(TAG, "SetBadLightingModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - now) + " ms");

            // Seventeen slots. Index 0 is the skin map, index 1 is skin age, indexes 2 to 8 and 10
            // to 16 each hold one feature model, and index 9 packs the four acne versions
            // separated by '|'.
            strings = new String[17];
            Preconditions.checkState(skinCareAI.getSkinCareModelVersions(strings));
            Log.debug(TAG, "skin care model versions=" + Arrays.toString(strings));

            // The skin map and skin age models use the required lookups, and the checks further
            // down reject an empty result.
            final String skinMapPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("skin_map_model_", ".mnn", strings[0]))
                    : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(strings[0]));

            final String skinAgePath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPath(context, modelPath.path, new VenusModel.Assets("skin_age_model_", ".mnn", strings[1]))
                    : VenusModel.Files.requireModelPath(modelPath.path, new VenusModel.Files(strings[1]));

            // From here on the lookups may yield an empty path, and that only disables the
            // matching feature in addFeatureIfReady.
            final String dcPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_dark_circle_model_", ".mnn", strings[2]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[2]));

            final String moisturePath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_moisture_model_", ".mnn", strings[3]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[3]));

            final String oilinessPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_oiliness_model_", ".mnn", strings[4]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[4]));

            final String rednessPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_redness_model_", ".mnn", strings[5]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[5]));

            final String texturePath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_texture_model_", ".mnn", strings[6]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[6]));

            final String wrinklePath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_wrinkle_model_", ".mnn", strings[7]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[7]));

            final String ageSpotPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_age_spot_model_", ".mnn", strings[8]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[8]));

            // split takes a regex, so the pipe is escaped to split on a literal '|'. The four
            // parts are read in the order blackhead, whitehead, inflammatory and exclude-hair.
            final String[] acneStrings = strings[9].split("\\|");
            final String blackHeadPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("acne_", "_blackhead.mnn", acneStrings[0]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(acneStrings[0]));

            final String whiteHeadPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("acne_", "_whitehead.mnn", acneStrings[1]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(acneStrings[1]));

            final String inflammatoryPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("acne_", "_inflammatory.mnn", acneStrings[2]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(acneStrings[2]));

            final String acnePath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("acne_exclude_hair_", ".mnn", acneStrings[3]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(acneStrings[3]));

            // An empty string here means at least one of the four acne models is missing.
            final String acneFullPath = joinModelPaths("acne", blackHeadPath, whiteHeadPath, inflammatoryPath, acnePath);

            final String eyeBagPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_eye_bag_model_", ".mnn", strings[10]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[10]));

            final String darkCircleV2Path = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_dark_circle_v2_model_", ".mnn", strings[11]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[11]));

            final String porePath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_pore_model_", ".mnn", strings[12]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[12]));

            final String radiancePath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_radiance_model_", ".mnn", strings[13]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[13]));

            final String sagContourPath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_sag_contour_model_", ".mnn", strings[14]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[14]));

            final String sagUpperEyePath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_sag_eye_model_", ".mnn", strings[15]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[15]));

            // The same file prefix as the upper-eyelid model. The version from slot 16 selects the
            // lower-eyelid file.
            final String sagLowerEyePath = modelPath.fromAssets
                    ? VenusModel.Assets.getModelPathIfAvailable(context, modelPath.path, new VenusModel.Assets("skin_sag_eye_model_", ".mnn", strings[16]))
                    : VenusModel.Files.findModelPath(modelPath.path, new VenusModel.Files(strings[16]));

            // An IllegalArgumentException from either check is caught below and wrapped into
            // ModuleLoadFailedException.
            Preconditions.checkArgument(!TextUtils.isEmpty(skinMapPath), "skin map model doesn't exist");
            Preconditions.checkArgument(!TextUtils.isEmpty(skinAgePath), "skin age model doesn't exist");

            // The boolean decides whether the engine receives this path or null. Features without
            // control flags are loaded only when the server list names them.
            final boolean dcAvailable = addFeatureIfReady(availableFeatures, featureList, "dark_circle", dcPath);
            // When moisture is missing from the server list but premiumEnabled is true and the
            // file exists, the path still goes to the engine. The feature itself stays out of
            // availableFeatures.
            final boolean moistureAvailable = addFeatureIfReady(availableFeatures, featureList, "moisture", moisturePath, premiumEnabled);
            final boolean oilinessAvailable = addFeatureIfReady(availableFeatures, featureList, "oiliness", oilinessPath, premiumEnabled);
            final boolean rednessAvailable = addFeatureIfReady(availableFeatures, featureList, "redness", rednessPath, redNessCheckEnabled);
            final boolean textureAvailable = addFeatureIfReady(availableFeatures, featureList, "texture", texturePath);
            final boolean wrinkleAvailable = addFeatureIfReady(availableFeatures, featureList, "wrinkle", wrinklePath);
            final boolean ageSpotAvailable = addFeatureIfReady(availableFeatures, featureList, "age_spot", ageSpotPath);
            final boolean acneAvailable = addFeatureIfReady(availableFeatures, featureList, "acne", acneFullPath);
            final boolean eyeBagAvailable = addFeatureIfReady(availableFeatures, featureList, "eye_bag", eyeBagPath);
            final boolean darkCircleV2Available = addFeatureIfReady(availableFeatures, featureList, "dark_circle_v2", darkCircleV2Path);
            final boolean poreAvailable = addFeatureIfReady(availableFeatures, featureList, "pore", porePath);
            final boolean radianceAvailable = addFeatureIfReady(availableFeatures, featureList, "radiance", radiancePath);
            final boolean sagContourAvailable = addFeatureIfReady(availableFeatures, featureList, "firmness", sagContourPath);
            final boolean dropUpperAvailable = addFeatureIfReady(availableFeatures, featureList, "droopy_upper_eyelid", sagUpperEyePath);
            final boolean dropLowerAvailable = addFeatureIfReady(availableFeatures, featureList, "droopy_lower_eyelid", sagLowerEyePath);
            now = System.nanoTime();
            // The argument order must match the engine's parameter order. A null in a slot means
            // that feature's model is not handed over.
            Preconditions.checkState(skinCareAI.setSkinCareModelPaths(skinMapPath, skinAgePath,
                    dcAvailable ? dcPath : null,
                    moistureAvailable ? moisturePath : null,
                    oilinessAvailable ? oilinessPath : null,
                    rednessAvailable ? rednessPath : null,
                    textureAvailable ? texturePath : null,
                    wrinkleAvailable ? wrinklePath : null,
                    ageSpotAvailable ? ageSpotPath : null,
                    acneAvailable ? acneFullPath : null,
                    eyeBagAvailable ? eyeBagPath : null,
                    darkCircleV2Available ? darkCircleV2Path : null,
                    poreAvailable ? porePath : null,
                    radianceAvailable ? radiancePath : null,
                    sagContourAvailable ? sagContourPath : null,
                    dropUpperAvailable ? sagUpperEyePath : null,
                    dropLowerAvailable ? sagLowerEyePath : null
            ), "skin care model set failed");
            Log.debug(TAG, "SetSkinCareModelPaths in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - now) + " ms");
        } catch (Throwable throwable) {
            Log.error(TAG, "Module load failed", throwable);
            throw new ModuleLoadFailedException(throwable);
        }

        // These three calls sit outside the try, so their failures surface as
        // IllegalStateException instead of ModuleLoadFailedException. The engine is limited to one
        // detected face.
        Preconditions.checkState(skinCareAI.enableSkinCareFaceQualityCheck(true));
        Preconditions.checkState(skinCareAI.setIsBadLightingDetectionEnabled(true));
        Preconditions.checkState(skinCareAI.setMaxDetectedFaceNumber(1));
        return availableFeatures.build();
    }

    /**
     * Static, so every SkinCare instance shares this single-thread scheduler, and their tasks run
     * one after another.
     */
    private static final Scheduler analysisScheduler = Schedulers.from(createExecutor());

    /**
     * One core thread that exits after 5 idle seconds and is recreated on the next task.
     * allowCoreThreadTimeOut(true) throws unless the keep-alive time is positive, which is why
     * setKeepAliveTime is called before it.
     */
    static ExecutorService createExecutor() {
        final ThreadPoolExecutor exe = new ScheduledThreadPoolExecutor(1, NamedThreadFactory.createSimple("SkinCareSerialExecutor"));
        exe.setKeepAliveTime(5, TimeUnit.SECONDS);
        exe.setMaximumPoolSize(1);
        exe.allowCoreThreadTimeOut(true);
        return exe;
    }

    /**
     * Each key and value is passed to the engine unchanged. The first rejected entry throws, and
     * entries applied before it stay in effect.
     */
    private static void applyFeatureColors(CUISkinCareAI skinCareAI, Map<String, String> colorMap) {
        for (Map.Entry<String, String> entry : colorMap.entrySet()) {
            Preconditions.checkState(skinCareAI.setIndividualSkinCareAIFeatureColor(entry.getKey(), entry.getValue()),
                    "Set feature color failed. key=" + entry.getKey() + ", value=" + entry.getValue());
        }
    }

    /**
     * Three outcomes. If the server list names the feature, it is added to availableFeatures
     * exactly when the path is non-empty. If the list does not name it and no flags are given, the
     * result is false. Otherwise the result is true only when every flag is true and the path is
     * non-empty, and in that case the feature is not added to the list. For example, unlisted
     * "redness" with redNessCheckEnabled true and a found model returns true, so the model is
     * loaded, but getReports still rejects "redness".
     */
    private static boolean addFeatureIfReady(
            ImmutableList.Builder<String> availableFeatures, Collection<String> featureList,
            String featureName, CharSequence modelPath, boolean... controlFlag) {
        // the feature is enabled: it's available when the model path is not empty
        if (featureList.contains(featureName)) {
            if (!TextUtils.isEmpty(modelPath)) {
                availableFeatures.add(featureName);
                return true;
            } else {
                Log.warn(TAG, featureName + " is enabled but the model file doesn't exist");
                return false;
            }
        } else {
            // test again when the ControlFlag is true & modelPath is not empty
            if (controlFlag.length > 0) {
                for (boolean cf : controlFlag) {
                    if (!cf) return false;
                }
                //all flag are true
                if (!TextUtils.isEmpty(modelPath)) {
                    return true;
                }
                Log.warn(TAG, "flags are true but the model file doesn't exist");
            }
            return false;
        }
    }

    /**
     * Until some report has succeeded for the current image, both values are -1. The preset
     * overrides are applied in either case, so an ini entry overall=90 with no reports yields (90,
     * -1).
     */
    private SkinCare3.OverallReport getOverallReport() {
        final SkinCare3.OverallReport report = new SkinCare3.OverallReport();
        if (analyzedFeatures.isEmpty()) {
            Log.e(TAG, "[getOverallScore] doesn't get a valid report yet");
            report.overallScore = -1;
            report.skinAge = -1;
        } else {
            // The scored feature list is capped at 50 names.
            final String[] features = Observable.fromIterable(analyzedFeatures).take(50L).to(Observables.toArray(String[].class));
            Preconditions.checkState(skinCareAI.getOverallScore(features, report), "get overall score failed");
        }
        if (presetScores.containsKey("overall")) {
            report.overallScore = presetScores.get("overall");
        }
        if (presetScores.containsKey("skin_age")) {
            report.skinAge = presetScores.get("skin_age");
        }
        return report;
    }

    /**
     * Returns a SingleSource so that getReports can wrap it in Single.defer and run it on the
     * analysis thread. Throws before any engine call when a feature is not available or no image
     * is set.
     */
    private SingleSource<List<SkinAnalysisData>> getReportsInternal(List<String> features) {
        if (!availableFeatures.containsAll(features)) {
            throw new IllegalArgumentException("Contains unsupported features.");
        }
        checkBitmapValid();
        // The LinkedHashSet drops duplicates but keeps the first-seen order, for example [acne,
        // wrinkle, acne] gives [acne, wrinkle]. At most 50 features are reported.
        final List<String> uniqueFeatures = Observable.fromIterable(new LinkedHashSet<>(features)).take(50L).to(Observables.toList());
        final int size = uniqueFeatures.size();
        // One report object is prepared per feature with only its engineFeature set, and the
        // engine fills in the rest.
        final SkinCare3.SkinFeatureReport[] reports = new SkinCare3.SkinFeatureReport[size];
        for (int i = 0; i < size; i++) {
            reports[i] = new SkinCare3.SkinFeatureReport();
            reports[i].engineFeature = uniqueFeatures.get(i);
        }
        // wrapBitmap is always paired with swapColorChannelsAndRelease in a finally block, so the
        // buffer is handed back even when the engine call throws.
        final CImageBuffer buffer = ImageBufferBridge.wrapBitmap(originalPicture);
        try {
            Preconditions.checkState(skinCareAI.getSkinAnalysisAIReport(buffer, faceAlignData, reports), "get skin analysis report failed");
        } finally {
            ImageBufferBridge.swapColorChannelsAndRelease(buffer);
        }
        // The event is sent only after the engine call succeeds.
        new MCSDKSkincareDetectCompleteEvent(uniqueFeatures).send();
        // The conversion runs synchronously on the analysis thread. The features count as analyzed
        // only once the whole list has been built.
        return Observable.fromArray(reports)
                .map(this::toSkinAnalysisData)
                .toList()
                .doOnSuccess(reportList -> analyzedFeatures.addAll(uniqueFeatures));
    }

    /**
     * A preset score keyed by the engine feature name replaces the engine's uiScore. For example,
     * wrinkle=80 in the ini file always reports 80.
     */
    private SkinAnalysisData toSkinAnalysisData(SkinCare3.SkinFeatureReport report) {
        final String feature = report.engineFeature;
        final int score;
        if (presetScores.containsKey(feature)) {
            score = presetScores.get(feature);
        } else {
            score = report.uiScore;
        }
        return new SkinAnalysisData(feature, score);
    }

    /**
     * Needs only a successful setImage and does not depend on getReports. The engine fills three
     * codes, in order full face, T-zone and U-zone, which SkinType.fromCode maps.
     */
    private SingleSource<ImmutableList<SkinTypeAnalysisData>> getSkinTypesInternal() {
        if (!premiumEnabled) {
            throw new UnsupportedOperationException("Doesn't have a valid license.");
        }
        checkBitmapValid();
        final CImageBuffer buffer = ImageBufferBridge.wrapBitmap(originalPicture);
        final int[] skinTypes = new int[3];
        try {
            Preconditions.checkState(skinCareAI.getSkinTypeReport(buffer, faceAlignData, redNessCheckEnabled, skinTypes),
                    "get skin type analysis report failed");
        } finally {
            ImageBufferBridge.swapColorChannelsAndRelease(buffer);
        }
        return Single.just(ImmutableList.of(new SkinTypeAnalysisData("FullFace", SkinType.fromCode(skinTypes[0])),
                new SkinTypeAnalysisData("T-Zone", SkinType.fromCode(skinTypes[1])),
                new SkinTypeAnalysisData("U-Zone", SkinType.fromCode(skinTypes[2]))));
    }

    /**
     * Draws on a copy so that originalPicture stays unmarked for later reports. The watermark step
     * runs after the engine has drawn.
     */
    private Bitmap getSkinTypeAnalyzedImageInternal() {
        final String[] features = {"skin_type"};
        checkBitmapValid();
        final Bitmap bitmap = Bitmaps.copy(originalPicture);
        final CImageBuffer buffer = ImageBufferBridge.wrapBitmap(bitmap);
        try {
            Preconditions.checkState(skinCareAI.showSkinAnalysisAIResult(buffer, features), "get analyzed image failed");
        } finally {
            ImageBufferBridge.swapColorChannelsAndRelease(buffer);
        }
        WatermarkBlender.drawWatermark(bitmap);
        return bitmap;
    }

    /**
     * Only features that getReports has already analyzed for the current image may be drawn. The
     * feature checks run before checkBitmapValid, so after a new setImage the not-analyzed error
     * comes first.
     */
    private Bitmap getAnalyzedImageInternal(List<String> features) {
        if (!availableFeatures.containsAll(features)) {
            throw new IllegalArgumentException("Contains unsupported features.");
        }
        if (!analyzedFeatures.containsAll(features)) {
            throw new IllegalArgumentException("Contains feature that didn't be analyzed yet.");
        }
        // The list is deduplicated in first-seen order and capped at 50, the same way as in
        // getReportsInternal.
        final String[] uniqueFeatures = Observable.fromIterable(new LinkedHashSet<>(features)).take(50L).to(Observables.toArray(String[].class));
        checkBitmapValid();
        final Bitmap bitmap = Bitmaps.copy(originalPicture);
        final CImageBuffer buffer = ImageBufferBridge.wrapBitmap(bitmap);
        try {
            Preconditions.checkState(skinCareAI.showSkinAnalysisAIResult(buffer, uniqueFeatures), "get analyzed image failed");
        } finally {
            ImageBufferBridge.swapColorChannelsAndRelease(buffer);
        }
        WatermarkBlender.drawWatermark(bitmap);
        return bitmap;
    }

    /**
     * Runs on the analysis thread. The old bitmap is recycled and replaced by the copy setImage
     * made, so the caller's bitmap is never kept or recycled here. Analysis state is cleared before
     * the new image is analyzed, so a failed setImage leaves no features analyzed.
     */
    private void setImageInternal(Bitmap image) {
        // The previous copy is recycled before it is replaced, so each new image releases the last
        // one's pixels.
        final Bitmap oldPicture = originalPicture;
        if (oldPicture != null && !oldPicture.isRecycled()) {
            originalPicture.recycle();
        }
        originalPicture = image;
        // The state is cleared and the engine reset before the new analysis. Results from the old
        // image therefore cannot mix with the new one, even if analysis fails.
        analyzedFeatures.clear();
        faceAlignData = null;
        Preconditions.checkState(skinCareAI.resetSkinAnalysis(), "reset skin analysis failed");
        final CImageBuffer buffer = ImageBufferBridge.wrapBitmap(originalPicture);
        try {
            // The field is set before the engine call so that the same object is both filled and
            // kept.
            final SkinCareFaceAlignData alignData = faceAlignData = new SkinCareFaceAlignData();
            // On failure the engine fills three quality codes: face area, face frontal and
            // lighting. Face area is accepted only at 3, frontal only at 2, and lighting at 2 or
            // 3.
            final int[] qualities = new int[3];
            if (!skinCareAI.analyzeSkinCareImage(buffer, alignData, qualities)) {
                final Collection<String> badItems = new ArrayList<>();
                final int faceArea = qualities[0];
                if (faceArea != 3) {
                    Log.e(TAG, "bad face area quality=" + faceArea);
                    badItems.add(" face area");
                }
                final int faceFrontal = qualities[1];
                if (faceFrontal != 2) {
                    Log.e(TAG, "bad face frontal quality=" + faceFrontal);
                    badItems.add(" face frontal");
                }
                final int lighting = qualities[2];
                if (lighting != 2 && lighting != 3) {
                    Log.e(TAG, "bad lighting quality=" + lighting);
                    badItems.add(" lighting");
                }
                // Each bad item starts with a space and the items are joined with commas. Face
                // area 1 and frontal 0, for example, give "Bad face area, face frontal quality".
                final String message = "Bad" + Joiner.on(',').join(badItems) + " quality";
                throw new IllegalStateException("Analyze image failed. " + message);
            }
        } catch (Throwable throwable) {
            // Any failure, including the quality exception above, leaves faceAlignData null.
            // originalPicture still holds the new image.
            faceAlignData = null;
            throw Unchecked.propagate(throwable);
        } finally {
            ImageBufferBridge.swapColorChannelsAndRelease(buffer);
        }
    }

    /**
     * Runs on the analysis thread from onDestroyed. Afterwards checkBitmapValid fails for every
     * request.
     */
    private void releaseImage() {
        final Bitmap picture = originalPicture;
        if (picture != null) {
            picture.recycle();
            originalPicture = null;
        }
    }

    /**
     * Get the marked image of the analyzed features.
     *
     * @param features interested features
     * @param callback {@link GetAnalyzedImageCallback}
     */
    public final void getAnalyzedImage(List<String> features, GetAnalyzedImageCallback callback) {
        // Only the null checks run on the caller's thread. Every other error, including
        // unsupported or unanalyzed features, arrives through onFailure on the main thread.
        Objects.requireNonNull(features, "features can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        final GetAnalyzedImageCallback proxyCallback = Proxies.newProxy(GetAnalyzedImageCallback.class, callback);
        Log.debug(TAG, "[getAnalyzedImage] start");
        final Disposable disposable = Single.fromCallable(() -> getAnalyzedImageInternal(features))
                .subscribeOn(analysisScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Log.debug(TAG, "[getAnalyzedImage] succeeded");
                            proxyCallback.onSuccess(bitmap);
                        },
                        throwable -> {
                            Log.error(TAG, "[getAnalyzedImage] failed", throwable);
                            proxyCallback.onFailure(throwable);
                        }
                );
        // The disposable is kept in PerfectLib.taskDisposables rather than returned to the caller.
        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Get available features.
     *
     * @return a list of available features
     */
    public final List<String> getAvailableFeatures() {
        // The same immutable list is handed out on every call.
        return availableFeatures;
    }

    /**
     * Get the unified overall score
     *
     * @param callback {@link GetOverallScoreCallback}
     */
    public final void getOverallScore(GetOverallScoreCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");

        final GetOverallScoreCallback proxyCallback = Proxies.newProxy(GetOverallScoreCallback.class, callback);
        Log.debug(TAG, "[getOverallScore] start");
        // The score reflects only the features reported since the last setImage, because the
        // report is computed from analyzedFeatures.
        final Disposable disposable = Single.fromCallable(this::getOverallReport)
                .subscribeOn(analysisScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        report -> {
                            Log.debug(TAG, "[getOverallScore] succeeded");
                            proxyCallback.onSuccess(report.overallScore, report.skinAge);
                        },
                        throwable -> {
                            Log.error(TAG, "[getOverallScore] failed", throwable);
                            proxyCallback.onFailure(throwable);
                        }
                );
        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Get the detail report of the analyzed features.
     *
     * @param features interested features
     * @param callback {@link GetReportsCallback}
     */
    public final void getReports(List<String> features, GetReportsCallback callback) {
        Objects.requireNonNull(features, "features can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        final GetReportsCallback proxyCallback = Proxies.newProxy(GetReportsCallback.class, callback);
        Log.debug(TAG, "[getReports] start");
        // defer is used because getReportsInternal returns a SingleSource. Exceptions it throws
        // still become onError on the analysis thread.
        final Disposable disposable = Single.defer(() -> getReportsInternal(features))
                .subscribeOn(analysisScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        reportList -> {
                            Log.debug(TAG, "[getReports] succeeded");
                            proxyCallback.onSuccess(reportList);
                        },
                        throwable -> {
                            Log.error(TAG, "[getReports] failed", throwable);
                            proxyCallback.onFailure(throwable);
                        }
                );
        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Get the marked image of the skin type analysis.
     *
     * @param callback {@link GetSkinTypeAnalyzedImageCallback}
     */
    public final void getSkinTypeAnalyzedImage(GetSkinTypeAnalyzedImageCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");

        final GetSkinTypeAnalyzedImageCallback proxyCallback = Proxies.newProxy(GetSkinTypeAnalyzedImageCallback.class, callback);
        Log.debug(TAG, "[getSkinTypeAnalyzedImage] start");
        // Fails through onFailure when no valid image has been set.
        final Disposable disposable = Single.fromCallable(this::getSkinTypeAnalyzedImageInternal)
                .subscribeOn(analysisScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Log.debug(TAG, "[getSkinTypeAnalyzedImage] succeeded");
                            proxyCallback.onSuccess(bitmap);
                        },
                        throwable -> {
                            Log.error(TAG, "[getSkinTypeAnalyzedImage] failed", throwable);
                            proxyCallback.onFailure(throwable);
                        }
                );
        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Get the skin types of the full face, the T-zone and the U-zone.
     *
     * @param callback {@link GetSkinTypesCallback}
     */
    public final void getSkinTypes(GetSkinTypesCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");

        final GetSkinTypesCallback proxyCallback = Proxies.newProxy(GetSkinTypesCallback.class, callback);
        Log.debug(TAG, "[getSkinTypes] start");
        // A missing license makes getSkinTypesInternal throw, and defer turns that into onFailure.
        final Disposable disposable = Single.defer(this::getSkinTypesInternal)
                .subscribeOn(analysisScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        skinTypeList -> {
                            Log.debug(TAG, "[getSkinTypes] succeeded");
                            proxyCallback.onSuccess(skinTypeList);
                        },
                        throwable -> {
                            Log.error(TAG, "[getSkinTypes] failed", throwable);
                            proxyCallback.onFailure(throwable);
                        }
                );
        PerfectLib.taskDisposables.add(disposable);
    }

    @Override
    public final void onCameraOpened(boolean isMirrored, int displayRotation, int facing, int outputFormat) {
        // Called on a worker thread. The rotation is updated after the new parameters are stored,
        // so it is computed from them.
        Threads.assertWorkerThread();

        livePreviewHelper.setCameraParams(isMirrored, displayRotation, facing, outputFormat);
        livePreviewHelper.updateRotation();
    }

    @Override
    public final void onCreated() {
        // Only asserts the thread, as onStarted and onStopped also do.
        Threads.assertMainThread();
    }

    @Override
    public final void onDestroyed() {
        Threads.assertMainThread();

        // The frame thread is stopped first, so no new frames reach the engine. The release is
        // queued on the analysis scheduler behind any pending tasks, so a bitmap in use by a
        // running task is not recycled under it. A failure is only logged.
        frameThread.quit();
        // release the cached image on the analysis thread
        Completable.fromAction(this::releaseImage)
                .subscribeOn(analysisScheduler)
                .subscribe(new CallbackCompletableObserver(
                        throwable -> Log.e(TAG, "release originalPicture failed"), Functions.EMPTY_ACTION));
    }

    @Override
    public final void onPaused() {
        Threads.assertMainThread();
        // Called on the main thread. It stops the helper's listening, and onResumed starts it
        // again.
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

    @Override
    public final void sendCameraBuffer(CameraFrame cameraFrame) {
        // Runs on a worker thread. The frame thread receives the frame, and the renderer then runs
        // on this calling thread.
        Threads.assertWorkerThread();

        final FrameProcessingThread.Frame frame = new FrameProcessingThread.Frame();
        frame.data = cameraFrame.data;
        frame.width = cameraFrame.width;
        frame.height = cameraFrame.height;
        // timestamp is fixed at -1 and sequence is left unset here. processFrame takes a negative
        // sequence to mean it should use the helper's orientation.
        frame.timestamp = -1;
        // The frame's released field carries the camera frame's mirrored flag. processFrame passes
        // it to tracking, and the Nop renderer resets its toast timer when it turns on.
        frame.released = cameraFrame.mirrored;
        frameThread.submit(frame);
        smoothRenderer.render(frame, developerMode);
    }

    /**
     * load image from bitmap, it would replace the original image.
     *
     * @param image    user selected image
     * @param callback {@link SetImageCallback}
     */
    public final void setImage(Bitmap image, SetImageCallback callback) {
        Objects.requireNonNull(image, "image can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        final SetImageCallback proxyCallback = Proxies.newProxy(SetImageCallback.class, callback);
        Log.debug(TAG, "[setImage] start");
        // The copy is taken on the caller's thread before the task is queued, so later changes to
        // the caller's bitmap do not reach the analysis.
        final Bitmap copiedImage = Bitmaps.copy(image);
        final Disposable disposable = Completable.fromAction(() -> setImageInternal(copiedImage))
                .subscribeOn(analysisScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            Log.debug(TAG, "[setImage] succeeded");
                            proxyCallback.onSuccess();
                        },
                        throwable -> {
                            Log.error(TAG, "[setImage] failed", throwable);
                            proxyCallback.onFailure(throwable);
                        }
                );
        PerfectLib.taskDisposables.add(disposable);
    }

    public final void setSkinAnalysisCallback(SkinAnalysisCallback callback) {
        Threads.assertMainThread();
        // The field is volatile, so the frame thread sees the new callback on its next frame.
        // Passing null stops the posting.
        frameThread.setAnalysisCallback(callback);
    }

    /**
     * features must be non-null, while a null color map is stored as an empty map. Consumers
     * therefore never null-check either field.
     */
    static final class FeatureInfo {
        final List<String> features;
        final Map<String, String> featureColors;

        FeatureInfo(List<String> features, Map<String, String> featureColors) {
            Objects.requireNonNull(features);
            this.features = features;
            this.featureColors = MoreCollections.nullToEmptyMap(featureColors);
        }
    }

    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface SkinAnalysisCallback {
        /**
         * Called with a copy of one frame's face quality and lighting results.
         */
        void onAnalyze(SkinCareQualityCheck result);
    }

    /**
     * For each frame it tracks the face, reads the quality and lighting results into two reused
     * objects, and posts copies to the callback. The copies are needed because the next frame
     * overwrites the reused objects.
     */
    static final class SkinCareFrameProcessingThread extends FrameProcessingThread {
        private final CUISkinCareAI skinCareEngine;
        private final LivePreviewHelper previewHelper;
        /**
         * Reused on every frame and touched only on this thread.
         */
        private final SkinCare3.SkinCareCheckResult checkResult = new SkinCare3.SkinCareCheckResult();
        private final SkinCare3.BadLightingReport lightingReport = new SkinCare3.BadLightingReport();
        /**
         * Written on the main thread by setAnalysisCallback and read on this thread, hence
         * volatile.
         */
        private volatile SkinAnalysisCallback analysisCallback;

        public SkinCareFrameProcessingThread(CUISkinCareAI skinCareEngine, LivePreviewHelper previewHelper) {
            super("SkinCareFrameProcessingThread");
            this.skinCareEngine = skinCareEngine;
            this.previewHelper = previewHelper;
        }

        @Override
        protected final void processFrame(Frame frame) {
            // mirror holds the negation and !mirror is what gets passed, so the engine receives
            // previewHelper.isMirrored() itself.
            final boolean mirror = !previewHelper.isMirrored();
            // A non-negative frame.sequence is taken as the rotation, and any negative value falls
            // back to the helper's current orientation.
            final int rotation = frame.sequence < 0 ? previewHelper.getOrientation() : frame.sequence;
            skinCareEngine.trackYUV420Biplanar(frame.data, frame.width, frame.height, rotation, !mirror, frame.released);

            skinCareEngine.getSkinCareCheckResult(checkResult);
            skinCareEngine.getBadLightingReport(lightingReport);
            // The volatile field is read once, so the null check and the post use the same
            // callback even if it changes mid-frame.
            final SkinAnalysisCallback cb = analysisCallback;
            if (cb != null) {
                // Copying the results here keeps the posted check stable while this thread moves
                // on to the next frame.
                final SkinCareQualityCheck check = new SkinCareQualityCheck(new SkinCare3.SkinCareCheckResult(checkResult), new SkinCare3.BadLightingReport(lightingReport));
                PfCommons.post(() -> cb.onAnalyze(check));
            }
        }

        final void setAnalysisCallback(SkinAnalysisCallback callback) {
            this.analysisCallback = callback;
        }
    }

    final static class Preferences {
        /**
         * Both values are stored as JSON strings under the FEATURE_LIST and FEATURE_COLOR_MAP
         * keys.
         */
        private static BasicPreferences preferences = new BasicPreferences(DatabaseSharedPreferences.getInstance("SkinCare3Preferences"));

        private Preferences() {
        }

        static List<String> getFeatureList() {
            // When the key is absent the string is null, and Gson returns null for null input.
            // queryFeatureInfo then treats the cache as empty.
            final String str = preferences.getString("FEATURE_LIST", null);
            final List<String> featureList = GsonHelper.GSON.fromJson(str, new TypeToken<List<String>>() {
            }.getType());
            return featureList;
        }

        @SuppressLint("ApplySharedPref")
        static void saveFeatureList(List<String> featureList) {
            // commit() writes synchronously instead of using apply(), and that is what the
            // ApplySharedPref lint warning is suppressed for.
            preferences.edit().putString("FEATURE_LIST", GsonHelper.GSON.toJson(featureList)).commit();
        }

        @SuppressLint("ApplySharedPref")
        static void saveFeatureColors(Map<String, String> featureColorMap) {
            // A null map is serialized as JSON null, which getFeatureColors reads back as null.
            preferences.edit().putString("FEATURE_COLOR_MAP", GsonHelper.GSON.toJson(featureColorMap)).commit();
        }

        static Map<String, String> getFeatureColors() {
            final String str = preferences.getString("FEATURE_COLOR_MAP", null);
            final Map<String, String> featureColorMap = GsonHelper.GSON.fromJson(str, new TypeToken<Map<String, String>>() {
            }.getType());
            return featureColorMap;
        }
    }

    /**
     * The callback interface for {@link #getAnalyzedImage(List, GetAnalyzedImageCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetAnalyzedImageCallback {
        /**
         * @param image the marked image with analyzed features
         */
        void onSuccess(Bitmap image);

        /**
         * @param throwable SDK occurrs an error
         */
        void onFailure(Throwable throwable);
    }

    /**
     * The callback interface for {@link #getOverallScore(GetOverallScoreCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetOverallScoreCallback {
        /**
         * @param overallScore the unified overall score
         * @param skinAge      the skin age
         */
        void onSuccess(int overallScore, int skinAge);

        /**
         * @param throwable SDK occurrs an error
         */
        void onFailure(Throwable throwable);
    }

    /**
     * The callback interface for {@link #getReports(List, GetReportsCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetReportsCallback {
        /**
         * @param reportList the analyzed reports
         */
        void onSuccess(List<SkinAnalysisData> reportList);

        /**
         * @param throwable SDK occurrs an error
         */
        void onFailure(Throwable throwable);
    }

    /**
     * The callback interface for {@link #getSkinTypeAnalyzedImage(GetSkinTypeAnalyzedImageCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetSkinTypeAnalyzedImageCallback {
        /**
         * @param image the marked image for the skin type
         */
        void onSuccess(Bitmap image);

        /**
         * @param throwable SDK occurrs an error
         */
        void onFailure(Throwable throwable);
    }

    /**
     * The callback interface for {@link #getSkinTypes(GetSkinTypesCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetSkinTypesCallback {
        /**
         * @param skinTypeList the analyzed skin types
         */
        void onSuccess(List<SkinTypeAnalysisData> skinTypeList);

        /**
         * @param throwable SDK occurrs an error
         */
        void onFailure(Throwable throwable);
    }

    /**
     * The callback interface for {@link #setImage(Bitmap, SetImageCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface SetImageCallback {
        /**
         * Called on the main thread once the new image has been analyzed. The report and image
         * getters can be used from then on.
         */
        void onSuccess();

        /**
         * Called on the main thread when the copy fails to analyze, for example because of a bad
         * face area, frontal pose or lighting. The image is still stored, but analyzedFeatures
         * stays empty.
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Called once per camera frame from sendCameraBuffer, on the calling thread.
     */
    interface SkinSmoothRenderer {
        void render(FrameProcessingThread.Frame frame, boolean developerMode);

        final class Nop implements SkinSmoothRenderer {
            /**
             * After a toast is shown, frames within the next 10 seconds show none. The first frame
             * after that window shows it again.
             */
            private static final long TOAST_INTERVAL_NANOS = TimeUnit.SECONDS.toNanos(10);
            private volatile long lastToastNanos;
            /**
             * Keeps the previous frame's released flag, so a change from off to on can be
             * detected.
             */
            private volatile boolean lastReleased;

            @Override
            public final void render(FrameProcessingThread.Frame frame, boolean developerMode) {
                if (developerMode) {
                    // A frame whose released flag turns on resets the timer, so the toast shows
                    // again at once.
                    if (frame.released && !lastReleased) {
                        lastToastNanos = 0;
                    }
                    lastReleased = frame.released;
                    // The interval starts when a toast is shown, so a steady stream of frames
                    // produces at most one toast per 10 seconds.
                    if ((System.nanoTime() - lastToastNanos) > TOAST_INTERVAL_NANOS) {
                        ToastUtils.showToast("DEVELOPER MODE");
                        lastToastNanos = System.nanoTime();
                    }
                }
            }
        }
    }

    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        /**
         * Called on the main thread with an instance whose models are loaded and whose
         * availableFeatures is final.
         */
        void onSuccess(SkinCare skinCare);

        /**
         * Called on the main thread. The cause can be a missing license, a missing module, a
         * failed feature query or a ModuleLoadFailedException.
         */
        void onFailure(Throwable throwable);
    }
}
