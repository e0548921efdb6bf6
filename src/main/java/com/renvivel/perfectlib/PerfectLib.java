/*
 * Drives the SDK's life cycle through static entry points and shared static state. init moves the
 * state to INITIALIZING and waits for any earlier release future to settle. It then runs
 * initialize, an RxJava chain on the io scheduler that loads the configuration, fetches or reuses
 * the init response, reads effect flags from preferences, sets up the database, handlers and
 * preloaded content, and works out the licensed functionalities before finishing on the main
 * thread. release waits on the current init future, runs the teardown chain and then resets the
 * shared fields. initFuture and releaseFuture make each cycle wait for the other, and most public
 * getters and setters require INITIALIZED.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torletro.clgpuimage.GPUImageRenderer;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.guava.FluentFuture;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.common.io.IO;
import com.renvivel.common.logger.FileLogger;
import com.renvivel.common.opengl.GLInfo;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.rx.RxErrorHandler;
import com.renvivel.common.rx.Singles;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.developermode.WatermarkBlender;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.exceptions.HttpCacheNotInstalledException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.InternalDebugHelper;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.InternalHelper;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.internal.ModuleTask;
import com.renvivel.perfectlib.makeupcam.video.VideoRecorder;
import com.renvivel.perfectlib.ymk.ConfigLoader;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.clflurry.CLFlurryAgentHelper;
import com.renvivel.perfectlib.ymk.clflurry.UsageEvent;
import com.renvivel.perfectlib.ymk.kernelctrl.TestConfigHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskRunner;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.QuickLaunchPreferenceHelper;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.util.concurrent.FutureCallback;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;
import com.renvivel.thirdparty.io.reactivex.plugins.RxJavaPlugins;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;
import com.renvivel.uma.countly.EventQueueConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

@Keep
@KeepPublicClassMembers
public final class PerfectLib {
    private static final String TAG = "PerfectLib";

    /**
     * Set by the first init that starts a new cycle, so Globals.initSdk and the RxJavaPlugins
     * error handler are installed once; release does not clear it, and it is only touched on the
     * main thread that init asserts.
     */
    private static boolean loggerInitialized;

    /**
     * init moves RELEASED or RELEASING to INITIALIZING. finishInitialization then sets INITIALIZED
     * and failInitialization sets RELEASED, each only if a release has not meanwhile set
     * RELEASING. release moves INITIALIZED or INITIALIZING to RELEASING, and both finishRelease
     * and failRelease end in RELEASED.
     */
    @Keep
    @KeepPublicClassMembers
    public enum State {
        INITIALIZED,
        INITIALIZING,
        RELEASED,
        RELEASING,
    }

    /**
     * Both methods receive the wrapper's failures map, which recordFailure fills per functionality
     * name, so a successful init can still report entries. addInitialCallback posts these calls
     * through PfCommons.post.
     */
    @Keep
    @KeepPublicClassMembers
    public interface InitialCallback {
        void onInitialized(Set<Functionality> enabledFunctionalities, Map<String, Throwable> errors);
        void onFailure(Throwable throwable, Map<String, Throwable> errors);
    }

    /**
     * addReleaseCallback calls onReleased whether the release succeeded or failed, so no release
     * error ever reaches the caller.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback {
        void onReleased();
    }

    /**
     * Pairs a path with whether it names an asset or a plain file. The path goes through
     * IO.normalizePath at construction, and a null path throws NullPointerException from either
     * factory.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class ModelPath {
        final String path;
        final boolean fromAssets;

        private ModelPath(boolean fromAssets, String path) {
            this.fromAssets = fromAssets;
            this.path = IO.normalizePath(Objects.requireNonNull(path));
        }

        /**
         * assets gives the null check a message; file relies on the constructor's requireNonNull,
         * which has none.
         */
        public static ModelPath assets(String path) {
            return new ModelPath(true, Objects.requireNonNull(path, "path can't be null"));
        }

        public static ModelPath file(String path) {
            return new ModelPath(false, path);
        }

        /**
         * Prints the flag as isAssets together with the normalized path, in MoreObjects'
         * ModelPath{isAssets=..., path=...} form.
         */
        @Override
        public final String toString() {
            return MoreObjects.toStringHelper("ModelPath")
                    .add("isAssets", fromAssets)
                    .add("path", path)
                    .toString();
        }
    }

    /**
     * Pairs the caller's callback with a concurrent map of per-functionality failures. init builds
     * it before anything else, so a null callback throws even off the main thread. initialize
     * passes the same wrapper to ContentPreloader, and the map it fills is what both callback
     * methods receive.
     */
    static class InitialCallbackWrapper {
        final Map<String, Throwable> failures = new ConcurrentHashMap<>();
        final InitialCallback callback;

        InitialCallbackWrapper(InitialCallback initialCallback) {
            Objects.requireNonNull(initialCallback, "initialCallback can't be null!");
            // addInitialCallback invokes the object Proxies.newProxy builds here, not the caller's
            // object.
            callback = Proxies.newProxy(InitialCallback.class, initialCallback);
        }

        /**
         * Keeps the first error stored for a name. The containsKey check stops a later failure for
         * the same functionality from replacing it.
         */
        void recordFailure(String functionality, Throwable error) {
            if (!failures.containsKey(functionality)) {
                failures.put(functionality, error);
            }
        }
    }

    /**
     * Flag sets that loadEffectSettings reads from two separate groups of preference keys.
     * getAvailableFunctionalities then narrows them in place to what is licensed, and release
     * replaces both with fresh ApplyEffectParams.
     */
    static volatile ApplyEffectParams effectParams = new ApplyEffectParams();
    static volatile ApplyEffectParams photoMakeupParams = new ApplyEffectParams();
    /**
     * Built from preferences in loadEffectSettings and replaced with an empty instance on release.
     */
    static volatile HandFunctionalities handFunctionalities = new HandFunctionalities();
    /**
     * finishInitialization publishes the immutable set from getAvailableFunctionalities here just
     * before initFuture completes; release empties it.
     */
    static volatile Set<Functionality> availableFunctionalities = Collections.emptySet();
    /**
     * finishInitialization reads this from a preference string set on every successful init.
     */
    static volatile Set<String> enabledAiFaceConditions = Collections.emptySet();
    /**
     * loadEffectSettings loads this from preferences, defaulting to empty, and release clears it.
     */
    static volatile Set<String> blockedFeatureNames = Collections.emptySet();
    /**
     * Holds the Configuration given to init only after init succeeds; before that, and after
     * release, it is Configuration.DEFAULT.
     */
    static volatile Configuration configuration = Configuration.DEFAULT;
    /**
     * Not tied to the life cycle: setDownloadCacheStrategy needs no init, and release leaves the
     * value in place.
     */
    static volatile DownloadCacheStrategy downloadCacheStrategy = DownloadCacheStrategy.CACHE_FIRST;
    /**
     * The teardown chain disposes this set and finishInitialization swaps in a new one. A disposed
     * CompositeDisposable also disposes anything added to it later, so the swap is what lets tasks
     * be tracked again after a re-init.
     */
    static volatile CompositeDisposable taskDisposables = new CompositeDisposable();
    /**
     * Volatile, so any thread reads the latest value; it is written by init and release and by the
     * main-thread finish and fail handlers.
     */
    static volatile State state = State.RELEASED;
    /**
     * loadEffectSettings reads this from a preference (default true), and release sets it back to
     * false together with the next two flags.
     */
    static volatile boolean cameraFeatureEnabled;
    /**
     * True only when the camera flag's preference key and a second key are both true.
     */
    static volatile boolean faceFeaturesEnabled;
    /**
     * The only flag in loadEffectSettings that defaults to false when its key is absent.
     */
    static volatile boolean developerModeEnabled;
    /**
     * Release sets this back to null.
     */
    static volatile File cacheDirectory;
    /** How the camera's video recorder encodes; the recorder's defaults. */
    static volatile VideoRecorder.Config recorderConfig = new VideoRecorder.Config();
    /**
     * Skin care's licensed extras: the premium analyses (skin types) and the redness check in
     * them. No licence the init response gives grants them, so they stay off (unlicensed).
     */
    static volatile boolean premiumEnabled;
    static volatile boolean rednessCheckEnabled;
    /** Skin emulation's licence and the emulation features it grants; unlicensed and none unless granted. */
    static volatile boolean licensed;
    static volatile Set<String> features = Collections.emptySet();
    static volatile Settings settings = new Settings();

    /** What SkinEmulation reads when it is created: whether its rendered preview is mirrored. */
    static final class Settings {
        volatile boolean mirrored;
    }
    // Should only be accessed from main thread.
    private static ListenableFuture<Set<Functionality>> initFuture =
            Futures.immediateFuture(Collections.<Functionality>emptySet());

    // Should only be accessed from main thread.
    private static ListenableFuture<Object> releaseFuture =
            Futures.immediateFuture("PerfectLib");

    /**
     * A new future is made each time the teardown chain is built with product-handler support, and
     * it is handed to CacheCleaner.cleanUp. init cancels it with cancel(false), which does not
     * interrupt. It starts already completed, so the first cancel does nothing.
     */
    private static volatile ListenableFuture<Object> pendingTaskFuture =
            Futures.immediateFuture("PerfectLib");

    /**
     * initHandlers calls start() at the end of init, and preload calls execute() after the
     * teardown steps on every release.
     */
    static final ModuleTask sdkLifecycle = ModuleTask.create();

    private PerfectLib() {
    }

    /**
     * Only INITIALIZED counts, so calls made during INITIALIZING or RELEASING are rejected by
     * ensureInitialized.
     */
    static boolean isInitialized() {
        return PerfectLib.state == State.INITIALIZED;
    }

    /**
     * Teardown sequence run by releaseInternal: start the prefetch task, run the handler releases
     * and cache clean-up from buildInitCompletable, execute sdkLifecycle, then inject through
     * BdInjectorHolder. The first step and the last two have no error handler, so an error there
     * reaches failRelease. subscribeOn(io) makes the whole chain start on an io thread.
     */
    static Completable preload() {
        // A method reference evaluates its receiver at once, so the task manager helper is fetched
        // when preload is called, not when the chain is subscribed.
        Completable completable = Completable.fromAction(NetworkTaskManagerHolder.getTaskManagerHelper()::startPrefetchTask);
        completable = completable.andThen(buildInitCompletable());
        completable = completable.andThen(
                Completable.fromAction(sdkLifecycle::execute)
        );
        completable = completable.andThen(
                Completable.fromAction(BdInjectorHolder::inject)
        );

        return completable.subscribeOn(Schedulers.io());
    }

    /**
     * Each teardown step has an error handler that only logs and hands back Completable.complete(); none
     * of them rethrows. Handlers are reached by reflection on method and class names, so renaming
     * release, cleanUp or TutorialHandler breaks only at run time.
     */
    private static Completable buildInitCompletable() {
        Completable completable = Completable.complete();
        // Each onErrorResumeNext wraps the whole chain built so far. An error is therefore logged
        // by the first handler after the failing step, and the later steps still run.
        if (ModuleConfig.supportProductHandler) {
            // invoke(null) requires release to be a static method with no parameters; any
            // exception it throws arrives wrapped in InvocationTargetException.
            completable = completable
                    .andThen(Completable.fromAction(() -> SkuHandler.class.getDeclaredMethod("release").invoke(null)))
                    .onErrorResumeNext(error -> {
                        Log.error(TAG, "skuHandler::release", error);
                        return Completable.complete();
                    });
            completable = completable
                    .andThen(Completable.fromAction(() -> LookHandler.class.getDeclaredMethod("release").invoke(null)))
                    .onErrorResumeNext(error -> {
                        Log.error(TAG, "lookHandler::release", error);
                        return Completable.complete();
                    });

            if (ModuleConfig.supportTutorial) {
                completable = completable
                        .andThen(Completable.fromAction(() -> Class.forName("com.renvivel.perfectlib.TutorialHandler")
                                .getDeclaredMethod("release").invoke(null)))
                        .onErrorResumeNext(error -> {
                            Log.error(TAG, "TutorialHandler::release", error);
                            return Completable.complete();
                        });
            }

            // The future is made and published while the chain is being built, at the start of
            // releaseInternal, so an init that follows can cancel the one this clean-up receives.
            SettableFuture<Object> pendingTaskFuture = SettableFuture.create();
            PerfectLib.pendingTaskFuture = pendingTaskFuture;
            completable = completable.andThen(
                    Completable.defer(() -> cleanUpCache(pendingTaskFuture))
                            .onErrorResumeNext(error -> {
                                Log.error(TAG, "cleanUp", error);
                                return Completable.complete();
                            }));
        }
        completable = completable
                .andThen(Completable.fromAction(taskDisposables::dispose))
                .onErrorResumeNext(error -> {
                    Log.error(TAG, "taskDisposables::dispose", error);
                    return Completable.complete();
                });
        return completable;
    }

    /**
     * Calls CacheCleaner's static cleanUp(int, Future) by reflection with the maximum cache size
     * in MB from preferences and the pending future, and returns the Completable it builds.
     */
    private static Completable cleanUpCache(SettableFuture<Object> future) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        return (Completable) CacheCleaner.class.getDeclaredMethod("cleanUp", int.class, Future.class)
                .invoke(null, PreferenceHelper.getInstance().getMaxCacheSize(), future);
    }

    /**
     * Runs on the thread pool once releaseFuture has settled. doOnComplete actions run inside the
     * chain, so an exception from loadConfiguration or checkFunStickerQuality fails init just as a
     * failing Completable does. Any failure calls CLFlurryAgentHelper.onStop, matching the onStart
     * in loadConfiguration, before failInitialization completes the future exceptionally.
     */
    static void initialize(SettableFuture<Set<Functionality>> future, Configuration configuration,
                                   InitialCallbackWrapper wrapper) {
        // Folders are prepared first on an io thread; errors from the debug config that follows
        // are logged and do not stop init.
        Completable.fromAction(Globals::prepareFolders).subscribeOn(Schedulers.io())
                .andThen(Completable.fromAction(PerfectLib::initDebugConfig).onErrorResumeNext(error -> {
                    Log.error(TAG, "DebugConfig::init.", error);
                    return Completable.complete();
                }))
                .doOnComplete(() -> loadConfiguration(configuration))
                .andThen(Completable.defer(() -> requestInitResponse(configuration)))
                .doOnComplete(PerfectLib::loadEffectSettings)
                .andThen(Completable.defer(() -> initDatabaseAndContent(configuration, wrapper)))
                .doOnComplete(() -> checkFunStickerQuality(configuration))
                .andThen(Completable.defer(() -> setPreviewMode(configuration)))
                .andThen(Single.fromCallable(() -> getAvailableFunctionalities(configuration)))
                .doOnSuccess(Objects::requireNonNull)
                .onErrorResumeNext(error -> Completable.fromAction(CLFlurryAgentHelper::onStop).andThen(Single.<Set<Functionality>>error(error)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(functionalities -> finishInitialization(configuration, future, functionalities),
                        error -> failInitialization(future, error));
    }

    /**
     * InternalHelper.init must run before instance is read. When its logcat flag is on, logcat is
     * forced on at level 2. When its file flag is on, the file logger is restarted in the app's
     * external files directory at level 2. setDebugMode later skips whichever of these the flags
     * forced.
     */
    private static void initDebugConfig() throws FileNotFoundException {
        InternalHelper.init();
        InternalHelper helper = InternalHelper.instance;
        if (helper.logcat) {
            FileLogger.setLogcatEnabled(true);
            FileLogger.setLogcatLevel(2);
        }
        if (helper.file) {
            FileLogger.disableFileLogger();
            FileLogger.enableFileLogger(PfCommons.getContext().getExternalFilesDir(null));
            FileLogger.setFileLoggerLevel(2);
        }
        InternalDebugHelper.init();
    }

    /**
     * Loads configFile, from assets or a file, or the default when configFile is null. An invalid
     * result is rejected with IOException, which fails init. The configuration is then applied,
     * logged with the API key masked, and analytics are started.
     */
    private static void loadConfiguration(Configuration configuration) throws IOException, ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Path configPath = configuration.configFile;
        if (configPath != null) {
            ConfigLoader.load(configPath.isAssets, configPath.path);
        } else {
            ConfigLoader.loadDefault();
        }
        if (!ConfigLoader.config.isValid()) {
            throw new IOException("No valid configuration file.");
        }
        ConfigLoader.apply();
        Log.debug(TAG,
                MoreObjects.toStringHelper("SDK configurations").add("VERSION", getVersion())
                        .add("COUNTLY_ID", ConfigLoader.config.countlyId)
                        .add("COUNTLY_DOMAIN", ConfigLoader.config.countlyDomain)
                        .add("API_KEY", "***")
                        .add("PARAMETER_PLATFORM", ConfigLoader.config.parameterPlatform)
                        .add("PARAMETER_PRODUCT", ConfigLoader.config.parameterProduct)
                        .add("PARAMETER_VERSION", ConfigLoader.config.parameterVersion)
                        .add("PARAMETER_VERSION_TYPE", ConfigLoader.config.parameterVersionType)
                        .add("DOMAINS", ConfigLoader.config.domains).toString());
        Log.debug(TAG, "localeCode=" + SettingHelper.getLocaleCode());
        Log.debug(TAG, "countryCode=" + SettingHelper.getCountryCode());
        // Paired with CLFlurryAgentHelper.onStop in initialize's error path and in
        // releaseInternal.
        CLFlurryAgentHelper.onStart(PfCommons.getContext());
    }

    /**
     * Developer mode is passed to the task manager before the request is made. The request future
     * becomes a Single that saves a successful response to preferences and is then reduced to
     * completion, while every error goes to handleInitResponseError.
     */
    private static Completable requestInitResponse(Configuration configuration) {
        NetworkTaskManagerHolder.getTaskManagerHelper().setDeveloperMode(configuration.developerMode);
        Single<InitResponse> single = Singles.fromFuture(
                FluentFuture.of(NetworkTaskManagerHolder.getNetworkTaskManager().requestInit()),
                CallingThread.ANY);
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        return single.doOnSuccess(preferences::saveInitResponse).ignoreElement().onErrorResumeNext(PerfectLib::handleInitResponseError);
    }

    /**
     * An authorization failure stores its status code under the key and fails init. Any other
     * error lets init go on with the init response already in preferences, but only when the int
     * under that key is 200; otherwise the error is wrapped and fails init. With nothing stored,
     * getInt returns 0, so a first network failure fails init. Example: a failure with code 401
     * stores 401, and a later network error then reads 401, not 200, and also fails.
     */
    private static Completable handleInitResponseError(Throwable error) {
        if (error instanceof AuthorizationFailedException) {
            int statusCode = ((AuthorizationFailedException) error).getStatusCode();
            PreferenceHelper.getInstance().putInt("45619df4-1ce2-41cf-bc62-64d8c0fc00dc", statusCode);
            Log.error(TAG, "[Authorization] server return error");
            return Completable.error(error);
        }
        if (PreferenceHelper.getInstance().getInt("45619df4-1ce2-41cf-bc62-64d8c0fc00dc", 0) == 200) {
            Log.warn(TAG, "[Authorization] get the latest init response failed, use the previous one", error);
            return Completable.complete();
        }
        // Whatever InternalErrorRetriever.wrapNetworkError hands back is thrown and caught at once, so it
        // becomes the error passed on. If it returns null, the throw raises a
        // NullPointerException, which is caught the same way.
        try {
            throw InternalErrorRetriever.wrapNetworkError(error);
        } catch (Throwable networkError) {
            Log.error(TAG, "[Authorization] network error");
            return Completable.error(networkError);
        }
    }

    /**
     * Each flag defaults to true when its key is absent. The three makeup option flags for both
     * parameter sets come from the same PreferenceHelper getters, while every enable flag has its
     * own key per set.
     */
    private static void loadEffectSettings() {
        effectParams.makeupOptionEnabled = PreferenceHelper.getInstance().isMakeupOptionEnabled();
        effectParams.makeupDetailEnabled = PreferenceHelper.getInstance().isMakeupDetailEnabled();
        effectParams.makeupExtraEnabled = PreferenceHelper.getInstance().isMakeupExtraEnabled();
        // Starts true and turns false only when SDK settings exist and their collectData list is
        // null or lacks "consoleReport". Example: collectData ["x"] gives false, and settings null
        // leaves it true.
        boolean needToLogEvents = true;
        effectParams.enableMakeup = PreferenceHelper.getInstance()
                .getBoolean("8c533e4d-8dee-472b-88ae-23958087a236", true);
        effectParams.enableHairDye = PreferenceHelper.getInstance()
                .getBoolean("5392ce5e-fb36-4c65-864a-45e27399802f", true);
        effectParams.enableFunSticker = PreferenceHelper.getInstance()
                .getBoolean("770cb509-08c2-4004-ad1c-fe00050c5155", true);
        effectParams.enableDetailedReshape = PreferenceHelper.getInstance()
                .getBoolean("a5d92b49-599e-4647-94bb-0cb5c4b39b54", true);
        effectParams.enableCubeEyewear = PreferenceHelper.getInstance()
                .getBoolean("db6c20d6-9772-440a-83b5-7c7cd45c22d6", true);
        effectParams.enableReal3DEyewear = PreferenceHelper.getInstance()
                .getBoolean("b354a7ba-9828-44bb-b6b8-e529b1b1a2da", true);
        effectParams.enableEarrings = PreferenceHelper.getInstance()
                .getBoolean("05982a41-e607-43af-a1da-9c9ac30681f8", true);
        effectParams.enableBackground = PreferenceHelper.getInstance()
                .getBoolean("163a3804-45c7-49fa-8fb4-e12c2fe1f99f", true);
        photoMakeupParams.makeupOptionEnabled = PreferenceHelper.getInstance().isMakeupOptionEnabled();
        photoMakeupParams.makeupDetailEnabled = PreferenceHelper.getInstance().isMakeupDetailEnabled();
        photoMakeupParams.makeupExtraEnabled = PreferenceHelper.getInstance().isMakeupExtraEnabled();
        photoMakeupParams.enableMakeup = PreferenceHelper.getInstance()
                .getBoolean("a04adc79-a0ab-4726-bee8-4dc857a8672e", true);
        photoMakeupParams.enableHairDye = PreferenceHelper.getInstance()
                .getBoolean("089d2498-8bf1-411d-bc73-66cd9262897d", true);
        photoMakeupParams.enableDetailedReshape = PreferenceHelper.getInstance()
                .getBoolean("8db48cd5-5537-44a2-9280-347994063ac1", true);
        photoMakeupParams.enableCubeEyewear = PreferenceHelper.getInstance()
                .getBoolean("0e409f66-17cd-4bcd-99f9-f0faaf885790", true);
        photoMakeupParams.enableReal3DEyewear = PreferenceHelper.getInstance()
                .getBoolean("f3162186-d3c4-465b-af95-4da31cb1851a", true);
        photoMakeupParams.enableEarrings = PreferenceHelper.getInstance()
                .getBoolean("5d60e3a7-a146-4cef-bab8-6a00860c29de", true);
        photoMakeupParams.enableBackground = PreferenceHelper.getInstance()
                .getBoolean("93b923b7-81da-4336-a0fb-3d5a1b7a00ba", true);
        Log.debug(TAG, "effectParams=" + effectParams);
        Log.debug(TAG, "photoMakeupParams=" + photoMakeupParams);
        handFunctionalities = new HandFunctionalities(PreferenceHelper.getInstance());
        Log.debug(TAG, "handFunctionalities=" + handFunctionalities);
        cameraFeatureEnabled = PreferenceHelper.getInstance()
                .getBoolean("fabe521a-8db3-4acc-86e2-54fca06645c0", true);
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        // Reads the same first key as cameraFeatureEnabled and also needs the second one, so with
        // the camera flag true and the second key false the result is false.
        faceFeaturesEnabled = preferences.getBoolean("fabe521a-8db3-4acc-86e2-54fca06645c0", true)
                && preferences.getBoolean("c5f8d538-52b0-4ed4-ad25-e2830c2870a4", true);
        developerModeEnabled = PreferenceHelper.getInstance()
                .getBoolean("bfaf5b94-5ed9-4bde-a3f3-59f5f2885dec", false);
        blockedFeatureNames = PreferenceHelper.getInstance()
                .getStringSet("a80035bc-615b-4422-925d-e48d7e79262c", Collections.emptySet());
        InitResponse.AdvSetting settings = PreferenceHelper.getInstance().getSdkSettings();
        // With no SDK settings stored, EventQueueConfig.queueSize is left at whatever value it
        // already had.
        if (settings != null) {
            List<String> collectData = settings.collectData;
            if (collectData == null || !collectData.contains("consoleReport")) {
                needToLogEvents = false;
            }
            Log.debug(TAG, "countlyEventQueueSize=" + settings.countlyEventQueueSize);
            EventQueueConfig.queueSize = settings.countlyEventQueueSize;
        }
        CLFlurryAgentHelper.needToLogEvents = needToLogEvents;
        Log.debug(TAG, "needToLogEvents=" + needToLogEvents);
    }

    /**
     * Does nothing without product-handler support. Otherwise the app must already have installed
     * an HttpResponseCache, or init fails with HttpCacheNotInstalledException. The steps then run
     * in order: database init, a cache-first content update for the configured image source,
     * handler init, and content preload.
     */
    private static Completable initDatabaseAndContent(Configuration configuration, InitialCallbackWrapper wrapper)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (ModuleConfig.supportProductHandler) {
            if (HttpResponseCache.getInstalled() == null) {
                Log.error(TAG,
                        "HttpResponseCache doesn't be installed. Please refer to the doc of android.net.http.HttpResponseCache.");
                throw new HttpCacheNotInstalledException("HttpResponseCache doesn't be installed, please check starting guide.");
            }
            try {
                // Errors here, including the InvocationTargetException that wraps the target's own
                // exception, are logged and rethrown, which fails init.
                YMKDatabase.class.getDeclaredMethod("initDbAndCleanUp").invoke(null);
            } catch (Throwable error) {
                Log.error(TAG, "[initDbAndCleanUp] failed.", error);
                throw error;
            }
            Configuration.ImageSource imageSource = configuration.imageSource;
            Completable completable = (Completable) CacheStrategyContentUpdater.class
                    .getDeclaredMethod("updateCacheFirstThenUpdateContent", Configuration.ImageSource.class)
                    .invoke(null, imageSource);
            // Handlers are set up only after the updater's Completable finishes, and defer keeps
            // the preloader from being built before they are ready.
            return completable.andThen(Completable.fromAction(() -> initHandlers(configuration)))
                    .andThen(Completable.defer(() -> preloadContent(configuration, wrapper)));
        }
        return Completable.complete();
    }

    /**
     * Reached only from initDatabaseAndContent's product-handler branch, so sdkLifecycle.start
     * runs only in builds with that support. LookHandler.init runs before
     * deleteLooksByServerResponse, and TutorialHandler is loaded by name at run time.
     */
    private static void initHandlers(Configuration configuration) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        QuickLaunchPreferenceHelper.init();
        Globals.init();
        Log.debug(TAG, "maxTextureSize=" + GLInfo.maxTextureSize);
        if (TestConfigHelper.getInstance().isEnabled()) {
            Log.debug(TAG, "enable test config");
        }
        if (ModuleConfig.supportProductHandler) {
            SkuHandler.class.getDeclaredMethod("init", Configuration.ImageSource.class)
                    .invoke(null, configuration.imageSource);
            LookHandler.class.getDeclaredMethod("init", Configuration.ImageSource.class)
                    .invoke(null, configuration.imageSource);
            LookHandler.class.getDeclaredMethod("deleteLooksByServerResponse").invoke(null);
            if (ModuleConfig.supportTutorial) {
                Class.forName("com.renvivel.perfectlib.TutorialHandler").getDeclaredMethod("init").invoke(null);
            }
        }
        sdkLifecycle.start();
    }

    /**
     * Skipped when preloadPath is null or its path is empty. Otherwise a ContentPreloader is built
     * by reflection through its four-argument constructor and its preload Completable runs.
     * Failures are logged and swallowed, so preload never fails init, although the wrapper passed
     * in can collect per-functionality errors.
     */
    private static Completable preloadContent(Configuration configuration, InitialCallbackWrapper wrapper)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Path preloadPath = configuration.preloadPath;
        if (preloadPath != null && !TextUtils.isEmpty(preloadPath.path)) {
            Constructor<ContentPreloader> constructor = ContentPreloader.class
                    .getDeclaredConstructor(Path.class, InitialCallbackWrapper.class, Configuration.ImageSource.class,
                            Configuration.FunStickerQuality.class);
            Completable completable = (Completable) ContentPreloader.class.getDeclaredMethod("preload")
                    .invoke(constructor.newInstance(preloadPath, wrapper, configuration.imageSource,
                            configuration.funStickerQuality));
            return completable.onErrorResumeNext(error -> {
                Log.error(TAG, "preload failed.", error);
                return Completable.complete();
            });
        }
        Log.debug(TAG, "preloadPath is empty, ignore preload step");
        return Completable.complete();
    }

    /**
     * The stored quality defaults to SD when no value is stored. Example: on a first run with
     * nothing stored and a configured quality other than SD, looks are deleted through LookHandler
     * and the new name is stored, so the next init with the same configuration skips this step. A
     * stored name that matches no constant makes valueOf throw IllegalArgumentException, which
     * fails init.
     */
    private static void checkFunStickerQuality(Configuration configuration) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        if (Configuration.FunStickerQuality.valueOf(PreferenceHelper.getInstance()
                .getString("FUN_STICKER_QUALITY", Configuration.FunStickerQuality.SD.name()))
                != configuration.funStickerQuality) {
            Log.debug(TAG, "fun sticker quality changed");
            LookHandler.class.getDeclaredMethod("deleteLooksForFunStickerQualityChanged").invoke(null);
            PreferenceHelper.getInstance().putString("FUN_STICKER_QUALITY", configuration.funStickerQuality.name());
        }
    }

    /**
     * Acts only when configuration.previewMode differs from the stored preview mode. SKUs, looks,
     * nail looks and tutorials are then cleared in turn, with each error logged and swallowed.
     * NetworkTaskRunner.setPreviewMode comes last and has no handler after it, so an error there
     * fails init.
     */
    private static Completable setPreviewMode(Configuration configuration) {
        boolean isEnable = configuration.previewMode;
        Log.debug(TAG, "setPreviewMode start. isEnable=" + isEnable);
        if (PreferenceHelper.getInstance().isPreviewMode() == isEnable) {
            Log.debug(TAG, "setPreviewMode (unchanged) end. isEnable=" + isEnable);
            return Completable.complete();
        }
        return Completable.defer(PerfectLib::clearSkus).onErrorResumeNext(error -> {
                    Log.error(TAG, "SkuHandler::clearAllCompletable", error);
                    return Completable.complete();
                })
                .andThen(Completable.defer(PerfectLib::clearLooks)).onErrorResumeNext(error -> {
                    Log.error(TAG, "LookHandler::clearAllCompletable", error);
                    return Completable.complete();
                })
                .andThen(Completable.defer(PerfectLib::clearNailLooks)).onErrorResumeNext(error -> {
                    Log.error(TAG, "NailLookHandler::clearAllCompletable", error);
                    return Completable.complete();
                })
                .andThen(Completable.defer(PerfectLib::clearTutorials)).onErrorResumeNext(error -> {
                    Log.error(TAG, "TutorialHandler::clearAllCompletable", error);
                    return Completable.complete();
                })
                .andThen(Completable.fromAction(() -> {
                    Log.debug(TAG, "clear tutorial finish");
                    NetworkTaskRunner.setPreviewMode(isEnable);
                }))
                .doOnComplete(() -> Log.debug(TAG, "setPreviewMode end. isEnable=" + isEnable));
    }

    /**
     * Without product-handler support the step completes at once; otherwise it returns the
     * Completable SkuHandler builds.
     */
    private static Completable clearSkus() throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        if (!ModuleConfig.supportProductHandler) {
            return Completable.complete();
        }
        return (Completable) SkuHandler.class.getDeclaredMethod("clearAllCompletable").invoke(null);
    }

    private static Completable clearLooks() throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Each clear step logs the end of the step before it, because defer runs it only after
        // that step has completed.
        Log.debug(TAG, "clear sku finish");
        if (!ModuleConfig.supportProductHandler) {
            return Completable.complete();
        }
        return (Completable) LookHandler.class.getDeclaredMethod("clearAllCompletable").invoke(null);
    }

    private static Completable clearNailLooks() throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Log.debug(TAG, "clear makeup look finish");
        if (!ModuleConfig.supportProductHandler) {
            return Completable.complete();
        }
        return (Completable) NailLookHandler.class.getDeclaredMethod("clearAllCompletable").invoke(null);
    }

    /**
     * Gated only on supportTutorial, and TutorialHandler is resolved by class name when the step
     * runs.
     */
    private static Completable clearTutorials() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Log.debug(TAG, "clear nail look finish");
        if (!ModuleConfig.supportTutorial) {
            return Completable.complete();
        }
        return (Completable) Class.forName("com.renvivel.perfectlib.TutorialHandler")
                .getDeclaredMethod("clearAllCompletable").invoke(null);
    }

    /**
     * With a stored period setting, each supported module is added only when checkLicense accepts
     * its time range, and effect flags without a license are cleared. Without one, ModuleConfig
     * and the stored flags alone decide, and only shade finder, skin care, makeup and hair color
     * can appear. Both paths return an immutable copy.
     */
    private static Set<Functionality> getAvailableFunctionalities(Configuration configuration) {
        InitResponse.PeriodSetting periodSetting = PreferenceHelper.getInstance().getPeriodSetting();
        if (periodSetting != null) {
            boolean developerMode = configuration.developerMode;
            Set<Functionality> functionalities = EnumSet.noneOf(Functionality.class);
            if (ModuleConfig.supportShadeFinder) {
                checkLicense(periodSetting.shadeFinder, functionalities, Functionality.SHADE_FINDER, developerMode);
            }
            if (ModuleConfig.supportSkinCare) {
                checkLicense(periodSetting.skincare, functionalities, Functionality.SKIN_CARE, developerMode);
            }
            if (ModuleConfig.supportMakeup) {
                // MAKEUP is checked only if either set wants makeup. Example: makeup without a
                // license but shade finder with one clears all makeup flags, then
                // addMakeupForShadeFinder puts MAKEUP back with foundation-only set.
                if (effectParams.enableMakeup || photoMakeupParams.enableMakeup) {
                    checkLicense(periodSetting.makeup, functionalities, Functionality.MAKEUP, developerMode);
                }
                if (!functionalities.contains(Functionality.MAKEUP)) {
                    effectParams.makeupOptionEnabled = false;
                    effectParams.makeupDetailEnabled = false;
                    effectParams.makeupExtraEnabled = false;
                    effectParams.enableMakeup = false;
                    photoMakeupParams.makeupOptionEnabled = false;
                    photoMakeupParams.makeupDetailEnabled = false;
                    photoMakeupParams.makeupExtraEnabled = false;
                    photoMakeupParams.enableMakeup = false;
                    if (functionalities.contains(Functionality.SHADE_FINDER)) {
                        addMakeupForShadeFinder(functionalities);
                    }
                }
                // Either set's flag triggers the hair color check, and a missing license clears
                // the flag in both sets.
                if (effectParams.enableHairDye || photoMakeupParams.enableHairDye) {
                    checkLicense(periodSetting.hairColor, functionalities, Functionality.HAIR_COLOR, developerMode);
                }
                if (!functionalities.contains(Functionality.HAIR_COLOR)) {
                    effectParams.enableHairDye = false;
                    photoMakeupParams.enableHairDye = false;
                }
                // From here on, the license check is gated on the effectParams flag alone, while a
                // missing license clears the flag in both objects. For example, enableDetailedReshape
                // false in effectParams and true in photoMakeupParams skips the check and turns
                // the photo flag off too.
                if (effectParams.enableFunSticker) {
                    checkLicense(periodSetting.funSticker, functionalities, Functionality.FUN_STICKER, developerMode);
                }
                if (!functionalities.contains(Functionality.FUN_STICKER)) {
                    effectParams.enableFunSticker = false;
                }
                if (effectParams.enableDetailedReshape) {
                    checkLicense(periodSetting.reshape, functionalities, Functionality.RESHAPE, developerMode);
                }
                if (!functionalities.contains(Functionality.RESHAPE)) {
                    effectParams.enableDetailedReshape = false;
                    photoMakeupParams.enableDetailedReshape = false;
                }
                if (effectParams.enableCubeEyewear) {
                    checkLicense(periodSetting.eyewear, functionalities, Functionality.EYEWEAR, developerMode);
                }
                if (!functionalities.contains(Functionality.EYEWEAR)) {
                    effectParams.enableCubeEyewear = false;
                    photoMakeupParams.enableCubeEyewear = false;
                }
                if (effectParams.enableReal3DEyewear) {
                    checkLicense(periodSetting.eyewear3D, functionalities, Functionality.EYEWEAR_3D, developerMode);
                }
                if (!functionalities.contains(Functionality.EYEWEAR_3D)) {
                    effectParams.enableReal3DEyewear = false;
                    photoMakeupParams.enableReal3DEyewear = false;
                }
                if (effectParams.enableEarrings) {
                    checkLicense(periodSetting.earring, functionalities, Functionality.EARRINGS, developerMode);
                }
                if (!functionalities.contains(Functionality.EARRINGS)) {
                    effectParams.enableEarrings = false;
                    photoMakeupParams.enableEarrings = false;
                }
                if (effectParams.enableBackground) {
                    checkLicense(periodSetting.background, functionalities, Functionality.BACKGROUND, developerMode);
                }
                if (!functionalities.contains(Functionality.BACKGROUND)) {
                    effectParams.enableBackground = false;
                    photoMakeupParams.enableBackground = false;
                }
            }
            // These modules are checked no matter what the effect flags say, and a missing license
            // clears no flag.
            if (ModuleConfig.supportFaceAttribute) {
                checkLicense(periodSetting.aiFaceAnalyzer, functionalities, Functionality.FACE_ATTRIBUTE, developerMode);
            }
            if (ModuleConfig.supportHand) {
                checkLicense(periodSetting.nail, functionalities, Functionality.NAIL, developerMode);
                checkLicense(periodSetting.ring, functionalities, Functionality.RING, developerMode);
                checkLicense(periodSetting.watch, functionalities, Functionality.WATCH, developerMode);
                checkLicense(periodSetting.bracelet, functionalities, Functionality.BRACELET, developerMode);
            }
            if (ModuleConfig.supportHairStylist) {
                checkLicense(periodSetting.hairStyle, functionalities, Functionality.HAIR_STYLIST, developerMode);
            }
            Log.debug(TAG, "[getAvailableFunctionalities] effectParams=" + effectParams);
            Log.debug(TAG, "[getAvailableFunctionalities] photoMakeupParams=" + photoMakeupParams);
            return ImmutableSet.copyOf(functionalities);
        }
        // No period setting is stored: modules are granted from ModuleConfig and the stored flags,
        // with no time check.
        Set<Functionality> functionalities = EnumSet.noneOf(Functionality.class);
        if (ModuleConfig.supportShadeFinder) {
            functionalities.add(Functionality.SHADE_FINDER);
        }
        if (ModuleConfig.supportSkinCare) {
            functionalities.add(Functionality.SKIN_CARE);
        }
        if (ModuleConfig.supportMakeup) {
            // Example: with enableMakeup false in both sets and shade finder supported, MAKEUP is
            // still granted, but only for foundation.
            if (!effectParams.enableMakeup && !photoMakeupParams.enableMakeup) {
                if (functionalities.contains(Functionality.SHADE_FINDER)) {
                    addMakeupForShadeFinder(functionalities);
                }
            } else {
                functionalities.add(Functionality.MAKEUP);
            }
            if (effectParams.enableHairDye || photoMakeupParams.enableHairDye) {
                functionalities.add(Functionality.HAIR_COLOR);
            }
        }
        return ImmutableSet.copyOf(functionalities);
    }

    /**
     * state is set before future.set, so callbacks fired by the future already see INITIALIZED,
     * unless a release requested during init has already set RELEASING.
     */
    private static void finishInitialization(Configuration configuration, SettableFuture<Set<Functionality>> future,
                                             Set<Functionality> functionalities) {
        if (state != State.RELEASING) {
            state = State.INITIALIZED;
        }
        effectParams.effectId = "";
        PerfectLib.configuration = configuration;
        CLFlurryAgentHelper.analyticsInfo = configuration.userId;
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        // The activation event is sent only when the stored marker differs from 11900, and the
        // marker is then written, so later inits skip it. The usage report below is sent on every
        // successful init.
        if (preferences.getInt("ACTIVATION_EVENT_SENT_VERSION", 0) != 11900) {
            UsageEvent.activation().send();
            preferences.putInt("ACTIVATION_EVENT_SENT_VERSION", 11900);
        }
        new UsageEvent().report();
        // Developer mode turns on renderer debugging and watermark blending; release turns both
        // off.
        GPUImageRenderer.debugEnabled = configuration.developerMode;
        WatermarkBlender.enabled = configuration.developerMode;
        taskDisposables = new CompositeDisposable();
        availableFunctionalities = functionalities;
        enabledAiFaceConditions = PreferenceHelper.getInstance()
                .getStringSet("f0a4e420-6682-45ec-abf2-79604f725e66", Collections.emptySet());
        Log.debug(TAG, "SDK initialized. availableFunctionalities=" + functionalities
                + ", enabledAiFaceConditions=" + enabledAiFaceConditions);
        future.set(functionalities);
    }

    /**
     * Fails initFuture, which triggers each InitialCallback's onFailure and, if a release is
     * waiting on this future, starts releaseInternal.
     */
    private static void failInitialization(SettableFuture<Set<Functionality>> future, Throwable error) {
        if (state != State.RELEASING) {
            state = State.RELEASED;
        }
        Log.error(TAG, "SDK init failed.", error);
        future.setException(error);
    }

    /**
     * Runs on the thread pool after initFuture settles either way. The analytics stop has its own
     * handler, but errors from preload reach failRelease. Both outcomes are handled on the main
     * thread.
     */
    static void releaseInternal(SettableFuture<Object> future) {
        preload().andThen(Completable.fromAction(() -> CLFlurryAgentHelper.onStop()).onErrorResumeNext(error -> {
                    Log.error(TAG, "CLFlurryAgentHelper::onStop", error);
                    return Completable.complete();
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> finishRelease(future), error -> failRelease(future, error));
    }

    /**
     * Shared state is reset and the log flushed before the future completes, so release callbacks
     * triggered by it already see RELEASED and the default fields.
     */
    private static void finishRelease(SettableFuture<Object> future) {
        state = State.RELEASED;
        effectParams = new ApplyEffectParams();
        photoMakeupParams = new ApplyEffectParams();
        handFunctionalities = new HandFunctionalities();
        cameraFeatureEnabled = false;
        faceFeaturesEnabled = false;
        developerModeEnabled = false;
        blockedFeatureNames = Collections.emptySet();
        configuration = Configuration.DEFAULT;
        CLFlurryAgentHelper.analyticsInfo = null;
        GPUImageRenderer.debugEnabled = false;
        WatermarkBlender.enabled = false;
        availableFunctionalities = Collections.emptySet();
        cacheDirectory = null;
        Log.debug(TAG, "SDK released.");
        FileLogger.flush();
        future.set("PerfectLib");
    }

    /**
     * Resets the same fields as finishRelease and also ends in RELEASED. Only the log call and the
     * exceptional completion differ, and ReleaseCallback still gets onReleased.
     */
    private static void failRelease(SettableFuture<Object> future, Throwable error) {
        state = State.RELEASED;
        effectParams = new ApplyEffectParams();
        photoMakeupParams = new ApplyEffectParams();
        handFunctionalities = new HandFunctionalities();
        cameraFeatureEnabled = false;
        faceFeaturesEnabled = false;
        developerModeEnabled = false;
        blockedFeatureNames = Collections.emptySet();
        configuration = Configuration.DEFAULT;
        CLFlurryAgentHelper.analyticsInfo = null;
        GPUImageRenderer.debugEnabled = false;
        WatermarkBlender.enabled = false;
        availableFunctionalities = Collections.emptySet();
        cacheDirectory = null;
        Log.error(TAG, "SDK release failed.", error);
        FileLogger.flush();
        future.setException(error);
    }

    /**
     * Gets the country code.
     *
     * @return the country code.
     * @throws IllegalStateException Thrown if the SDK isn't initialized.
     */
    public static String getCountryCode() {
        // The check also throws during INITIALIZING and RELEASING, not only after release.
        ensureInitialized();
        return SettingHelper.getCountryCode();
    }

    /**
     * Gets the strategy to fetch resources in the remote store.
     *
     * @return Download cache strategy. <br> Returns <tt>DownloadCacheStrategy.CACHE_FIRST</tt> by default.
     * @see DownloadCacheStrategy
     */
    public static DownloadCacheStrategy getDownloadCacheStrategy() {
        // Readable before init, and unaffected by release.
        return downloadCacheStrategy;
    }

    /**
     * Gets the locale code.
     *
     * @return the locale code.
     * @throws IllegalStateException Thrown if the SDK isn't initialized.
     */
    public static String getLocaleCode() {
        ensureInitialized();
        return SettingHelper.getLocaleCode();
    }

    /**
     * Gets the maximum size of cache directory in MB.
     *
     * @return the maximum size of cache directory in MB.
     * @throws IllegalStateException Thrown if the SDK isn't initialized.
     */
    public static int getMaxCacheSize() {
        // The same preference value is passed to CacheCleaner as the size limit when the SDK is
        // released.
        ensureInitialized();
        return PreferenceHelper.getInstance().getMaxCacheSize();
    }

    /**
     * Gets the state of PerfectLib.
     *
     * @return The state of PerfectLib.
     * @see #init(Context,Configuration,InitialCallback)
     * @see #release(ReleaseCallback)
     */
    public static State getState() {
        // The field is volatile, so this returns the latest write from any thread, though the
        // state may change right after the read.
        return PerfectLib.state;
    }

    /**
     * Gets the version of PerfectLib.
     *
     * @return The version of PerfectLib.
     */
    public static String getVersion() {
        // The same string is logged with the configuration in loadConfiguration.
        return "5.3.0.78291239";
    }

    /**
     * Reads releaseFuture when called, so the callback attaches to the release in progress. It
     * posts onReleased through PfCommons.post on success and on failure alike.
     */
    private static void addReleaseCallback(ReleaseCallback releaseCallback) {
        MoreFutures.addCallback(releaseFuture, new FutureCallback<Object>() {
            @Override
            public void onFailure(Throwable t) {
                PfCommons.post(releaseCallback::onReleased);
            }

            @Override
            public void onSuccess(Object result) {
                PfCommons.post(releaseCallback::onReleased);
            }
        });
    }

    /**
     * Bounds are compared with System.currentTimeMillis. With now = 1000: a range ending at 900 is
     * expired and skipped even in developer mode, a range starting at 1100 is added only in
     * developer mode, and 500 to 2000 is added. An endDate equal to now is not yet expired,
     * because the test is strict. A null range adds nothing.
     */
    static void checkLicense(InitResponse.PeriodSetting.TimeRange licensePeriod,
                             Collection<Functionality> targetCollection,
                             Functionality functionality,
                             boolean isDeveloperModeEnabled) {
        if (licensePeriod == null) {
            Log.warn(TAG, functionality + " has no license.");
            return;
        }

        long now = System.currentTimeMillis();
        boolean licenseHasExpired = licensePeriod.endDate < now;
        if (licenseHasExpired) {
            Log.warn(TAG, functionality + " license has expired.");
        } else {
            boolean licenseHasNotStarted = licensePeriod.startDate > now;
            if (licenseHasNotStarted) {
                if (isDeveloperModeEnabled) {
                    Log.debug(TAG, functionality + " license hasn't started yet but developer mode enabled.");
                    targetCollection.add(functionality);
                } else {
                    Log.warn(TAG, functionality + " license hasn't started yet.");
                }
            } else {
                Log.debug(TAG, functionality + " license is valid.");
                targetCollection.add(functionality);
            }
        }
    }

    /**
     * Initialize PerfectLib.
     *
     * @param applicationContext The application context.
     * @param initialConfig      The configuration to initialize SDK.
     * @param initialCallback    The callback used to receive the result of initialization which is performed asynchronously.
     * @throws NullPointerException  Thrown if any parameter is null.
     * @see #release(ReleaseCallback)
     * @see #getState()
     */
    public static void init(Context applicationContext,
                            Configuration initialConfig,
                            InitialCallback initialCallback) {
        // Built before the thread assertion, so a null callback throws NullPointerException on any
        // thread.
        InitialCallbackWrapper initialCallbackWrapper = new InitialCallbackWrapper(initialCallback);

        Threads.assertMainThread();

        Objects.requireNonNull(applicationContext, "applicationContext can't be null");
        Objects.requireNonNull(initialConfig, "configuration can't be null");

        Log.debug(TAG, "SDK start init. configuration=" + initialConfig);

        // In INITIALIZED or INITIALIZING no new init starts and initialConfig is ignored; the
        // callback only joins the current initFuture.
        if (PerfectLib.state == State.INITIALIZED) {
            Log.debug(TAG, "SDK already initialized.");
        } else if (PerfectLib.state == State.INITIALIZING) {
            Log.debug(TAG, "SDK is initializing.");
        } else {
            Log.debug(TAG, "SDK start initializing.");

            PerfectLib.state = State.INITIALIZING;

            if (!loggerInitialized) {
                // applicationContext is used only on this first pass, so later cycles just
                // null-check it.
                applicationContext = applicationContext.getApplicationContext();
                new Globals(applicationContext).initSdk();

                Log.debug(TAG, "isDebug=" + PfCommons.isDebuggable());
                RxJavaPlugins.setErrorHandler(new RxErrorHandler());

                loggerInitialized = true;
            }

            // Cancels the future handed to the last cache clean-up, so the new cycle does not wait
            // on it.
            pendingTaskFuture.cancel(false);
            SettableFuture<Set<Functionality>> initFuture = SettableFuture.create();
            // Published before waiting, so the addInitialCallback below and any release called
            // meanwhile attach to this new future.
            PerfectLib.initFuture = initFuture;
            // Starts initialize once the last release settles, whatever its outcome. releaseFuture
            // starts completed, so the very first init begins at once on
            // AsyncTask.THREAD_POOL_EXECUTOR.
            MoreFutures.addCallback(releaseFuture, new FutureCallback<Object>() {
                @Override
                public void onFailure(Throwable t) {
                    initialize(initFuture, initialConfig, initialCallbackWrapper);
                }

                @Override
                public void onSuccess(Object result) {
                    initialize(initFuture, initialConfig, initialCallbackWrapper);
                }
            }, AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Runs in every branch; if the SDK is already initialized, initFuture is already done and
        // the callback is posted with its result.
        addInitialCallback(initialCallbackWrapper);
    }

    /**
     * Posts the outcome through PfCommons.post. On success the functionality set goes with the
     * wrapper's failures map; on failure the error does.
     */
    private static void addInitialCallback(final InitialCallbackWrapper initialCallbackWrapper) {
        MoreFutures.addCallback(initFuture, new FutureCallback<Set<Functionality>>() {
            @Override
            public void onFailure(Throwable t) {
                PfCommons.post(() -> initialCallbackWrapper.callback.onFailure(t, initialCallbackWrapper.failures));
            }

            @Override
            public void onSuccess(Set<Functionality> result) {
                PfCommons.post(() -> initialCallbackWrapper.callback.onInitialized(result, initialCallbackWrapper.failures));
            }
        });
    }

    /**
     * Adds MAKEUP and sets foundation-only in both parameter sets; only release's fresh
     * ApplyEffectParams clears that flag.
     */
    static void addMakeupForShadeFinder(Collection<Functionality> availableFunctionalities) {
        Log.debug(TAG, "Add makeup functionality for shade finder. Only foundation can be used.");
        availableFunctionalities.add(Functionality.MAKEUP);
        effectParams.enableFoundationOnly = true;
        photoMakeupParams.enableFoundationOnly = true;
    }

    /**
     * Any state but INITIALIZED throws, including INITIALIZING.
     */
    static void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Use SDK without initialized.");
        }
    }

    /**
     * Release PerfectLib.
     *
     * @param releaseCallback The callback used to receive the result of the release which is perform asynchronously.
     * @throws NullPointerException  Thrown if <tt>releaseCallback</tt> is <tt>null</tt>.
     * @see #init(Context, Configuration, InitialCallback)
     * @see #getState()
     */
    public static void release(ReleaseCallback releaseCallback) {
        Threads.assertMainThread();

        Objects.requireNonNull(releaseCallback, "releaseCallback can't be null");
        releaseCallback = Proxies.newProxy(ReleaseCallback.class, releaseCallback);

        // Already released: the callback is posted directly and no future is touched.
        if (PerfectLib.state == State.RELEASED) {
            Log.debug(TAG, "SDK already released.");

            ReleaseCallback finalReleaseCallback = releaseCallback;
            PfCommons.post(() -> finalReleaseCallback.onReleased());
        } else if (PerfectLib.state == State.RELEASING) {
            Log.debug(TAG, "SDK is releasing.");

            addReleaseCallback(releaseCallback);
        } else {
            // Reached in INITIALIZED or INITIALIZING. A release made during init waits for
            // initFuture to settle before teardown, and finishInitialization then leaves the state
            // at RELEASING.
            Log.debug(TAG, "SDK start releasing.");

            PerfectLib.state = State.RELEASING;

            SettableFuture<Object> releaseFuture = SettableFuture.create();
            // Published before waiting, so an init called meanwhile waits for this release to
            // finish.
            PerfectLib.releaseFuture = releaseFuture;
            MoreFutures.addCallback(initFuture, new FutureCallback<Set<Functionality>>() {
                @Override
                public void onFailure(Throwable t) {
                    releaseInternal(releaseFuture);
                }

                @Override
                public void onSuccess(Set<Functionality> result) {
                    releaseInternal(releaseFuture);
                }
            }, AsyncTask.THREAD_POOL_EXECUTOR);
            addReleaseCallback(releaseCallback);
        }
    }

    /**
     * Sets the country code. <br><br>Country code consists of two letters.
     *
     * @param countryCode The country code.
     * @return <tt>true</tt> if country code is successfully set. <br><i>false</i> indicates the following: <li>The <tt>countryCode</tt> is <tt>null</tt> or empty string. <li>The <tt>countryCode</tt> doesn't match the pattern.
     * @throws IllegalStateException Thrown if the SDK isn't initialized.
     */
    public static boolean setCountryCode(String countryCode) {
        // Example: "US" and "tw" match, while "USA", "U1", null and the empty string return false
        // after logging. Throws before any check if the SDK is not INITIALIZED.
        ensureInitialized();

        String errorMessage = null;
        if (TextUtils.isEmpty(countryCode)) {
            errorMessage = "countryCode is empty string or null.";
        } else if (Pattern.compile("^[a-zA-Z]{2}$").matcher(countryCode).matches()) {
            Log.info(TAG, "Set countryCode=\"" + countryCode + "\" to SDK.");
            SettingHelper.setCountryCode(countryCode);
            return true;
        } else {
            errorMessage = "countryCode doesn't match the pattern /" + "^[a-zA-Z]{2}$" + "/.";
        }

        Log.error(TAG, errorMessage);
        return false;
    }

    /**
     * Sets debug mode.
     *
     * @param debugMode The configuration to set debug mode.
     * @see DebugMode
     */
    public static void setDebugMode(DebugMode debugMode) {
        // Needs no init. For each of logcat and the file logger, the InternalHelper flag, when
        // set, overrides debugMode completely.
        Objects.requireNonNull(debugMode, "debugMode can't be null");

        Log.debug(TAG, "[setDebugMode] debugMode=" + debugMode);

        if (InternalHelper.instance.logcat) {
            Log.debug(TAG, "[setDebugMode] logcat debug flag on, skip config");
        } else {
            if (debugMode.logcatEnabled) {
                FileLogger.setLogcatEnabled(true);
                FileLogger.setLogcatLevel(debugMode.logcatLevel);
            } else {
                FileLogger.setLogcatEnabled(false);
            }
        }

        if (InternalHelper.instance.file) {
            Log.debug(TAG, "[setDebugMode] file logger debug flag on, skip config");
        } else {
            if (debugMode.fileLoggerEnabled) {
                // The folder and level come from debugMode, unlike the external files directory
                // and level 2 that initDebugConfig uses.
                FileLogger.enableFileLogger(debugMode.fileLoggerFolder);
                FileLogger.setFileLoggerLevel(debugMode.fileLoggerLevel);
            } else {
                FileLogger.disableFileLogger();
            }
        }
    }

    /**
     * Sets the strategy to fetch resources in the remote store.
     *
     * @param cacheStrategy Download cache strategy.
     * @see DownloadCacheStrategy
     */
    public static void setDownloadCacheStrategy(DownloadCacheStrategy cacheStrategy) {
        Objects.requireNonNull(cacheStrategy, "downloadCacheStrategy can't be null");
        // Takes effect for later fetches and survives release, since nothing in the life cycle
        // resets it.
        downloadCacheStrategy = cacheStrategy;
    }

    /**
     * Sets the locale code. <br><br>Locale code consists of two letters, an underscore and two more letters.
     *
     * @param localCode The locale code.
     * @return <tt>true</tt> if locale code is successfully set. <br><i>false</i> indicates the following: <li>The <tt>localCode</tt> is <tt>null</tt> or empty string. <li>The <tt>localCode</tt> doesn't match the pattern.
     * @throws IllegalStateException Thrown if the SDK isn't initialized.
     */
    public static boolean setLocaleCode(String localCode) {
        // Example: "en_US" matches, while "en-US", "eng_US", null and the empty string return
        // false after logging.
        ensureInitialized();

        String errorMessage = null;
        if (TextUtils.isEmpty(localCode)) {
            errorMessage = "localeCode is empty string or null.";
        } else if (Pattern.compile("^[a-zA-Z]{2}_[a-zA-Z]{2}$").matcher(localCode).matches()) {
            Log.info(TAG, "Set localeCode=\"" + localCode + "\" to SDK.");
            SettingHelper.setLocaleCode(localCode);
            return true;
        } else {
            errorMessage = "localeCode doesn't match the pattern /" + "^[a-zA-Z]{2}_[a-zA-Z]{2}$" + ".";
        }

        Log.error(TAG, errorMessage);
        return false;
    }

    /**
     * Sets the maximum size of cache directory in MB.
     *
     * @param maxCacheSizeInMb The maximum size of cache directory in MB.
     * @throws IllegalStateException    Thrown if the SDK isn't initialized.
     * @throws IllegalArgumentException Thrown if <tt>maxCacheSizeInMb</tt> is less than zero.
     */
    public static void setMaxCacheSize(int maxCacheSizeInMb) {
        // The init check runs first, so an uninitialized call with a negative size throws
        // IllegalStateException, not IllegalArgumentException. Zero is accepted and stored under
        // MAX_CACHE_SIZE_IN_MB.
        ensureInitialized();
        if (maxCacheSizeInMb < 0) {
            throw new IllegalArgumentException("maxCacheSizeInMb can't less than zero.");
        }
        PreferenceHelper.getInstance().putInt("MAX_CACHE_SIZE_IN_MB", maxCacheSizeInMb);
        Log.debug(TAG, "setMaxCacheSize=" + maxCacheSizeInMb);
    }

}
