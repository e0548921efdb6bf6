/*
 * Implements the live camera's try-on operations: applying SKUs, effect IDs and looks, setting or
 * reading intensities and reshape values, clearing effects, and reading back the current effect,
 * product and reshape IDs. The entry methods assert the main thread and that the facade is not
 * released. They then build an Rx pipeline that resolves, maps or downloads data on background
 * schedulers, turns it into ConfigureData or ApplyEffectCtrl.Configuration objects, submits them
 * to the camera and reports to a callback on the main thread. Two atomic serial numbers let a
 * newer request make older pipelines throw SkipCallbackException, which the error handlers log and
 * swallow.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressCallback;
import com.renvivel.common.rx.Observables;
import com.renvivel.common.rx.Observers;
import com.renvivel.common.rx.SingleObservers;
import com.renvivel.common.rx.Singles;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundPayload;
import com.renvivel.perfectlib.makeupcam.camera.CubeEyewearPayload;
import com.renvivel.perfectlib.makeupcam.camera.EarringsPayload;
import com.renvivel.perfectlib.makeupcam.camera.EyeShadowPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourSettingHelper;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.perfectlib.makeupcam.camera.HairDyePayload;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.LipstickPayload;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.Real3DEyewearPayload;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.TemplateWorkarounds;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvent;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveEvent;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveSummary;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundDao;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupDataEditor;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuResponse;
import com.renvivel.perfectlib.ph.template.FunStickerTemplateParser;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.unit.sku.SkuIdValidator;
import com.renvivel.perfectlib.ph.widgetpool.panel.livemakeup.LiveMakeupDataFactory;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.YMKFeatures;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.com.google.common.collect.Collections2;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableMap;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.collect.Iterables;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.com.google.common.util.concurrent.AsyncFunction;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.CompletableSource;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.ObservableSource;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.observables.GroupedObservable;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Constructed with its MakeupCam facade. Per-instance state is the two serial counters, the two
 * serial schedulers, the current cancelable and the lipstick transition values. lookExecutor and
 * filteredModes are static and shared by every instance.
 */
final class MakeupCamInternal {
    private static final String TAG = "MakeupCamInternal";
    /**
     * Single-thread executor shared by createLookConfigurationFuture and the product-mapping
     * transform in access$55500, so those steps never run at the same time as each other.
     */
    static final ExecutorService lookExecutor;
    /**
     * Modes whose EffectIds access$49300 maps one at a time with the transition values, instead of
     * sending them to the generic per-item mapping; the set is immutable.
     */
    static final Set<BeautyMode> filteredModes;

    static {
        // Core and maximum size of one with an unbounded LinkedBlockingQueue: tasks queue up and
        // run strictly one after another, and extra submissions never start a second thread.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
        // Lets the single core thread end after one idle minute, so an unused executor holds no
        // thread.
        executor.allowCoreThreadTimeOut(true);
        lookExecutor = executor;
        filteredModes = ImmutableSet.copyOf(new BeautyMode[]{BeautyMode.LIP_LINER, BeautyMode.BRONZER, BeautyMode.CONCEALER});
    }

    private final MakeupCam makeupCamFacade;
    final com.renvivel.perfectlib.makeupcam.camera.MakeupCam camera;
    final LiveSettingCtrl liveSettingCtrl;
    /**
     * Serial scheduler for download steps. A new download step queued behind an older one waits
     * for it to return; checkDownloadTaskSn lets the older step exit early when a newer request
     * already exists.
     */
    final Scheduler downloadScheduler = createSerialScheduler("MakeupCamInternal#downloadTaskExecutor");
    /**
     * Advanced only by downloadAndApplyLook and downloadAndApplySkus; checkDownloadTaskSn compares
     * against it, so a download step from an earlier call throws SkipCallbackException when it
     * checks.
     */
    private final AtomicInteger downloadTaskSn = new AtomicInteger();
    /**
     * Serial scheduler for building configurations, so apply steps from different calls do not
     * interleave on it.
     */
    final Scheduler applyScheduler = createSerialScheduler("MakeupCamInternal#applyTaskExecutor");
    /**
     * Advanced by applySkus, applyEffectIds, applyLookGuid and both download-and-apply methods;
     * checkApplyTaskSn compares against it to drop superseded applies.
     */
    private final AtomicInteger applyTaskSn = new AtomicInteger();
    /**
     * Copied from the facade's enableFunSticker flag at construction; when false, access$52100
     * applies looks with FunStickerTemplate.EMPTY instead of the look's own template.
     */
    final boolean useObservableApply;
    /**
     * Holds the cancelable of the latest download-and-apply call; it starts as the NOP instance so
     * the first cancel() call always has a target.
     */
    private Cancelable currentCancelable = DownloadTaskCancelable.NOP_INSTANCE;
    /**
     * Read once from the global PerfectLib.configuration when this object is created; downloads
     * started here use that value even if the configuration changes later.
     */
    final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /**
     * Set only by setLipstickTransition on the main thread. createConfigurationSingle and
     * access$52100 read these fields when they run, while applyEffectIds copies them into locals
     * at call time.
     */
    int transitionDuration;
    int transitionOffset;
    /**
     * Analytics logger; it remembers the last applied look GUID so later configure events carry it
     * until resetLookGuid.
     */
    final Logger logger = new Logger();

    static Scheduler createSerialScheduler(String threadName) {
        // One worker thread that times out when idle, so tasks keep their order and no thread
        // outlives the work.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(),
                NamedThreadFactory.createSimple(threadName));
        executor.allowCoreThreadTimeOut(true);
        // Schedulers.from keeps the executor's single thread, so every Rx step observed on this
        // scheduler runs in submission order.
        return Schedulers.from(executor);
    }

    MakeupCamInternal(MakeupCam makeupCamFacade) {
        this.makeupCamFacade = makeupCamFacade;
        // The camera comes from the facade, and liveSettingCtrl from that camera's makeup
        // controller; both are fetched once and reused by every later read and apply.
        camera = makeupCamFacade.makeupCam;
        liveSettingCtrl = camera.getMakeupCtrl().getLiveSettingCtrl();
        // Fixed for the lifetime of this object; later changes to the facade's parameters are not
        // seen.
        useObservableApply = makeupCamFacade.applyEffectParams.enableFunSticker;
        // Registers a listener built from this instance on the facade, so the facade keeps a
        // reference back to this object.
        makeupCamFacade.pictureTakenListener = MakeupCamInternal$$Lambda$1.create(this);
    }

    /**
     * Applies SKU settings without a download step. Arguments are checked on the main thread, the
     * settings are resolved (mapped one by one in mapping mode, otherwise prepared by
     * handleNoSkuGuidSettings), turned into a configuration through a builder that carries this
     * call's apply serial number, and the callback fires on the main thread.
     */
    final void applySkus(List<VtoSetting> vtoSettings, EffectConfig effectConfig, VtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        // An empty list builds no pipeline and takes no serial number, so it does not supersede an
        // apply already in flight; the callback is handed to a posted task instead.
        if (vtoSettings.isEmpty()) {
            PfCommons.post(MakeupCamInternal$$Lambda$15.create(callback));
            return;
        }

        // ImmutableList.copyOf snapshots the caller's list and rejects null elements, so later
        // changes by the caller cannot reach the background pipeline.
        final List<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.c(TAG, "[applySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings));
        // Taking the serial number here marks this call as the newest apply; any pipeline that
        // later calls checkApplyTaskSn with an older number is skipped.
        final int applySN = applyTaskSn.incrementAndGet();

        final Single<List<VtoSetting>> validateSkusSingle;
        final Function<List<VtoSetting>, SingleSource<ApplyEffectCtrl.Configuration>> configSingleBuilder;
        // In mapping mode each setting is resolved to its own single on the io scheduler and the
        // results are gathered with toList; otherwise handleNoSkuGuidSettings prepares the list,
        // with false here where downloadAndApplySkus passes true.
        if (PerfectLib.configuration.mappingMode) {
            validateSkusSingle = Observable.fromIterable(copiedVtoSettings)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle(MakeupCamInternal$$Lambda$16.getInstance())
                    .toList();
            // The configuration builder runs only after validation succeeds; a validation error
            // skips it and goes straight to the error consumer.
            configSingleBuilder = MakeupCamInternal$$Lambda$17.create(this, applySN, effectConfig);
        } else {
            validateSkusSingle = ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, false);
            configSingleBuilder = MakeupCamInternal$$Lambda$18.create(this, applySN, effectConfig);
        }

        // flatMap chains the configuration after validation; observeOn moves both consumers to the
        // main thread, and the disposable joins the facade's set with its other work.
        final Disposable disposable = validateSkusSingle.flatMap(configSingleBuilder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        MakeupCamInternal$$Lambda$19.create(callback),
                        MakeupCamInternal$$Lambda$20.create(callback)
                );
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Reads transitionDuration and transitionOffset at the moment it is called, maps the settings
     * into configure data with them, and composes the result with the apply serial number and a
     * reset flag of false.
     */
    final Single<ApplyEffectCtrl.Configuration> createConfigurationSingle(
            final int applySN,
            List<VtoSetting> vtoSettings,
            EffectConfig effectConfig
    ) {
        return mapSettingsToConfigureData(camera.getEffectCtrl(), liveSettingCtrl,
                transitionDuration, transitionOffset, vtoSettings, effectConfig)
                .compose(MakeupCamInternal$$Lambda$25.create(this, false, applySN));
    }

    /**
     * Applies EffectIds and reshape IDs. Transition values are copied into locals before the
     * pipeline starts, so a setLipstickTransition call made afterwards does not affect this apply.
     * Fun-sticker and makeup IDs are separated later in createApplyEffectIdsCompletable.
     */
    final void applyEffectIds(
            List<EffectId> effectIds,
            List<ReshapeEffectId> reshapeEffectIds,
            final boolean resetSkinSmoothenerAndFaceContour,
            VtoApplier.ApplyCallback callback,
            VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback
    ) {
        Threads.assertMainThread();
        this.makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(effectIds, "effectIds can't be null");
        Objects.requireNonNull(reshapeEffectIds, "reshapeEffectIds can't be null");
        // funStickerActionHintCallback is the only argument not checked for null here.
        Objects.requireNonNull(callback, "callback can't be null");
        Log.c(TAG, "[applyEffectIds] start");

        final int applyTaskSN = this.applyTaskSn.incrementAndGet();
        final int transitionDuration = this.transitionDuration;
        final int transitionOffset = this.transitionOffset;
        final Completable applyEffectIdsCompletable;
        // Mapping mode resolves each EffectId on the io scheduler before building the completable;
        // the other branch defers construction, so the completable is built on io when subscribed.
        if (PerfectLib.configuration.mappingMode) {
            applyEffectIdsCompletable = Observable.fromIterable(effectIds)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle(MakeupCamInternal$$Lambda$63.getInstance())
                    .toList()
                    .flatMapCompletable(MakeupCamInternal$$Lambda$64.create(this,
                            applyTaskSN, resetSkinSmoothenerAndFaceContour,
                            reshapeEffectIds, transitionDuration, transitionOffset,
                            funStickerActionHintCallback));
        } else {
            applyEffectIdsCompletable = Completable.defer(MakeupCamInternal$$Lambda$65.create(this,
                    applyTaskSN, resetSkinSmoothenerAndFaceContour,
                    effectIds, reshapeEffectIds, transitionDuration, transitionOffset,
                    funStickerActionHintCallback))
                    .subscribeOn(Schedulers.io());
        }

        // Completion and errors are observed on the main thread; the disposable joins the facade's
        // set.
        final Disposable disposable = applyEffectIdsCompletable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        MakeupCamInternal$$Lambda$66.create(callback),
                        MakeupCamInternal$$Lambda$67.create(callback)
                );
        this.makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Builds the makeup configuration and the fun-sticker template change, then completes when
     * both finish. Only the first fun-sticker ID is used: for [LIPSTICK, FUN_STICKER a,
     * FUN_STICKER b] the makeup list is [LIPSTICK] and only a's GUID is parsed. A failure in
     * either part fails the result.
     */
    final Completable createApplyEffectIdsCompletable(
            final int applyTaskSN,
            final boolean resetSkinSmoothenerAndFaceContour,
            final Iterable<EffectId> effectIds,
            final Iterable<ReshapeEffectId> reshapeEffectIds,
            final int transitionDuration,
            final int transitionOffset,
            final VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback
    ) {
        final Collection<EffectId> funStickerEffectIds = new ArrayList<>();
        final List<EffectId> makeupEffectIds = new ArrayList<>();
        // Makeup IDs keep their input order for the configuration step; the fun-sticker list only
        // needs its first element.
        for (EffectId effectId : effectIds) {
            if (effectId.type == PerfectEffect.FUN_STICKER) {
                funStickerEffectIds.add(effectId);
            } else {
                makeupEffectIds.add(effectId);
            }
        }

        final Single<ApplyEffectCtrl.Configuration> configurationSingle =
                createMappedEffectIdsConfigureData(camera.getEffectCtrl(), liveSettingCtrl,
                        resetSkinSmoothenerAndFaceContour, makeupEffectIds, reshapeEffectIds,
                        transitionDuration, transitionOffset)
                        .compose(MakeupCamInternal$$Lambda$25.create(this, resetSkinSmoothenerAndFaceContour, applyTaskSN));

        final Single<FunStickerTemplate> funStickerTemplateSingle;
        // Three cases: a fun-sticker ID sets that template; no sticker but a reset sets the EMPTY
        // template; otherwise the template is not touched and EMPTY is only a value for zip.
        if (!funStickerEffectIds.isEmpty()) {
            // applyFunStickerHint calls setFunStickerTemplate as soon as it is invoked, so the
            // template change starts here, before the zip below is subscribed.
            funStickerTemplateSingle = applyFunStickerHint(
                    FunStickerTemplateParser.parse(funStickerEffectIds.iterator().next().funStickerGuid, true),
                    funStickerActionHintCallback
            );
        } else if (resetSkinSmoothenerAndFaceContour) {
            funStickerTemplateSingle = applyFunStickerHint(
                    FunStickerTemplate.EMPTY,
                    funStickerActionHintCallback
            );
        } else {
            funStickerTemplateSingle = Single.just(FunStickerTemplate.EMPTY);
        }

        // zip waits for both the configuration and the template; ignoreElement discards the
        // combined value, so callers only see completion or error.
        return Single.zip(
                configurationSingle,
                funStickerTemplateSingle,
                MakeupCamInternal$$Lambda$68.getInstance()
        ).ignoreElement();
    }

    /**
     * Collects the current EffectIds. The read task is handed to camera::postTask, mapping mode
     * translates the IDs afterwards, and the list arrives on the main thread. No serial number is
     * taken, so this read is never skipped by a later apply.
     */
    final void getEffectIds(final VtoApplier.EffectIdCallback effectIdCallback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(effectIdCallback, "effectIdCallback can't be null");
        final Disposable disposable = getEffectIdsSingle(ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES, liveSettingCtrl,
                camera.getMakeupCtrl(), camera::postTask, PerfectLib.configuration.mappingMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        MakeupCamInternal$$Lambda$74.create(effectIdCallback),
                        MakeupCamInternal$$Lambda$75.create(effectIdCallback)
                );
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Sets reshape intensities. The configuration is built from a callable on applyScheduler, so
     * it queues behind other apply work, and a flatMap step follows before the callback runs on
     * the main thread. No apply serial number is taken.
     */
    final void setReshapeIntensities(final Map<ReshapeEffect, Integer> intensities, VtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.c(TAG, "[setReshapeIntensities] start");

        final Disposable disposable = Single.fromCallable(MakeupCamInternal$$Lambda$93.create(this, intensities))
                .subscribeOn(applyScheduler)
                .flatMap(MakeupCamInternal$$Lambda$94.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MakeupCamInternal$$Lambda$95.create(callback), MakeupCamInternal$$Lambda$96.create(callback));
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Downloads a look according to cacheStrategy and applies it. Starting it cancels the previous
     * download-and-apply of this instance, advances both serial numbers and returns the new
     * cancelable. The download step runs on downloadScheduler, the apply step on applyScheduler
     * and the callback on the main thread.
     */
    final Cancelable downloadAndApplyLook(
            String lookGuid,
            DownloadCacheStrategy cacheStrategy,
            VtoApplier.DownloadAndApplyCallback callback,
            VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback
    ) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.c(TAG, "downloadAndApplyLook::lookGuid=" + lookGuid);

        Log.c(TAG, "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);
        // Both serial numbers are advanced before anything is queued, so a download or apply
        // already waiting on the serial schedulers sees a newer number when it checks.
        final int downloadTaskSN = downloadTaskSn.incrementAndGet();
        final int applyTaskSN = applyTaskSn.incrementAndGet();
        // The stored cancelable is cancelled before being replaced; downloadAndApplySkus uses the
        // same field, so starting a look download also stops a running SKU download and vice
        // versa.
        currentCancelable.cancel();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplyLook");
        currentCancelable = cancelable;
        LookHandler.cancelOnReleased(cancelable);

        // The callable built from the download serial number, look GUID, strategy and cancelable
        // runs on downloadScheduler; observeOn then hands its result to applyScheduler for the
        // apply transformer, so a long download does not hold the apply thread.
        final Disposable disposable = Single
                .fromCallable(MakeupCamInternal$$Lambda$12.create(this, downloadTaskSN, lookGuid, cacheStrategy, callback, cancelable))
                .subscribeOn(downloadScheduler)
                .observeOn(applyScheduler)
                .compose(MakeupCamInternal$$Lambda$5.create(this, applyTaskSN, lookGuid, funStickerActionHintCallback))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        MakeupCamInternal$$Lambda$13.create(lookGuid, callback),
                        MakeupCamInternal$$Lambda$14.create(lookGuid, callback)
                );
        // The pipeline is tracked in the facade's disposables, while the returned cancelable is
        // the handle callers get for stopping the download.
        makeupCamFacade.disposables.add(disposable);

        return cancelable;
    }

    /**
     * Applies a look by GUID with no download step: the look is fetched on the io scheduler, then
     * the same apply transformer as downloadAndApplyLook runs on applyScheduler and the callback
     * on the main thread.
     */
    final void applyLookGuid(
            final String lookGuid,
            final VtoApplier.DownloadAndApplyCallback callback,
            VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback
    ) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.c(TAG, "applyLookGuid::lookGuid=" + lookGuid);

        Log.c(TAG, "[applyLookByGuid] Start apply. lookGuid=" + lookGuid);
        // Only applyTaskSn moves forward: a running download is neither cancelled nor failed at
        // its download check, but its later apply check finds a newer number.
        final int applyTaskSN = applyTaskSn.incrementAndGet();
        final Disposable disposable = Single.fromCallable(MakeupCamInternal$$Lambda$2.create(lookGuid))
                .subscribeOn(Schedulers.io())
                .observeOn(applyScheduler)
                .compose(MakeupCamInternal$$Lambda$5.create(this, applyTaskSN, lookGuid, funStickerActionHintCallback))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        MakeupCamInternal$$Lambda$3.create(lookGuid, callback),
                        MakeupCamInternal$$Lambda$4.create(lookGuid, callback)
                );
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Clears the listed effects. Fun-sticker entries are filtered out of the makeup list, and the
     * deferred single gets two flags: whether any makeup effect remains and whether FUN_STICKER
     * was requested. An empty list completes through a posted task without touching the camera.
     */
    final void clearEffects(final List<PerfectEffect> perfectEffects, VtoApplier.ApplyCallback callback, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(perfectEffects, "perfectEffects can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.c(TAG, "[clearEffects] perfectEffects=" + perfectEffects);
        if (perfectEffects.isEmpty()) {
            Log.c(TAG, "[clearEffects] nothing can be cleared");
            PfCommons.post(MakeupCamInternal$$Lambda$53.create(callback));
            return;
        }
        // Fun stickers are cleared separately from the makeup effects.
        final List<PerfectEffect> makeupEffects = FluentIterable.from(perfectEffects).filter(MakeupCamInternal$$Lambda$54.getInstance()).toList();
        // Single.defer runs the clear on the io scheduler at subscription; no serial number is
        // taken, so this clear is not checked against later applies.
        final Disposable disposable = Single.defer(MakeupCamInternal$$Lambda$55.create(this,
                !makeupEffects.isEmpty(), perfectEffects.contains(PerfectEffect.FUN_STICKER),
                makeupEffects,
                funStickerActionHintCallback)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MakeupCamInternal$$Lambda$56.create(callback), MakeupCamInternal$$Lambda$57.create(callback)
                );
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Resolves SKU settings, downloads the SKUs and applies them. Like downloadAndApplyLook it
     * cancels the previous download-and-apply, advances both serial numbers and returns a new
     * cancelable; an empty list returns DownloadTaskCancelable.NOP_INSTANCE and never touches the
     * serial numbers or currentCancelable.
     */
    final Cancelable downloadAndApplySkus(List<VtoSetting> vtoSettings, EffectConfig effectConfig, DownloadCacheStrategy cacheStrategy, VtoApplier.ApplyCallback callback, final ProgressCallback progressCallback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        if (vtoSettings.isEmpty()) {
            PfCommons.post(MakeupCamInternal$$Lambda$42.create(callback));
            return DownloadTaskCancelable.NOP_INSTANCE;
        }

        // The caller's progress callback is forwarded through a wrapper.
        final ProgressCallback wrappedProgressCallback = ApplyEffectUtility.wrapProgressCallback(progressCallback);

        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.c(TAG, "[downloadAndApplySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings));
        final int downloadTaskSN = downloadTaskSn.incrementAndGet();
        final int applyTaskSN = applyTaskSn.incrementAndGet();
        currentCancelable.cancel();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplySkus");
        currentCancelable = cancelable;
        SkuHandler.cancelOnReleased(cancelable);

        final Single<List<VtoSetting>> validateSkusSingle;
        final Consumer<List<VtoSetting>> onSuccess;
        final Consumer<Throwable> onError;
        // Mapping mode resolves settings one by one on io; the other branch uses
        // handleNoSkuGuidSettings with true. Each branch pairs its own success and error
        // consumers, and both success consumers carry the serial numbers, strategy, cancelable and
        // wrapped progress callback for the download that follows.
        if (PerfectLib.configuration.mappingMode) {
            validateSkusSingle = Observable.fromIterable(copiedVtoSettings)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle(MakeupCamInternal$$Lambda$43.getInstance())
                    .toList();
            onSuccess = MakeupCamInternal$$Lambda$44.create(this,
                    downloadTaskSN, applyTaskSN,
                    effectConfig, cacheStrategy,
                    callback,
                    cancelable, wrappedProgressCallback);
            onError = MakeupCamInternal$$Lambda$45.create(copiedVtoSettings, callback);
        } else {
            validateSkusSingle = ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, true);
            onSuccess = MakeupCamInternal$$Lambda$46.create(this,
                    downloadTaskSN, applyTaskSN,
                    effectConfig, cacheStrategy,
                    callback,
                    cancelable, wrappedProgressCallback);
            onError = MakeupCamInternal$$Lambda$47.create(copiedVtoSettings, callback);
        }

        // Only validation is subscribed here, with no observeOn, so the consumers run on whatever
        // thread validation finishes on; the disposable is attached to the returned cancelable
        // rather than to the facade's set.
        final Disposable disposable = validateSkusSingle.subscribe(onSuccess, onError);
        cancelable.addDisposables(Collections.singletonList(disposable));

        return cancelable;
    }

    /**
     * Second half of downloadAndApplySkus. Settings are grouped by a key, each group is downloaded
     * on downloadScheduler, the results are collected and turned into a configuration on
     * applyScheduler with this call's apply serial number, and the callback runs on the main
     * thread. This pipeline's disposable goes to the facade's set.
     */
    final void downloadAndApplySkusInternal(
            final int downloadTaskSN, int applyTaskSN,
            List<VtoSetting> vtoSettings, EffectConfig effectConfig, DownloadCacheStrategy cacheStrategy,
            VtoApplier.ApplyCallback callback,
            DownloadTaskCancelable cancelable, ProgressCallback progressCallback) {
        Log.c(TAG, "[downloadAndApplySkusInternal] Start download. vtoSettings=" + Iterables.toString(vtoSettings));
        final Disposable disposable = Observable.fromIterable(vtoSettings)
                .groupBy(MakeupCamInternal$$Lambda$48.getInstance())
                .flatMapSingle(MakeupCamInternal$$Lambda$49.create(this, downloadTaskSN, cacheStrategy, cancelable, progressCallback))
                .toList()
                .observeOn(applyScheduler)
                .flatMap(MakeupCamInternal$$Lambda$50.create(this, applyTaskSN, vtoSettings, effectConfig))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MakeupCamInternal$$Lambda$51.create(callback), MakeupCamInternal$$Lambda$52.create(vtoSettings, callback));
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Rebuilds hair-dye EffectIds from the live settings, one per color, pairing color i with
     * payload color i for its shade and tint names. A missing payload, an empty color list or
     * lists of different sizes each give an empty list. All IDs share one EffectConfig: saturation
     * 0.456 becomes blend strength (int) 45.6 = 45, and the payload intensity becomes the coverage
     * ratio.
     */
    private static List<EffectId> createHairDyeEffectIds(final LiveSettingCtrl liveSettingCtrl, final PerfectEffect perfectEffect) {
        final HairDyePayload hairDyePayload = (HairDyePayload) liveSettingCtrl.getPayload(perfectEffect.beautyMode);
        if (hairDyePayload == null) {
            Log.e(TAG, "createHairDyeEffectId::payload is null.");
            return Collections.emptyList();
        }

        final String subSubItemGuid = EffectId.replaceEmptyWithInvalid(liveSettingCtrl.getModeNames(perfectEffect.beautyMode));
        final List<YMKPrimitiveData.MakeupColor> colors = liveSettingCtrl.getColorsByMode(perfectEffect.beautyMode);
        final List<HairDyePayload.Color> payloadColors = hairDyePayload.getColors();
        if (MoreCollections.isEmpty(colors) || MoreCollections.isEmpty(payloadColors)) {
            Log.e(TAG, "createHairDyeEffectId::color list is empty.");
            return Collections.emptyList();
        }

        if (MoreCollections.sizeOf(colors) != MoreCollections.sizeOf(payloadColors)) {
            Log.e(TAG, "createHairDyeEffectId::color list size is different.");
            return Collections.emptyList();
        }

        final EffectConfig effectConfig = EffectConfig.builder()
                .setHairDye(HairDyeEffectConfig.builder()
                        .setBlendStrength((int) (hairDyePayload.getSaturation() * 100.0F))
                        .setCoverageRatio(hairDyePayload.getIntensity())
                        .build())
                .build();

        final ImmutableList.Builder<EffectId> builder = ImmutableList.builderWithExpectedSize(colors.size());
        for (int i = 0; i < colors.size(); i++) {
            final YMKPrimitiveData.MakeupColor color = colors.get(i);
            final HairDyePayload.Color payloadColor = payloadColors.get(i);

            // Each ID carries a single color and that color's own intensity, so the number of IDs
            // equals the number of colors.
            builder.add(EffectId.newBuilder(perfectEffect)
                    .setProductGuid(payloadColor.getShadeName())
                    .setSkuGuid(payloadColor.getTintName())
                    .setSubItemGuid(subSubItemGuid)
                    .setMakeupColors(Collections.singletonList(color))
                    .setIntensities(Collections.singletonList(color.getIntensity()))
                    .setEffectConfig(effectConfig)
                    .build());
        }
        return builder.build();
    }

    /**
     * Rebuilds earrings EffectIds from the live payload. A payload with a wearing-style name
     * yields one ID from the first pattern; otherwise every left pattern and then every right
     * pattern becomes its own ID tagged with its side. A missing payload gives an empty list.
     */
    private static List<EffectId> createEarringsEffectIds(final LiveSettingCtrl liveSettingCtrl, final PerfectEffect perfectEffect) {
        final EarringsPayload earringsPayload = (EarringsPayload) liveSettingCtrl.getPayload(perfectEffect.beautyMode);
        if (earringsPayload == null) {
            Log.e(TAG, "[createEarringsEffectId] payload is null.");
            return Collections.emptyList();
        }

        if (!TextUtils.isEmpty(earringsPayload.name)) {
            // The right list is used only when the left list is empty; get(0) requires the chosen
            // side to hold at least one pattern.
            final List<EarringsPayload.Pattern> patterns = !earringsPayload.leftPatterns.isEmpty() ? earringsPayload.leftPatterns : earringsPayload.rightPatterns;
            return Collections.singletonList(EffectId.newBuilder(perfectEffect)
                    .setProductGuid(patterns.get(0).patternId)
                    .setSkuGuid(patterns.get(0).imagePath)
                    .setWearingStyleGuid(earringsPayload.name)
                    .build());
        }

        final List<EffectId> effectIds = new ArrayList<>();

        for (EarringsPayload.Pattern pattern : earringsPayload.leftPatterns) {
            effectIds.add(EffectId.newBuilder(perfectEffect)
                    .setProductGuid(pattern.patternId)
                    .setSkuGuid(pattern.imagePath)
                    .setSubItemGuid(pattern.maskPath)
                    .setParameter(EarringParameter.builder()
                            .isLeft(true)
                            .build())
                    .build());
        }

        for (EarringsPayload.Pattern pattern : earringsPayload.rightPatterns) {
            effectIds.add(EffectId.newBuilder(perfectEffect)
                    .setProductGuid(pattern.patternId)
                    .setSkuGuid(pattern.imagePath)
                    .setSubItemGuid(pattern.maskPath)
                    .setParameter(EarringParameter.builder()
                            .isLeft(false)
                            .build())
                    .build());
        }

        return effectIds;
    }

    /**
     * Reads the reshape IDs. The task is posted to the camera before the Single is built; the
     * Single only waits on the task's future and delivers the list on the main thread.
     */
    final void getReshapeEffectIds(final VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(reshapeEffectIdCallback, "reshapeEffectIdCallback can't be null");
        Log.c(TAG, "[getReshapeEffectIds] start");
        final ListenableFutureTask<List<ReshapeEffectId>> getIdsTask = ListenableFutureTask.create(
                MakeupCamInternal$$Lambda$80.create(liveSettingCtrl));
        camera.postTask(getIdsTask);
        final Disposable disposable = Single.defer(MakeupCamInternal$$Lambda$77.create(getIdsTask))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        MakeupCamInternal$$Lambda$78.create(reshapeEffectIdCallback),
                        MakeupCamInternal$$Lambda$79.create(reshapeEffectIdCallback)
                );
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Reads product IDs. createProductIdTask returns an unstarted runnable and a future chained
     * after it; both go into the deferred single, and the future stays pending until that runnable
     * is posted and run.
     */
    final void getProductIds(final VtoApplier.ProductIdCallback productIdCallback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(productIdCallback, "productIdCallback can't be null");
        final Pair<Runnable, ListenableFuture<List<ProductId>>> pair = createProductIdTask(
                ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES, liveSettingCtrl, PerfectLib.configuration.mappingMode);
        final Disposable disposable = Single.defer(MakeupCamInternal$$Lambda$81.create(this, pair.first, pair.second))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        MakeupCamInternal$$Lambda$82.create(productIdCallback),
                        MakeupCamInternal$$Lambda$83.create(productIdCallback)
                );
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Same pattern as getReshapeEffectIds: the task is posted to the camera, then its future is
     * awaited and the map is delivered on the main thread.
     */
    final void getReshapeIntensities(final VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(reshapeIntensitiesCallback, "reshapeIntensitiesCallback can't be null");
        Log.c(TAG, "[getReshapeIntensities] start");
        final ListenableFutureTask<Map<ReshapeEffect, Integer>> getIntensitiesTask = ListenableFutureTask.create(
                MakeupCamInternal$$Lambda$100.create(this));
        camera.postTask(getIntensitiesTask);
        final Disposable disposable = Single.defer(MakeupCamInternal$$Lambda$101.create(getIntensitiesTask))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        MakeupCamInternal$$Lambda$102.create(reshapeIntensitiesCallback),
                        MakeupCamInternal$$Lambda$103.create(reshapeIntensitiesCallback)
                );
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Changes intensities of the current effects. The configuration is built by a task posted to
     * the camera, then the pipeline moves to io, maps the result and runs a flatMap step before
     * reporting on the main thread. No apply serial number is taken.
     */
    final void setIntensities(final Map<PerfectEffect, int[]> newIntensities, VtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();

        Objects.requireNonNull(newIntensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.c(TAG, "setIntensities::intensities=" + newIntensities);
        final ListenableFutureTask<ApplyEffectCtrl.Configuration> buildConfigTask = ListenableFutureTask
                .create(MakeupCamInternal$$Lambda$87.create(this, newIntensities));
        camera.postTask(buildConfigTask);
        final Disposable setTask = Single.defer(MakeupCamInternal$$Lambda$88.create(buildConfigTask))
                .observeOn(Schedulers.io())
                .map(MakeupCamInternal$$Lambda$89.getInstance())
                .flatMap(MakeupCamInternal$$Lambda$90.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        MakeupCamInternal$$Lambda$91.create(callback),
                        MakeupCamInternal$$Lambda$92.create(callback)
                );
        makeupCamFacade.disposables.add(setTask);
    }

    /**
     * Stores the transition for later applies; effects already applied are not reconfigured.
     * Duration must be at least 0, while the offset is not checked, so a negative offset is stored
     * as given.
     */
    final void setLipstickTransition(int transitionDuration, int transitionOffset) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();
        Preconditions.checkArgument(transitionDuration >= 0, "durationInMS can't less than 0");
        Log.c(TAG, "setLipstickTransition");
        this.transitionDuration = transitionDuration;
        this.transitionOffset = transitionOffset;
    }

    final void clearEffect(PerfectEffect perfectEffect, VtoApplier.ApplyCallback callback,
            VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        // Wraps the effect in a one-element list and delegates, so every check and the empty case
        // come from clearEffects.
        clearEffects(Collections.singletonList(perfectEffect), callback, funStickerActionHintCallback);
    }

    /**
     * Clears every supported beauty mode and the fun sticker. The deferred work runs on io at
     * subscription and the result is reported on the main thread; there is no early return, since
     * the set of modes does not depend on input.
     */
    final void clearAllEffects(VtoApplier.ApplyCallback callback, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        Log.c(TAG, "clearAllEffects");
        final Disposable disposable = Single.defer(MakeupCamInternal$$Lambda$60.create(this, funStickerActionHintCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MakeupCamInternal$$Lambda$61.create(callback), MakeupCamInternal$$Lambda$62.create(callback));
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Reads intensities through a task from createIntensitiesTask posted to the camera;
     * Singles.fromFuture with CallingThread.ANY waits on it and the map arrives on the main
     * thread.
     */
    final void getIntensities(VtoApplier.IntensitiesCallback intensitiesCallback) {
        Threads.assertMainThread();
        makeupCamFacade.ensureNotReleased();
        Objects.requireNonNull(intensitiesCallback, "intensitiesCallback can't be null");
        Log.c(TAG, "[getIntensities] start");
        final ListenableFutureTask<Map<PerfectEffect, int[]>> getIntensitiesTask = createIntensitiesTask(camera.getMakeupCtrl(), liveSettingCtrl);
        camera.postTask(getIntensitiesTask);
        final Disposable disposable = Singles.fromFuture(getIntensitiesTask, CallingThread.ANY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        MakeupCamInternal$$Lambda$97.create(intensitiesCallback),
                        MakeupCamInternal$$Lambda$98.create(intensitiesCallback)
                );
        makeupCamFacade.disposables.add(disposable);
    }

    /**
     * Throws SkipCallbackException when a newer apply has started. Example: one call takes serial
     * 5 and another then takes 6; the first call's check sees 6 != 5 and throws, and the error
     * handlers that test for SkipCallbackException log it instead of calling onFailure.
     */
    final void checkApplyTaskSn(int expectedApplyTaskSn) {
        int currentApplyTaskSn = applyTaskSn.get();
        if (currentApplyTaskSn != expectedApplyTaskSn) {
            throw new SkipCallbackException("currentApplyTaskSN(" + currentApplyTaskSn + ") != expectedApplyTaskSN(" + expectedApplyTaskSn + ")");
        }
    }

    /**
     * Same rule for downloads: only the most recent download-and-apply passes. The check runs
     * before a download begins, so a superseded request exits without downloading when it reaches
     * the serial download thread.
     */
    final void checkDownloadTaskSn(int expectedDownloadTaskSn) {
        int currentDownloadTaskSn = downloadTaskSn.get();
        if (currentDownloadTaskSn != expectedDownloadTaskSn) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + currentDownloadTaskSn + ") != expectedDownloadTaskSN(" + expectedDownloadTaskSn + ")");
        }
    }

    /**
     * Identity mapping that returns the configuration unchanged.
     */
    static ApplyEffectCtrl.Configuration access$6100(ApplyEffectCtrl.Configuration configuration) {
        return configuration;
    }

    /**
     * Builds one configuration builder per effect whose intensities change. Disabled SKU modes, a
     * second EYE_LASHES entry and FACE_CONTOUR entries are skipped in the first loop; non-SKU
     * modes take values[0] as their payload; other modes reuse their live colors with new
     * intensities. Face-contour entries are gathered afterwards into one builder keyed by item
     * subtype.
     */
    static List<ApplyEffectCtrl.ConfigurationBuilder> createIntensityConfigurationBuilders(ApplyEffectCtrl effectCtrl,
            LiveSettingCtrl liveSettingCtrl, Map<PerfectEffect, int[]> intensities) {
        List<ApplyEffectCtrl.ConfigurationBuilder> builders = new ArrayList<>();
        boolean eyeLashesAdded = false;
        for (Map.Entry<PerfectEffect, int[]> entry : intensities.entrySet()) {
            BeautyMode beautyMode = entry.getKey().beautyMode;
            // Precedence reads as (disabled and not a non-SKU mode) or (EYE_LASHES already added)
            // or FACE_CONTOUR. Several PerfectEffects share EYE_LASHES, so only the first one that
            // produces a builder counts.
            if (!liveSettingCtrl.isEnabled(beautyMode) && !ApplyEffectUtility.NON_SKU_BEAUTY_MODES.contains(beautyMode)
                    || beautyMode == BeautyMode.EYE_LASHES && eyeLashesAdded || beautyMode == BeautyMode.FACE_CONTOUR) {
                continue;
            }
            int[] values = entry.getValue();
            if (ApplyEffectUtility.NON_SKU_BEAUTY_MODES.contains(beautyMode)) {
                // A null or empty array adds nothing for a non-SKU mode; only the first value is
                // used, so {30, 80} sets 30.
                if (values != null && values.length > 0) {
                    builders.add(effectCtrl.newConfigurationBuilder(beautyMode).setPayload(Integer.valueOf(values[0])));
                }
                continue;
            }
            List<YMKPrimitiveData.MakeupColor> colors = liveSettingCtrl.getColorsByMode(beautyMode);
            List<YMKPrimitiveData.MakeupColor> newColors = new ArrayList<>();
            // Missing live colors or a null value array skips the mode entirely, and
            // eyeLashesAdded stays false in that case.
            if (colors != null && values != null) {
                // Pairs colors and values by index up to the shorter length: 3 colors with {40,
                // 60} give colors 0 and 1 at 40 and 60, and color 2 is handled by the next loop.
                // Values beyond the color count are ignored.
                int min = Math.min(colors.size(), values.length);
                for (int i = 0; i < min; i++) {
                    YMKPrimitiveData.MakeupColor color = new YMKPrimitiveData.MakeupColor(colors.get(i));
                    color.setIntensity(values[i]);
                    newColors.add(color);
                }
                // Colors without a new intensity keep their current one.
                for (; min < colors.size(); min++) {
                    newColors.add(colors.get(min));
                }
                Object payload = liveSettingCtrl.getPayload(beautyMode);
                // A lipstick payload gets a zero transition duration and offset; a hair-dye
                // payload is rebuilt from the old one and the new values.
                if (payload instanceof LipstickPayload) {
                    ((LipstickPayload) payload).setTransition(0, 0);
                } else if (payload instanceof HairDyePayload) {
                    HairDyePayload hairDyePayload = (HairDyePayload) payload;
                    payload = new HairDyePayload.Builder().copyFrom(hairDyePayload, values).build();
                }
                // Everything except colors and payload is read back from the live settings, so
                // GUIDs and the overall intensity stay as they are.
                builders.add(effectCtrl.newConfigurationBuilder(beautyMode).setPatternGuid(liveSettingCtrl.getModeNames(beautyMode))
                        .setPaletteGuid(liveSettingCtrl.getPaletteGuid(beautyMode)).setColors(newColors).setPayload(payload)
                        .setLookGuid(liveSettingCtrl.getLookGuid(beautyMode)).setProductGuid(liveSettingCtrl.getProductGuid(beautyMode))
                        .setSkuGuid(liveSettingCtrl.getSkuGuid(beautyMode)).setIntensity(liveSettingCtrl.getIntensity(beautyMode)));
                if (beautyMode == BeautyMode.EYE_LASHES) {
                    eyeLashesAdded = true;
                }
            }
        }
        // Face-contour values are keyed by item subtype for FaceContourSettingHelper; a null
        // builder from it means no face-contour configuration is added.
        ImmutableMap.Builder faceContourIntensities = new ImmutableMap.Builder<>();
        for (Map.Entry<PerfectEffect, int[]> entry : intensities.entrySet()) {
            if (entry.getKey().beautyMode == BeautyMode.FACE_CONTOUR) {
                faceContourIntensities.put(entry.getKey().itemSubType, entry.getValue());
            }
        }
        FaceContourPayload.Builder payloadBuilder = FaceContourSettingHelper.createPayloadBuilder(liveSettingCtrl, faceContourIntensities.build());
        if (payloadBuilder != null) {
            FaceContourPayload payload = payloadBuilder.build();
            builders.add(effectCtrl.newConfigurationBuilder(BeautyMode.FACE_CONTOUR).setPayload(payload));
        }
        return builders;
    }

    /**
     * True when the setting's skuSetGuid passes SkuIdValidator.
     */
    static Boolean access$7000(VtoSetting setting) {
        return SkuIdValidator.isValid(setting.skuSetGuid);
    }

    /**
     * Takes the first color of an EffectId; an empty makeupColors list fails.
     */
    static YMKPrimitiveData.MakeupColor access$7600(EffectId id) {
        return id.makeupColors.get(0);
    }

    static ApplyEffectCtrl.Configuration access$13100(ApplyEffectCtrl.ConfigurationBuilder builder) {
        return builder.build();
    }

    static Integer access$13900(YMKPrimitiveData.MakeupColor color) {
        return color.getIntensity();
    }

    static void access$16900(VtoApplier.ApplyCallback callback) {
        callback.onSuccess(null);
    }

    /**
     * Builds the configuration that clears one effect and must run on a worker thread. Example:
     * clearing HIGHLIGHT while both highlight and contour are set yields a face-contour payload
     * holding only the contour plus the current intensity. When neither part survives, or for any
     * other mode, the full clear configuration for the mode is returned.
     */
    static ApplyEffectCtrl.Configuration access$17700(ApplyEffectCtrl effectCtrl, LiveSettingCtrl liveSettingCtrl, PerfectEffect effect) {
        Threads.assertWorkerThread();
        BeautyMode beautyMode = effect.beautyMode;
        BeautyMode faceContour = BeautyMode.FACE_CONTOUR;
        if (beautyMode == faceContour && liveSettingCtrl.isEnabled(beautyMode)) {
            // Only the face contour part that is not being cleared is kept.
            FaceContourPayload.Setting highlight = FaceContourSettingHelper.getHighlightSetting(liveSettingCtrl);
            FaceContourPayload.Setting contour = null;
            if (highlight != null && highlight.getSubType() == effect.itemSubType) {
                highlight = null;
            }
            FaceContourPayload.Setting currentContour = FaceContourSettingHelper.getContourSetting(liveSettingCtrl);
            // The contour survives only when it exists and differs from the cleared subtype; a
            // null contour leaves contour null either way.
            if (currentContour == null || currentContour.getSubType() != effect.itemSubType) {
                contour = currentContour;
            }
            if (highlight != null || contour != null) {
                FaceContourPayload payload = new FaceContourPayload.Builder().setHighlightSetting(highlight).setContourSetting(contour)
                        .setIntensity(FaceContourSettingHelper.getIntensity(liveSettingCtrl)).build();
                return effectCtrl.newConfigurationBuilder(faceContour).setPayload(payload).build();
            }
        }
        return effectCtrl.getClearConfiguration(effect.beautyMode);
    }

    /**
     * Describes one live effect as EffectIds. With a valid look GUID the ID names that look plus
     * colors and intensities; otherwise it names product, SKU and sub-item GUIDs chosen per mode,
     * with N/A for anything missing. Without a look, HAIR_DYE and EARRINGS delegate and can return
     * several IDs, EYE_LASHES can return none, and other modes return one.
     */
    static List<EffectId> createEffectIds(LiveSettingCtrl ctrl, PerfectEffect effect, BeautyMode mode) {
        String lookGuid = EffectId.replaceEmptyWithInvalid(ctrl.getLookGuid(mode));
        List<YMKPrimitiveData.MakeupColor> colors;
        List intensities;
        // Colors and intensities are filled only when the effect's subtype is active; FACE_CONTOUR
        // colors come per subtype, other modes use every color of the mode. An empty color list
        // becomes two empty lists.
        if (ctrl.isFaceContourTypeActive(effect.beautyMode, effect.itemSubType)) {
            BeautyMode beautyMode = effect.beautyMode;
            if (beautyMode == BeautyMode.FACE_CONTOUR) {
                colors = FaceContourSettingHelper.getColorsForType(ctrl, effect.itemSubType);
            } else {
                colors = ctrl.getColorsByMode(beautyMode);
            }
            if (!MoreCollections.isEmpty(colors)) {
                intensities = new ArrayList<>();
                // Intensities mirror colors index by index, e.g. colors at 20 and 70 give [20,
                // 70].
                for (int i = 0; i < colors.size(); i++) {
                    intensities.add(Integer.valueOf(colors.get(i).getIntensity()));
                }
            } else {
                colors = Collections.emptyList();
                intensities = Collections.emptyList();
            }
        } else {
            colors = Collections.emptyList();
            intensities = Collections.emptyList();
        }
        Pair pair = Pair.create(colors, intensities);
        List first = (List) pair.first;
        List second = (List) pair.second;
        EffectId.Builder builder;
        // A valid look GUID wins over product data; only HAIR_DYE gets a non-default EffectConfig,
        // built from its payload the same way as in createHairDyeEffectIds, and DEFAULT when the
        // payload is null.
        if (SkuIdValidator.isValid(lookGuid)) {
            EffectId.Builder lookBuilder = EffectId.newBuilder(effect).setSkuSetGuid(lookGuid).setMakeupColors(first).setIntensities(second);
            Log.c(TAG, "getEffectConfig::perfectEffect=" + effect);
            BeautyMode beautyMode = effect.beautyMode;
            EffectConfig config;
            if (beautyMode == BeautyMode.HAIR_DYE) {
                HairDyePayload payload = (HairDyePayload) ctrl.getPayload(beautyMode);
                if (payload != null) {
                    config = EffectConfig.builder()
                            .setHairDye(HairDyeEffectConfig.builder().setBlendStrength((int) (payload.getSaturation() * 100.0F))
                            .setCoverageRatio(payload.getIntensity()).build()).build();
                } else {
                    Log.e(TAG, "getEffectConfig::payload is null.");
                    config = EffectConfig.DEFAULT;
                }
            } else {
                config = EffectConfig.DEFAULT;
            }
            builder = lookBuilder.setEffectConfig(config);
        } else {
            // N/A is the invalid-GUID marker; access$21800 and access$36400 later compare
            // skuSetGuid and productGuid against it.
            String invalidGuid = "N/A";
            String productGuid;
            String skuGuid;
            String subItemGuid;
            String subSubItemGuid;
            if (mode == BeautyMode.FACE_CONTOUR) {
                productGuid = FaceContourSettingHelper.getProductGuid(ctrl, effect.itemSubType);
                skuGuid = FaceContourSettingHelper.getSkuGuid(ctrl, effect.itemSubType);
                subItemGuid = FaceContourSettingHelper.getPaletteGuid(ctrl, effect.itemSubType);
                subSubItemGuid = FaceContourSettingHelper.getPatternGuid(ctrl, effect.itemSubType);
            } else {
                // Non-face-contour modes start with an empty sub-item GUID; eye shadow and lip
                // liner overwrite it from their first payload setting only when a payload exists.
                subItemGuid = "";
                if (mode == BeautyMode.EYE_SHADOW) {
                    EyeShadowPayload payload = (EyeShadowPayload) ctrl.getPayload(mode);
                    productGuid = ctrl.getProductGuid(mode);
                    skuGuid = ctrl.getSkuGuid(mode);
                    if (payload != null) {
                        // Only the first eye-shadow setting's sub-palette ID is reported, even
                        // when the payload holds several settings.
                        subItemGuid = payload.getSettings().get(0).getSubPaletteId();
                    }
                    subSubItemGuid = ctrl.getModeNames(mode);
                } else if (mode != BeautyMode.LIP_LINER) {
                    if (mode == BeautyMode.HAIR_DYE) {
                        return createHairDyeEffectIds(ctrl, effect);
                    }
                    if (mode == BeautyMode.EARRINGS) {
                        return createEarringsEffectIds(ctrl, effect);
                    }
                    if (mode == BeautyMode.BACKGROUND) {
                        BackgroundPayload payload = (BackgroundPayload) ctrl.getPayload(mode);
                        // A missing payload or setting reports N/A as the product; background IDs
                        // never carry SKU, sub-item or sub-sub-item GUIDs.
                        productGuid = payload != null && payload.getBackgroundSetting() != null ? payload.getBackgroundSetting().backgroundId : "N/A";
                        skuGuid = "N/A";
                        subItemGuid = "N/A";
                        subSubItemGuid = "N/A";
                    } else if (SubItemInfo.isMultiPartMode(mode)) {
                        productGuid = ctrl.getProductGuid(mode);
                        skuGuid = ctrl.getSkuGuid(mode);
                        subItemGuid = ctrl.getPaletteGuid(mode);
                        subSubItemGuid = ctrl.getModeNames(mode);
                    } else {
                        productGuid = ctrl.getProductGuid(mode);
                        skuGuid = ctrl.getSkuGuid(mode);
                        subItemGuid = SkuTemplateUtils.isOverlayMode(mode) ? ctrl.getPaletteGuid(mode) : ctrl.getModeNames(mode);
                        subSubItemGuid = "N/A";
                    }
                } else {
                    LipLinerPayload payload = (LipLinerPayload) ctrl.getPayload(mode);
                    productGuid = ctrl.getProductGuid(mode);
                    skuGuid = ctrl.getSkuGuid(mode);
                    if (payload != null) {
                        subItemGuid = payload.getSettings().get(0).getSubPaletteGuid();
                    }
                    subSubItemGuid = ctrl.getModeNames(mode);
                }
            }
            String validProductGuid = EffectId.replaceEmptyWithInvalid(productGuid);
            String validSkuGuid = EffectId.replaceEmptyWithInvalid(skuGuid);
            String validSubItemGuid = EffectId.replaceEmptyWithInvalid(subItemGuid);
            String validSubSubItemGuid = EffectId.replaceEmptyWithInvalid(subSubItemGuid);
            // When both product and SKU are invalid, the SKU slot falls back to the palette GUID
            // for non-overlay modes or the mode names for overlay modes, and stays N/A if that is
            // empty too.
            if ("N/A".equals(validProductGuid) && "N/A".equals(validSkuGuid)) {
                String fallbackGuid;
                if (!SkuTemplateUtils.isOverlayMode(mode)) {
                    fallbackGuid = ctrl.getPaletteGuid(mode);
                } else {
                    fallbackGuid = ctrl.getModeNames(mode);
                }
                validSkuGuid = !TextUtils.isEmpty(fallbackGuid) ? fallbackGuid : invalidGuid;
            }
            // Several PerfectEffects map to EYE_LASHES, so an ID is kept only for the effect that
            // matches the SKU's subtype in the database; when the SKU is not found, only MASCARA
            // keeps it. This stops loops over PerfectEffect.values() from reporting one eyelash
            // SKU under several effects.
            if (mode == BeautyMode.EYE_LASHES) {
                Optional<Sku> optional = SkuDbHelper.findSku(validSkuGuid);
                if (optional.isPresent()) {
                    if (PerfectEffect.of(mode, ItemSubType.findByKeyword(mode, optional.get().getSubType())) != effect) {
                        return Collections.emptyList();
                    }
                } else if (effect != PerfectEffect.MASCARA) {
                    return Collections.emptyList();
                }
            }
            // The invalid look GUID is still set, so callers tell product-based IDs apart by
            // comparing skuSetGuid with N/A.
            builder = EffectId.newBuilder(effect).setSkuSetGuid(lookGuid).setProductGuid(validProductGuid).setSkuGuid(validSkuGuid)
                    .setSubItemGuid(validSubItemGuid).setSubSubItemGuid(validSubSubItemGuid).setMakeupColors(first).setIntensities(second);
        }
        return Collections.singletonList(builder.build());
    }

    /**
     * Builds intensity configuration builders using this instance's effect controller and live
     * settings for a PerfectEffect-to-values map.
     */
    static List access$18300(MakeupCamInternal internal, Map map) {
        return createIntensityConfigurationBuilders(internal.camera.getEffectCtrl(), internal.liveSettingCtrl, map);
    }

    /**
     * SkipCallbackException only means a newer request took over, so it is logged at debug level
     * and the callback is not invoked at all for this request; the same rule appears in the other
     * error handlers below.
     */
    static void access$20800(VtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[applySkus] task canceled.", e);
            return;
        }
        Log.f(TAG, "[applySkus] failed.", e);
        callback.onFailure(e);
    }

    /**
     * Builds one clear configuration for all given effects: each effect is mapped, the list is
     * collected, then combined into one configuration. blockingGet waits on the calling thread and
     * rethrows errors from any step.
     */
    static ApplyEffectCtrl.Configuration createClearConfiguration(ApplyEffectCtrl effectCtrl, LiveSettingCtrl liveSettingCtrl,
            Iterable<PerfectEffect> perfectEffects) {
        return (ApplyEffectCtrl.Configuration) Observable.fromIterable(perfectEffects)
                .map(MakeupCamInternal$$Lambda$58.create(effectCtrl, liveSettingCtrl)).toList()
                .map(MakeupCamInternal$$Lambda$59.getInstance()).blockingGet();
    }

    /**
     * Collects EffectIds for product queries from PerfectEffect.values() in declaration order,
     * skipping non-SKU modes and modes outside the given set. Eyewear effects resolve to the
     * enabled eyewear mode; other effects need an active subtype. For IDs without a look, an N/A
     * product is dropped, and so is a SKU outside the product's mask GUIDs.
     */
    static List access$21800(Set set, LiveSettingCtrl ctrl) {
        ImmutableList.Builder builder = ImmutableList.builder();
        for (PerfectEffect effect : PerfectEffect.values()) {
            if (set.contains(effect.beautyMode) && !ApplyEffectUtility.NON_SKU_BEAUTY_MODES.contains(effect.beautyMode)) {
                BeautyMode beautyMode = effect.beautyMode;
                BeautyMode mode;
                resolveMode:
                {
                    // Trace: EYEWEAR uses CUBE_EYEWEAR when enabled and is otherwise skipped;
                    // EYEWEAR_3D uses REAL_3D_EYEWEAR when enabled and is otherwise skipped; any
                    // other EYE_WEAR effect is skipped.
                    if (beautyMode == BeautyMode.EYE_WEAR) {
                        if (effect == PerfectEffect.EYEWEAR) {
                            mode = BeautyMode.CUBE_EYEWEAR;
                            if (ctrl.isEnabled(mode)) {
                                break resolveMode;
                            }
                        }
                        if (effect != PerfectEffect.EYEWEAR_3D) {
                            continue;
                        }
                        mode = BeautyMode.REAL_3D_EYEWEAR;
                        if (!ctrl.isEnabled(mode)) {
                            continue;
                        }
                    } else {
                        if (!ctrl.isFaceContourTypeActive(beautyMode, effect.itemSubType)) {
                            continue;
                        }
                        mode = effect.beautyMode;
                    }
                }
                for (EffectId id : createEffectIds(ctrl, effect, mode)) {
                    if ("N/A".equals(id.skuSetGuid)) {
                        if ("N/A".equals(id.productGuid)) {
                            continue;
                        }
                        // Product-based IDs are kept only when getProductMaskGuids for their
                        // product contains the SKU GUID; each drop is logged.
                        if (!SkuHandler.getProductMaskGuids(id.productGuid).contains(id.skuGuid)) {
                            Log.c(TAG,
                                    "[getProductIds] Filter out SKU by product mask. productGuid=" + id.productGuid + ", skuGuid="
                                    + id.skuGuid);
                            continue;
                        }
                    }
                    builder.add(id);
                }
            }
        }
        return builder.build();
    }

    /**
     * Lists reshape IDs for enabled modes, passing the stored Integer payload through
     * checkIntensity; a zero intensity is left out, so only non-zero reshapes appear.
     */
    static List access$23200(LiveSettingCtrl ctrl) {
        ImmutableList.Builder builder = ImmutableList.builder();
        for (ReshapeEffect effect : ReshapeEffect.values()) {
            BeautyMode beautyMode = effect.beautyMode;
            if (ctrl.isEnabled(beautyMode)) {
                int intensity = effect.checkIntensity((Integer) ctrl.getPayload(beautyMode));
                if (intensity != 0) {
                    builder.add(new ReshapeEffectId(effect, intensity));
                }
            }
        }
        return builder.build();
    }

    static String access$25000(EffectId id) {
        return id.skuGuid;
    }

    static ApplyEffectCtrl.Configuration access$30800(ApplyEffectCtrl ctrl, BeautyMode mode) {
        return ctrl.getClearConfiguration(mode);
    }

    /**
     * Collects every active effect as EffectIds for getEffectIds. Non-SKU modes are skipped in the
     * loop and added at the end: skin smoothing when above 0, teeth whitening when a payload
     * exists, and the fun sticker when its template validates. Face-contour IDs are gathered
     * separately, sorted with a comparator built from ctrl and appended after the loop.
     */
    static List access$32400(Set set, LiveSettingCtrl ctrl, LiveMakeupCtrlInterface makeupCtrl) {
        ImmutableList.Builder builder = ImmutableList.builder();
        List faceContourIds = new LinkedList<>();
        for (PerfectEffect effect : PerfectEffect.values()) {
            if (set.contains(effect.beautyMode) && !ApplyEffectUtility.NON_SKU_BEAUTY_MODES.contains(effect.beautyMode)) {
                BeautyMode mode;
                resolveMode:
                {
                    // Unlike access$21800, an eyewear effect whose eyewear mode is disabled is not
                    // dropped here; it continues to the face-art and subtype checks below with
                    // EYE_WEAR as its mode.
                    if (effect.beautyMode == BeautyMode.EYE_WEAR) {
                        if (effect == PerfectEffect.EYEWEAR) {
                            mode = BeautyMode.CUBE_EYEWEAR;
                            if (ctrl.isEnabled(mode)) {
                                break resolveMode;
                            }
                        }
                        if (effect == PerfectEffect.EYEWEAR_3D) {
                            mode = BeautyMode.REAL_3D_EYEWEAR;
                            if (ctrl.isEnabled(mode)) {
                                break resolveMode;
                            }
                        }
                    }
                    BeautyMode beautyMode = effect.beautyMode;
                    BeautyMode faceArt = BeautyMode.FACE_ART;
                    // FACE_ART can add IDs for both layers: layer one when enabled, then
                    // FACE_ART_LAYER_2 through the addAll below the block when that layer is
                    // enabled.
                    if (beautyMode == faceArt) {
                        if (ctrl.isEnabled(faceArt)) {
                            builder.addAll(createEffectIds(ctrl, effect, faceArt));
                        }
                        mode = BeautyMode.FACE_ART_LAYER_2;
                        if (!ctrl.isEnabled(mode)) {
                            continue;
                        }
                    } else {
                        if (!ctrl.isFaceContourTypeActive(beautyMode, effect.itemSubType)) {
                            continue;
                        }
                        mode = effect.beautyMode;
                        if (mode == BeautyMode.FACE_CONTOUR) {
                            faceContourIds.addAll(createEffectIds(ctrl, effect, mode));
                            continue;
                        }
                    }
                }
                builder.addAll(createEffectIds(ctrl, effect, mode));
            }
        }
        if (!faceContourIds.isEmpty()) {
            Collections.sort(faceContourIds, MakeupCamInternal$$Lambda$107.create(ctrl));
            builder.addAll(faceContourIds);
        }
        int skinSmoothIntensity = makeupCtrl.getSkinSmoothIntensity();
        if (skinSmoothIntensity > 0) {
            // Non-SKU IDs are built from a mode and one intensity; skin smoothing at 0 or below is
            // left out.
            builder.add(new EffectId(BeautyMode.SKIN_SMOOTHER, Collections.singletonList(Integer.valueOf(skinSmoothIntensity))));
        }
        BeautyMode teethWhitener = BeautyMode.TEETH_WHITENER;
        Integer teethWhitenerIntensity = (Integer) ctrl.getPayload(teethWhitener);
        if (teethWhitenerIntensity != null) {
            builder.add(new EffectId(teethWhitener, Collections.singletonList(teethWhitenerIntensity)));
        }
        FunStickerTemplate template = makeupCtrl.getFunStickerTemplate();
        if (template.validate()) {
            builder.add(EffectId.newBuilder(PerfectEffect.FUN_STICKER).setFunStickerGuid(template.getGuid()).build());
        }
        return builder.build();
    }

    static void access$34400(VtoApplier.ApplyCallback callback) {
        Log.c(TAG, "[applySkus] succeed.");
        callback.onSuccess(null);
    }

    /**
     * Builds one configuration per reshape entry and wraps them. A null intensity fails the
     * precondition naming the effect, and checkValue validates the number; either failure throws
     * before any configuration reaches the camera. An empty map gives an empty wrapper.
     */
    static ApplyEffectCtrl.Configuration createReshapeConfiguration(ApplyEffectCtrl ctrl, Map<ReshapeEffect, Integer> intensities) {
        List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
        for (Map.Entry<ReshapeEffect, Integer> entry : intensities.entrySet()) {
            ReshapeEffect key = entry.getKey();
            BeautyMode beautyMode = key.beautyMode;
            Integer value = entry.getValue();
            Preconditions.checkArgument(value != null, "effect " + key + " doesn't have intensity");
            key.checkValue(value, "newIntensity of " + key);
            configurations.add(ctrl.newConfigurationBuilder(beautyMode).setPayload(value).build());
        }
        return new ApplyEffectCtrl.ConfigurationWrapper(configurations);
    }

    /**
     * Reads current reshape intensities for enabled modes. Unlike access$23200, zero values are
     * kept, and the ImmutableMap keeps ReshapeEffect declaration order.
     */
    static Map access$35200(MakeupCamInternal internal) {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        for (ReshapeEffect effect : ReshapeEffect.values()) {
            BeautyMode beautyMode = effect.beautyMode;
            if (internal.liveSettingCtrl.isEnabled(beautyMode)) {
                builder.put(effect, effect.checkIntensity((Integer) internal.liveSettingCtrl.getPayload(beautyMode)));
            }
        }
        return builder.build();
    }

    /**
     * Converts EffectIds to ProductIds: an ID with a look GUID is expanded by
     * ApplyEffectUtility.getProductIds and may add several entries, any other ID becomes exactly
     * one.
     */
    static List access$36400(List list) {
        ImmutableList.Builder builder = ImmutableList.builder();
        for (EffectId id : (List<EffectId>) list) {
            if (!"N/A".equals(id.skuSetGuid)) {
                builder.addAll(ApplyEffectUtility.getProductIds(id));
                continue;
            }
            builder.add(new ProductId(id));
        }
        return builder.build();
    }

    static void access$37400(VtoApplier.ApplyCallback callback) {
        callback.onSuccess(null);
    }

    /**
     * Builds a look's configuration. The look's settings are first synced into the live settings;
     * then the sub-palette GUIDs of its face-contour, eye-shadow and lip-liner effects are
     * gathered into one map, which goes to createLookConfigurationBuilder with a payload creator
     * built from the transition values.
     */
    static ApplyEffectCtrl.Configuration access$38400(YMKPrimitiveData.Look look, LiveSettingCtrl ctrl,
            ApplyEffectCtrl effectCtrl, int transitionDuration, int transitionOffset) {
        TemplateConverter.syncLookSettings(look, ctrl);
        HashMap<String, String> subItemGuids = new HashMap<>();
        List<YMKPrimitiveData.Effect> faceContourEffects = new ArrayList<>();
        List<YMKPrimitiveData.Effect> eyeShadowEffects = new ArrayList<>();
        List<YMKPrimitiveData.Effect> lipLinerEffects = new ArrayList<>();
        for (YMKPrimitiveData.Effect effect : look.getEffects()) {
            if (effect.getBeautyMode() == BeautyMode.FACE_CONTOUR) {
                faceContourEffects.add(effect);
                continue;
            }
            if (effect.getBeautyMode() == BeautyMode.EYE_SHADOW) {
                eyeShadowEffects.add(effect);
                continue;
            }
            if (effect.getBeautyMode() == BeautyMode.LIP_LINER) {
                lipLinerEffects.add(effect);
            }
        }
        ApplyEffectUtility.putSubPaletteGuids(subItemGuids, faceContourEffects);
        ApplyEffectUtility.putSubPaletteGuids(subItemGuids, eyeShadowEffects);
        ApplyEffectUtility.putSubPaletteGuids(subItemGuids, lipLinerEffects);
        return effectCtrl.createLookConfigurationBuilder(look, MakeupCamInternal$$Lambda$143.create(transitionDuration, transitionOffset),
                MakeupCamInternal$$Lambda$144.create(subItemGuids)).build();
    }

    /**
     * Reads current intensities keyed by PerfectEffect as int arrays in color order: colors at 30
     * and 50 give {30, 50}. HIGHLIGHT_CONTOUR is skipped, while highlight and contour read their
     * own setting's colors. Eyelashes are reported once, under the type of the ID createEffectIds
     * returns. SKIN_SMOOTH is always present; TEETH_WHITENING only when a payload exists.
     */
    static Map access$39600(LiveSettingCtrl ctrl, LiveMakeupCtrlInterface makeupCtrl) {
        Map intensities = new EnumMap<>(PerfectEffect.class);
        PerfectEffect[] effects = PerfectEffect.values();
        boolean eyeLashesAdded = false;
        for (PerfectEffect effect : effects) {
            if (ctrl.isEnabled(effect.beautyMode)) {
                BeautyMode beautyMode = effect.beautyMode;
                BeautyMode eyeLashes = BeautyMode.EYE_LASHES;
                if (beautyMode != eyeLashes || !eyeLashesAdded) {
                    EffectId id;
                    if (beautyMode == eyeLashes) {
                        List<EffectId> ids = createEffectIds(ctrl, effect, beautyMode);
                        // An empty list means this eyelash effect does not match the SKU's
                        // subtype, so it is skipped without setting eyeLashesAdded.
                        if (ids.isEmpty()) {
                            continue;
                        }
                        id = ids.get(0);
                    } else {
                        id = null;
                    }
                    List<YMKPrimitiveData.MakeupColor> colors;
                    FaceContourPayload.Setting setting;
                    switch (effect.itemSubType) {
                        case HIGHLIGHT:
                            setting = FaceContourSettingHelper.getHighlightSetting(ctrl);
                            colors = FaceContourSettingHelper.colorsOf(setting);
                            break;
                        case CONTOUR:
                            setting = FaceContourSettingHelper.getContourSetting(ctrl);
                            colors = FaceContourSettingHelper.colorsOf(setting);
                            break;
                        case HIGHLIGHT_CONTOUR:
                            continue;
                        default:
                            colors = ctrl.getColorsByMode(effect.beautyMode);
                            break;
                    }
                    if (!MoreCollections.isEmpty(colors)) {
                        int size = colors.size();
                        int[] values = new int[size];
                        for (int i = 0; i < size; i++) {
                            values[i] = colors.get(i).getIntensity();
                        }
                        intensities.put(id != null ? id.type : effect, values);
                        if (effect.beautyMode == BeautyMode.EYE_LASHES) {
                            intensities.put(id.type, values);
                            eyeLashesAdded = true;
                        } else {
                            intensities.put(effect, values);
                        }
                    }
                }
            }
        }
        // Math.max clamps a negative smoothing intensity to 0, e.g. -1 becomes {0}.
        int[] skinSmoothIntensity = {Math.max(makeupCtrl.getSkinSmoothIntensity(), 0)};
        intensities.put(PerfectEffect.SKIN_SMOOTH, skinSmoothIntensity);
        Integer teethWhitenerIntensity = (Integer) ctrl.getPayload(BeautyMode.TEETH_WHITENER);
        if (teethWhitenerIntensity != null) {
            intensities.put(PerfectEffect.TEETH_WHITENING, new int[]{teethWhitenerIntensity});
        }
        return intensities;
    }

    /**
     * Collections2.transform gives a view, so the per-item function is applied as the wrapper
     * reads the items.
     */
    static ApplyEffectCtrl.ConfigurationWrapper access$40300(List list) {
        return new ApplyEffectCtrl.ConfigurationWrapper(Collections2.transform(list, MakeupCamInternal$$Lambda$104.getInstance()));
    }

    /**
     * Records the current wall-clock time as the last use of the event's item GUID.
     */
    static void access$42500(ConfigureData.EventData data) {
        IdUsageDao.updateTimestamp(YMKDatabase.getWritableDb(), data.itemGuid, System.currentTimeMillis());
    }

    /**
     * Resolves IDs for one look effect: overlay modes take the pattern GUID as SKU GUID, others
     * the palette GUID. When the SKU is in the database, its GUID becomes the product GUID and its
     * subtype keyword the item subtype; otherwise the product is empty and the subtype NONE. The
     * sub-item GUID comes from the map by the effect's item GUID, empty when absent.
     */
    static ApplyEffectCtrl.SkuIdGetter.Ids access$44600(Map subItemGuids, YMKPrimitiveData.Effect effect) {
        BeautyMode mode = effect.getBeautyMode();
        String skuGuid;
        if (SkuTemplateUtils.isOverlayMode(mode)) {
            skuGuid = effect.getPatternGuid();
        } else {
            skuGuid = effect.getPaletteGuid();
        }
        ItemSubType type = ItemSubType.NONE;
        Optional<Sku> optional = SkuDbHelper.findSku(skuGuid);
        String productGuid;
        if (optional.isPresent()) {
            Sku sku = optional.get();
            productGuid = sku.getGuid();
            type = ItemSubType.findByKeyword(mode, sku.getSubType());
        } else {
            productGuid = "";
        }
        String subItemGuid = Nulls.nullToEmpty((String) subItemGuids.get(effect.getExtras().getItemGuid()));
        return new ApplyEffectCtrl.SkuIdGetter.Ids(productGuid, skuGuid, subItemGuid, type);
    }

    static void access$45400(MakeupCamInternal internal) {
        internal.logger.logMakeupSummary(internal.liveSettingCtrl, internal.camera.getMakeupCtrl().getSkinSmoothIntensity());
    }

    /**
     * Builds an earrings payload from a SKU item's wearing styles: the style whose guid equals
     * wearingStyleGuid, or the first style when the GUID is empty. Patterns go into left and right
     * lists by their side string; other side values are ignored. An unknown style GUID or a style
     * with no left or right pattern throws IllegalArgumentException. The SKU item must exist,
     * since get() is called on the lookup.
     */
    private static EarringsPayload getEarringsPayload(String productGuid, String skuGuid, String wearingStyleGuid) {
        PerfectEffect effect = PerfectEffect.EARRINGS;
        SkuItem.Extra extra = SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), skuGuid).get().getExtra();
        boolean empty = TextUtils.isEmpty(wearingStyleGuid);
        List<SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle> wearingStyles = extra.earringsOrNail.getWearingStyles();
        SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle wearingStyle;
        if (!empty) {
            Iterator<SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle> iterator = wearingStyles.iterator();
            // Loop trace: styles [a, b] with target b: the first pass takes a, a differs, so it
            // loops; the second takes b and exits. With target c the third pass finds no element
            // and sets wearingStyle to null.
            do {
                if (!iterator.hasNext()) {
                    wearingStyle = null;
                    break;
                }
                wearingStyle = iterator.next();
            } while (!wearingStyleGuid.equals(wearingStyle.guid));
            if (wearingStyle == null) {
                throw new IllegalArgumentException("Invalid wearingStyleGuid. effect=" + effect + ", productGuid=" + productGuid
                        + ", skuGuid=" + skuGuid + ", wearingStyleGuid=" + wearingStyleGuid);
            }
        } else {
            // An empty GUID selects the first style, so the style list must not be empty.
            wearingStyle = wearingStyles.get(0);
        }
        Log.c(TAG,
                "[getEarringsPayload] Input IDs : effect=" + effect + ", skuGuid=" + productGuid + ", skuItemGuid=" + skuGuid
                + ", wearingStyleGuid=" + wearingStyleGuid + ", matched wearingStyleGuid=" + wearingStyle.guid);
        List<EarringsPayload.Pattern> leftPatterns = new ArrayList<>();
        List<EarringsPayload.Pattern> rightPatterns = new ArrayList<>();
        for (SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle.Pattern stylePattern : wearingStyle.pattern) {
            EarringsPayload.Pattern pattern = new EarringsPayload.Pattern(productGuid, skuGuid, stylePattern.patternGUID,
                    stylePattern.piercedPosition);
            String side = stylePattern.side;
            if (!side.equals("left")) {
                if (!side.equals("right")) {
                    continue;
                }
                rightPatterns.add(pattern);
                continue;
            }
            leftPatterns.add(pattern);
        }
        if (leftPatterns.isEmpty() && rightPatterns.isEmpty()) {
            throw new IllegalArgumentException("No pattern in wearing style. effect=" + effect + ", productGuid=" + productGuid
                    + ", skuGuid=" + skuGuid + ", wearingStyleGuid=" + wearingStyle.guid);
        }
        return new EarringsPayload(wearingStyle.guid, leftPatterns, rightPatterns);
    }

    /**
     * Logs the mapped settings and continues into the download step with the same serial numbers,
     * cancelable and progress callback.
     */
    static void access$46700(MakeupCamInternal internal, int downloadTaskSN, int applyTaskSN, EffectConfig config,
            DownloadCacheStrategy strategy, VtoApplier.ApplyCallback callback, DownloadTaskCancelable cancelable,
            ProgressCallback progressCallback, List list) {
        Log.c(TAG,
                "[downloadAndApplySkus] vtoSettings are mapped. mappedVtoSettings=" + Iterables.toString(list));
        internal.downloadAndApplySkusInternal(downloadTaskSN, applyTaskSN, list, config, strategy, callback, cancelable, progressCallback);
    }

    /**
     * Checks the download serial number before anything starts, then waits on this thread for the
     * look download future, passing the cancelable and a progress hook built from the callback.
     */
    static YMKPrimitiveData.Look access$47500(MakeupCamInternal internal, int downloadTaskSN, String lookGuid,
            DownloadCacheStrategy strategy, VtoApplier.DownloadAndApplyCallback callback,
            DownloadTaskCancelable cancelable) {
        internal.checkDownloadTaskSn(downloadTaskSN);
        Configuration.ImageSource imageSource = internal.imageSource;
        return MoreFutures.getUnchecked(ApplyEffectUtility.downloadAndApplyLook(lookGuid, strategy, imageSource,
                MakeupCamInternal$$Lambda$142.create(callback), cancelable).toFuture());
    }

    static void access$47600(Logger logger, LiveSettingCtrl ctrl, List list) {
        logger.logConfigureEvent((ConfigureData.EventData) list.get(0), ctrl);
    }

    static void access$47700(VtoApplier.ApplyCallback callback) {
        Log.c(TAG, "[setIntensities] complete");
        callback.onSuccess(null);
    }

    /**
     * Looks up a look by GUID; an absent result throws LookNotFoundException.
     */
    static YMKPrimitiveData.Look access$47800(String lookGuid) {
        Optional<YMKPrimitiveData.Look> optional = ApplyEffectUtility.findLookByGuid(lookGuid);
        if (!optional.isPresent()) {
            throw new LookNotFoundException("Can't find look=" + lookGuid);
        }
        return optional.get();
    }

    static void access$47900(MakeupCamInternal internal, int downloadTaskSN, int applyTaskSN, EffectConfig config,
            DownloadCacheStrategy strategy, VtoApplier.ApplyCallback callback, DownloadTaskCancelable cancelable,
            ProgressCallback progressCallback, List list) {
        // Same continuation as access$46700; only the log message differs.
        Log.c(TAG,
                "[downloadAndApplySkus] product GUIDs are found. mappedVtoSettings=" + Iterables.toString(list));
        internal.downloadAndApplySkusInternal(downloadTaskSN, applyTaskSN, list, config, strategy, callback, cancelable, progressCallback);
    }

    static void access$48000(VtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[setIntensities] task canceled.", e);
            return;
        }
        Log.f(TAG, "[setIntensities] failed", e);
        callback.onFailure(e);
    }

    /**
     * Downloads one product after the download serial check, at NORMAL priority with the progress
     * callback, and waits for the result on this thread.
     */
    static Sku access$48100(MakeupCamInternal internal, int downloadTaskSN, DownloadCacheStrategy strategy,
            DownloadTaskCancelable cancelable, ProgressCallback callback, VtoSetting setting) {
        internal.checkDownloadTaskSn(downloadTaskSN);
        return MoreFutures.getUnchecked(ApplyEffectUtility.useSkuByCacheStrategy(setting.productGuid, strategy, internal.imageSource, cancelable,
                NetworkTaskManager.TaskPriority.NORMAL, callback).toFuture());
    }

    /**
     * The validation pipeline has no observeOn, so this consumer may run on a background thread;
     * the failure is handed to a posted task instead of calling the callback here.
     */
    static void access$48200(ImmutableList list, VtoApplier.ApplyCallback callback, Throwable e) {
        Log.f(TAG, "[downloadAndApplySkus] mapping SKUs failed. vtoSettings=" + Iterables.toString(list), e);
        PfCommons.post(MakeupCamInternal$$Lambda$122.create(callback, e));
    }

    static BeautyMode access$48300(ConfigureData.EventData data) {
        return data.beautyMode;
    }

    static void access$48400(VtoApplier.ApplyCallback callback) {
        Log.c(TAG, "[setReshapeIntensities] complete");
        callback.onSuccess(null);
    }

    static void access$48500(String lookGuid, VtoApplier.DownloadAndApplyCallback callback) {
        Log.c(TAG, "[applyLookByGuid] Look applied. lookGuid=" + lookGuid);
        callback.onSuccess(null);
    }

    /**
     * Creates the intensity-reading task unstarted; the caller must post it, as getIntensities
     * does with camera.postTask.
     */
    static ListenableFutureTask<Map<PerfectEffect, int[]>> createIntensitiesTask(LiveMakeupCtrlInterface makeupCtrl, LiveSettingCtrl ctrl) {
        return ListenableFutureTask.create(MakeupCamInternal$$Lambda$99.create(ctrl, makeupCtrl));
    }

    static void access$48600(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[applyLookByGuid] task canceled. lookGuid=" + lookGuid, e);
            return;
        }
        Log.f(TAG, "[applyLookByGuid] onFailure. lookGuid=" + lookGuid, e);
        callback.onFailure(e);
    }

    /**
     * Same shape for reshape IDs; the task does nothing until it is posted.
     */
    static ListenableFutureTask<List<ReshapeEffectId>> createReshapeEffectIdsTask(LiveSettingCtrl ctrl) {
        return ListenableFutureTask.create(MakeupCamInternal$$Lambda$80.create(ctrl));
    }

    static void access$48700(VtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[setReshapeIntensities] task canceled.", e);
            return;
        }
        Log.f(TAG, "[setReshapeIntensities] failed", e);
        callback.onFailure(e);
    }

    /**
     * Checks that an earring pattern belongs to the SKU item. An empty product GUID after
     * clearInvalid skips the check; otherwise the item must exist and list the pattern GUID, or
     * IllegalArgumentException is thrown.
     */
    private static void checkPatternGuid(String productGuid, String skuGuid, String patternGuid) {
        if (TextUtils.isEmpty(EffectId.clearInvalid(productGuid))) {
            return;
        }
        PerfectEffect effect = PerfectEffect.EARRINGS;
        if (!SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), skuGuid).get().getExtra().earringsOrNail.patternGuids
                .contains(patternGuid)) {
            throw new IllegalArgumentException("Invalid patternGuid. effect=" + effect + ", productGuid=" + productGuid
                    + ", skuGuid=" + skuGuid + ", patternGuid=" + patternGuid);
        }
    }

    /**
     * Turns one beauty-mode group of SKU results into configure data. FACE_CONTOUR, EARRINGS and
     * BACKGROUND collect the whole group into one item; EYE_SHADOW uses only the first element;
     * HAIR_DYE collects the group and passes the list on; every other mode maps each element on
     * its own with the transition values.
     */
    static ObservableSource access$48800(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, EffectConfig config, int transitionDuration,
            int transitionOffset, GroupedObservable observable) {
        if (observable.getKey() == BeautyMode.FACE_CONTOUR) {
            return observable.map(MakeupCamInternal$$Lambda$133.getInstance()).toList()
                    .map(MakeupCamInternal$$Lambda$134.create(ctrl, ctrl1, observable)).toObservable();
        }
        if (observable.getKey() == BeautyMode.EYE_SHADOW) {
            // take(1) means a second eye-shadow SKU in the same request is ignored.
            return observable.take(1L).map(MakeupCamInternal$$Lambda$135.getInstance())
                    .map(MakeupCamInternal$$Lambda$136.create(ctrl, ctrl1));
        }
        if (observable.getKey() == BeautyMode.HAIR_DYE) {
            return observable.toList().flatMapObservable(MakeupCamInternal$$Lambda$137.create(ctrl, ctrl1, config));
        }
        if (observable.getKey() == BeautyMode.EARRINGS) {
            return observable.toList().map(MakeupCamInternal$$Lambda$138.create(ctrl, ctrl1)).toObservable();
        }
        if (observable.getKey() == BeautyMode.BACKGROUND) {
            return observable.toList().map(MakeupCamInternal$$Lambda$139.create(ctrl)).toObservable();
        }
        return observable.flatMapSingle(MakeupCamInternal$$Lambda$140.create(ctrl, ctrl1, transitionDuration, transitionOffset));
    }

    static void access$48900(VtoApplier.EffectIdCallback callback, Throwable e) {
        Log.f(TAG, "[getEffectIds] failed", e);
        callback.onFailure(e);
    }

    /**
     * The EffectId's SKU GUID is passed both as SKU and as palette GUID; colors come from the
     * sub-palette with the ID's intensities and the eye-shadow default intensity.
     */
    static ConfigureData createEyeShadowConfigureDataFromEffectId(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, EffectId id) {
        String skuGuid = id.skuGuid;
        String subItemGuid = id.subItemGuid;
        String subSubItemGuid = id.subSubItemGuid;
        List<YMKPrimitiveData.MakeupColor> colors = ApplyEffectUtility.getSubPaletteColors(subSubItemGuid, skuGuid, subItemGuid,
                id.intensities, LiveSettingCtrl.defaultIntensity(BeautyMode.EYE_SHADOW));
        return createEyeShadowConfigureData(ctrl, ctrl1, id.type, id.skuSetGuid, id.productGuid, id.skuGuid, skuGuid,
                subItemGuid, subSubItemGuid, colors, id.intensities);
    }

    /**
     * Hair-dye group: if any pair matches the tryFind predicate, the first such pair alone is
     * converted through the SKU transformer with zero transitions. Otherwise an empty group emits
     * nothing, a single pair is converted the same way, and two or more pairs become one combined
     * hair-dye configuration carrying the given EffectConfig.
     */
    static ObservableSource access$49000(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, EffectConfig config, List list) {
        Optional optional = Iterables.tryFind(list, MakeupCamInternal$$Lambda$31.getInstance());
        if (optional.isPresent()) {
            Pair pair = (Pair) optional.get();
            VtoSetting first = (VtoSetting) pair.first;
            return Single.just((Sku) pair.second).compose(createSkuConfigureDataTransformer(ctrl, ctrl1, 0, 0, first)).toObservable();
        }
        int size = list.size();
        if (size <= 0) {
            return Observable.empty();
        }
        if (size == 1) {
            Pair pair = (Pair) list.get(0);
            VtoSetting first = (VtoSetting) pair.first;
            return Single.just((Sku) pair.second).compose(createSkuConfigureDataTransformer(ctrl, ctrl1, 0, 0, first)).toObservable();
        }
        return Observable.just(createHairDyeConfigureData(ctrl,
                FluentIterable.from(list).transform(MakeupCamInternal$$Lambda$32.create(config)).toList()));
    }

    static void access$49100(VtoApplier.EffectIdCallback callback, List list) {
        Log.c(TAG, "[getEffectIds] success");
        callback.onSuccess(list);
    }

    /**
     * Converts each element to an EffectId and builds one earrings configure data from the whole
     * list.
     */
    static ConfigureData access$49200(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, List list) {
        return createEarringsConfigureData(ctrl, ctrl1,
                (List) Observable.fromIterable(list).map(MakeupCamInternal$$Lambda$36.getInstance()).to(Observables.toList()));
    }

    /**
     * Same dispatch as access$48800 but for EffectIds with a reset flag: face contour passes reset
     * into its merge, filteredModes and the default case map each ID with transitions, and
     * EYE_SHADOW, HAIR_DYE, EARRINGS and BACKGROUND are handled as groups.
     */
    static ObservableSource access$49300(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, boolean reset, int transitionDuration,
            int transitionOffset, GroupedObservable observable) {
        if (observable.getKey() == BeautyMode.FACE_CONTOUR) {
            return observable.toList().map(MakeupCamInternal$$Lambda$108.create(ctrl, ctrl1, observable, reset)).toObservable();
        }
        if (observable.getKey() == BeautyMode.EYE_SHADOW) {
            return observable.take(1L).map(MakeupCamInternal$$Lambda$109.create(ctrl, ctrl1));
        }
        if (filteredModes.contains(observable.getKey())) {
            return observable.map(MakeupCamInternal$$Lambda$110.create(ctrl, ctrl1, transitionDuration, transitionOffset));
        }
        if (observable.getKey() == BeautyMode.HAIR_DYE) {
            return observable.toList().flatMapObservable(MakeupCamInternal$$Lambda$111.create(ctrl, ctrl1));
        }
        if (observable.getKey() == BeautyMode.EARRINGS) {
            return observable.toList().map(MakeupCamInternal$$Lambda$112.create(ctrl, ctrl1)).toObservable();
        }
        if (observable.getKey() == BeautyMode.BACKGROUND) {
            return observable.toList().map(MakeupCamInternal$$Lambda$113.create(ctrl)).toObservable();
        }
        return observable.map(MakeupCamInternal$$Lambda$114.create(ctrl, ctrl1, transitionDuration, transitionOffset));
    }

    /**
     * Combines several hair-dye EffectIds into one configuration. The first ID's hair-dye config
     * sets the payload: blend strength 45 becomes saturation 45 / 100.0F = 0.45, and the coverage
     * ratio becomes the intensity. Look, product, SKU, palette and pattern GUIDs are blank; one
     * event is added per ID.
     */
    static ConfigureData createHairDyeConfigureData(ApplyEffectCtrl ctrl, List<EffectId> effectIds) {
        HairDyeEffectConfig hairDye = effectIds.get(0).effectConfig.getHairDye();
        List skuGuids = Lists.transform(effectIds, MakeupCamInternal$$Lambda$34.getInstance());
        List colors = Lists.transform(effectIds, MakeupCamInternal$$Lambda$35.getInstance());
        List<HairDyePayload.Color> payloadColors = HairDyePayload.buildColors(skuGuids, colors);
        // The loop indexes payloadColors by effectIds position, so buildColors has to return at
        // least as many colors as there are IDs; each color is tagged with its ID's product GUID
        // as shade and SKU GUID as tint.
        for (int i = 0; i < effectIds.size(); i++) {
            HairDyePayload.Color color = payloadColors.get(i);
            EffectId id = effectIds.get(i);
            color.setShadeName(id.productGuid);
            color.setTintName(id.skuGuid);
        }
        HairDyePayload payload = new HairDyePayload.Builder().setColors(payloadColors).setSaturation(hairDye.getBlendStrength() / 100.0F)
                .setIntensity(hairDye.getCoverageRatio()).build();
        BeautyMode mode = BeautyMode.HAIR_DYE;
        ApplyEffectCtrl.Configuration configuration = ctrl.newConfigurationBuilder(mode).setLookGuid("").setProductGuid("")
                .setSkuGuid("").setPaletteGuid("").setPatternGuid("").setColors(colors).setPayload(payload).build();
        // An invalid configuration throws IllegalStateException, which ends the pipeline through
        // its error path.
        if (!configuration.isValid()) {
            throw new IllegalStateException("configuration is not valid");
        }
        ConfigureData data = new ConfigureData(mode, configuration);
        for (EffectId id : effectIds) {
            data.addEventData(new ConfigureData.EventData(PerfectEffect.of(BeautyMode.HAIR_DYE, ItemSubType.NONE), id.productGuid));
        }
        return data;
    }

    static void access$49400(VtoApplier.IntensitiesCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[getIntensities] task canceled.", e);
            return;
        }
        Log.f(TAG, "[getIntensities] failed", e);
        callback.onFailure(e);
    }

    static ApplyEffectCtrl.Configuration access$49500(ApplyEffectCtrl.Configuration configuration) {
        return configuration;
    }

    /**
     * Runs on io: each setting passes a per-item map, the results are grouped by a key, each group
     * turns into configure data and everything is collected. flatMap merges groups as they finish,
     * so the list follows completion order rather than input order.
     */
    static Single<List<ConfigureData>> mapSettingsToConfigureData(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, int transitionDuration,
            int transitionOffset, List<VtoSetting> vtoSettings, EffectConfig config) {
        return Observable.fromIterable(vtoSettings).subscribeOn(Schedulers.io()).map(MakeupCamInternal$$Lambda$21.getInstance())
                .groupBy(MakeupCamInternal$$Lambda$22.getInstance())
                .flatMap(MakeupCamInternal$$Lambda$23.create(ctrl, ctrl1, config, transitionDuration, transitionOffset)).toList();
    }

    static void access$49600(VtoApplier.IntensitiesCallback callback, Map map) {
        Log.c(TAG, "[getIntensities] complete");
        callback.onSuccess(map);
    }

    /**
     * Collapses a list of configurations: exactly one is returned as is, two or more are wrapped,
     * and an empty list throws IllegalArgumentException. For example [a] gives a, and [a, b] gives
     * a wrapper of both.
     */
    static ApplyEffectCtrl.Configuration access$49700(List list) {
        if (list.size() == 1) {
            return (ApplyEffectCtrl.Configuration) list.get(0);
        }
        if (list.size() <= 1) {
            throw new IllegalArgumentException("No configuration can be applied.");
        }
        return new ApplyEffectCtrl.ConfigurationWrapper(list);
    }

    /**
     * Makeup IDs are grouped by a key and converted; concatWith appends the reshape IDs, each as
     * its own configure data, after every makeup group completes, and toList gathers them all.
     */
    static Single<List<ConfigureData>> createMappedEffectIdsConfigureData(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, boolean reset,
            Iterable<EffectId> effectIds, Iterable<ReshapeEffectId> reshapeEffectIds, int transitionDuration, int transitionOffset) {
        return Observable.fromIterable(effectIds).groupBy(MakeupCamInternal$$Lambda$69.getInstance())
                .flatMap(MakeupCamInternal$$Lambda$70.create(ctrl, ctrl1, reset, transitionDuration, transitionOffset))
                .concatWith(Observable.fromIterable(reshapeEffectIds).map(MakeupCamInternal$$Lambda$71.create(ctrl))).toList();
    }

    /**
     * Non-SKU IDs pass through unchanged; others are looked up in the product mapping table and
     * rebuilt from the returned row.
     */
    static SingleSource access$49800(EffectId id) {
        if (ApplyEffectUtility.NON_SKU_BEAUTY_MODES.contains(id.type.beautyMode)) {
            return Single.just(id);
        }
        return ProductMappingUtility.queryIdRow(id.productGuid, id.skuGuid).map(MakeupCamInternal$$Lambda$115.create(id));
    }

    /**
     * Sets the fun-sticker template and reports action hints. setFunStickerTemplate is called
     * right away, not on subscription. The returned single completes with the template result,
     * while a second subscription made here turns that result through flatten, map, filter and map
     * steps into a list handed to the callback on the main thread.
     */
    final Single<FunStickerTemplate> applyFunStickerHint(FunStickerTemplate template, VtoApplier.FunStickerActionHintCallback callback) {
        Single single = Singles.fromFuture(camera.getMakeupCtrl().setFunStickerTemplate(template), CallingThread.ANY);
        Single hintSingle = single.flattenAsObservable(MakeupCamInternal$$Lambda$7.getInstance()).map(MakeupCamInternal$$Lambda$8.getInstance())
                .filter(MakeupCamInternal$$Lambda$9.getInstance()).map(MakeupCamInternal$$Lambda$10.getInstance()).toList()
                .observeOn(AndroidSchedulers.mainThread());
        // This subscription is not added to the facade's disposables or any cancelable.
        hintSingle.subscribe(SingleObservers.create(MakeupCamInternal$$Lambda$11.create(callback)));
        return single;
    }

    static void access$49900(VtoApplier.ProductIdCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[getProductIds] task canceled.", e);
            return;
        }
        Log.f(TAG, "[getProductIds] failed", e);
        callback.onFailure(e);
    }

    /**
     * Settings with a valid skuSetGuid pass through; others are mapped through
     * ProductMappingUtility.queryIdRow and rebuilt from the row.
     */
    static SingleSource access$50000(VtoSetting setting) {
        if (SkuIdValidator.isValid(setting.skuSetGuid)) {
            return Single.just(setting);
        }
        return ProductMappingUtility.queryIdRow(setting.productGuid, setting.skuGuid).map(MakeupCamInternal$$Lambda$123.create(setting));
    }

    /**
     * Defer delays task creation and posting until subscription, so each subscription builds and
     * posts its own task.
     */
    static Single<List<EffectId>> getEffectIdsSingle(Set<BeautyMode> beautyModes, LiveSettingCtrl ctrl, LiveMakeupCtrlInterface makeupCtrl,
            Consumer<Runnable> taskPoster, boolean productMappingEnabled) {
        return Single.defer(MakeupCamInternal$$Lambda$76.create(beautyModes, ctrl, makeupCtrl, productMappingEnabled, taskPoster));
    }

    static void access$50100(VtoApplier.ProductIdCallback callback, List list) {
        Log.c(TAG, "[getProductIds] success");
        callback.onSuccess(list);
    }

    static SingleSource access$50200(ListenableFutureTask task) {
        return Singles.fromFuture(task, CallingThread.ANY);
    }

    static SingleSource access$50300(Logger logger, LiveSettingCtrl ctrl, Single single) {
        return single.map(MakeupCamInternal$$Lambda$124.create(logger, ctrl));
    }

    static void access$50400(VtoApplier.ApplyCallback callback) {
        Log.c(TAG, "[applyEffectIds] success");
        callback.onSuccess(null);
    }

    /**
     * Orders face-contour IDs by level difference: levels 2 and 1 give 1, so in an ascending sort
     * the higher level comes after the lower one.
     */
    static int access$50500(LiveSettingCtrl ctrl, EffectId id, EffectId id1) {
        return FaceContourSettingHelper.getLevelForType(ctrl, id.type.itemSubType)
                - FaceContourSettingHelper.getLevelForType(ctrl, id1.type.itemSubType);
    }

    /**
     * Collects one group of events into a list and runs a logging step when it succeeds.
     */
    static SingleSource access$50600(Logger logger, LiveSettingCtrl ctrl, GroupedObservable observable) {
        return observable.toList().doOnSuccess(MakeupCamInternal$$Lambda$128.create(logger, ctrl));
    }

    static void access$50700(VtoApplier.ReshapeEffectIdCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[getReshapeEffectIds] task canceled.", e);
            return;
        }
        Log.f(TAG, "[getReshapeEffectIds] failed", e);
        callback.onFailure(e);
    }

    static void access$50800(VtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[applyEffectIds] task canceled.", e);
            return;
        }
        Log.f(TAG, "[applyEffectIds] failed", e);
        callback.onFailure(e);
    }

    /**
     * Returns the unstarted task with a future chained after it: in mapping mode one transform
     * runs first, then a final transform, both on AsyncTask.THREAD_POOL_EXECUTOR. Running the task
     * is up to the caller; until then the future stays pending.
     */
    static Pair<Runnable, ListenableFuture<List<ProductId>>> createProductIdTask(Set<BeautyMode> beautyModes, LiveSettingCtrl ctrl,
            boolean productMappingEnabled) {
        ListenableFutureTask task = ListenableFutureTask.create(MakeupCamInternal$$Lambda$84.create(beautyModes, ctrl));
        return Pair.create(task,
                Futures.transform(productMappingEnabled
                        ? Futures.transform(task, MakeupCamInternal$$Lambda$85.getInstance(), AsyncTask.THREAD_POOL_EXECUTOR) : task,
                MakeupCamInternal$$Lambda$86.getInstance(), AsyncTask.THREAD_POOL_EXECUTOR));
    }

    /**
     * Checks the download serial, then handles a group by its Boolean key: the true group is
     * mapped, collected and handled in one step on downloadScheduler without the progress
     * callback; the false group is handled item by item on downloadScheduler with it.
     */
    static SingleSource access$50900(MakeupCamInternal internal, int downloadTaskSN, DownloadCacheStrategy strategy,
            DownloadTaskCancelable cancelable, ProgressCallback callback, GroupedObservable observable) {
        internal.checkDownloadTaskSn(downloadTaskSN);
        if ((Boolean) observable.getKey()) {
            return observable.map(MakeupCamInternal$$Lambda$118.getInstance()).toList().observeOn(internal.downloadScheduler)
                    .map(MakeupCamInternal$$Lambda$119.create(internal, downloadTaskSN, strategy, cancelable));
        }
        return observable.observeOn(internal.downloadScheduler)
                .map(MakeupCamInternal$$Lambda$120.create(internal, downloadTaskSN, strategy, cancelable, callback))
                .toList();
    }

    static void access$51000(VtoApplier.ReshapeEffectIdCallback callback, List list) {
        Log.c(TAG, "[getReshapeEffectIds] complete");
        callback.onSuccess(list);
    }

    /**
     * True when the pair's setting has a valid skuSetGuid.
     */
    static boolean access$51100(Pair pair) {
        return SkuIdValidator.isValid(((VtoSetting) pair.first).skuSetGuid);
    }

    static SingleSource access$51200(MakeupCamInternal internal, int applyTaskSN, EffectConfig config, List list) {
        return internal.createConfigurationSingle(applyTaskSN, list, config);
    }

    /**
     * Pairs a setting with the SKU ApplyEffectUtility.findSku returns for it.
     */
    static Pair access$51300(VtoSetting setting) {
        return new Pair<>(setting, ApplyEffectUtility.findSku(setting));
    }

    /**
     * The apply serial check runs right before submission, so a superseded apply never sends its
     * configuration to the camera; the submission's result is then mapped with the configure data.
     */
    static SingleSource access$51400(MakeupCamInternal internal, int applyTaskSN, ConfigureData data) {
        internal.checkApplyTaskSn(applyTaskSN);
        return Singles.fromFuture(internal.camera.submitConfiguration(data.configuration), CallingThread.ANY)
                .map(MakeupCamInternal$$Lambda$130.create(data));
    }

    static void access$51500(VtoApplier.ReshapeIntensitiesCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[getReshapeIntensities] task canceled.", e);
            return;
        }
        Log.f(TAG, "[getReshapeIntensities] failed", e);
        callback.onFailure(e);
    }

    static EffectId access$51600(Pair pair) {
        return createSubPaletteEffectId((VtoSetting) pair.first, (Sku) pair.second);
    }

    /**
     * Builds an earrings EffectId straight from the setting's GUIDs, pattern, wearing style and
     * parameter, with no database lookup.
     */
    static EffectId access$51700(Pair pair) {
        VtoSetting first = (VtoSetting) pair.first;
        return EffectId.newBuilder(PerfectEffect.of(BeautyMode.EARRINGS, ItemSubType.NONE)).setProductGuid(first.productGuid)
                .setSkuGuid(first.skuGuid).setSubItemGuid(first.patternGuid).setWearingStyleGuid(first.wearingStyleGuid)
                .setParameter(first.parameter).build();
    }

    static SingleSource access$51800(MakeupCamInternal internal, int applyTaskSN, Single single) {
        return single.flatMap(MakeupCamInternal$$Lambda$129.create(internal, applyTaskSN));
    }

    static void access$51900(VtoApplier.ReshapeIntensitiesCallback callback, Map map) {
        Log.c(TAG, "[getReshapeIntensities] complete");
        callback.onSuccess(map);
    }

    /**
     * Maps an EffectId straight to configure data with zero transitions and intensity 0; the ID's
     * SKU GUID fills both the palette and SKU slots, and its sub-item GUID both the pattern and
     * sub-item slots.
     */
    static ConfigureData createConfigureDataFromEffectId(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, EffectId id) {
        PerfectEffect perfectEffect = id.type;
        String lookGuid = id.skuSetGuid;
        String productGuid = id.productGuid;
        String skuGuid = id.skuGuid;
        String subItemGuid = id.subItemGuid;
        return createConfigureData(ctrl, ctrl1, 0, 0, perfectEffect, lookGuid, productGuid, skuGuid, subItemGuid, skuGuid,
                subItemGuid, id.makeupColors, 0);
    }

    /**
     * Builds an EffectId from a setting and its SKU: the palette GUID becomes the SKU GUID, the
     * pattern GUID the sub-item GUID, intensities mirror the colors, and the given EffectConfig is
     * attached.
     */
    static EffectId access$52000(EffectConfig config, Pair pair) {
        VtoSetting first = (VtoSetting) pair.first;
        Sku second = (Sku) pair.second;
        ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.generateApplySkuInfo(first, second);
        BeautyMode mode = info.getBeautyMode();
        PerfectEffect effect = PerfectEffect.of(mode, ItemSubType.findByKeyword(mode, second.getSubType()));
        String lookGuid = info.getLookGuid();
        String productGuid = info.getProductGuid();
        String paletteGuid = info.getPaletteGuid();
        String patternGuid = info.getPatternGuid();
        List colors = info.getColors();
        List intensities = Lists.transform(colors, MakeupCamInternal$$Lambda$33.getInstance());
        return EffectId.newBuilder(effect).setSkuSetGuid(lookGuid).setProductGuid(productGuid).setSkuGuid(paletteGuid)
                .setSubItemGuid(patternGuid).setIntensities(intensities).setMakeupColors(colors).setEffectConfig(config).build();
    }

    /**
     * Applies a loaded look after the apply serial check. The configuration is built on
     * lookExecutor, then handed to an async function built from the camera; the fun-sticker
     * template is the look's own only when useObservableApply is set. zip waits for both parts.
     */
    static SingleSource access$52100(MakeupCamInternal internal, int applyTaskSN, String lookGuid,
            VtoApplier.FunStickerActionHintCallback callback, YMKPrimitiveData.Look look) {
        internal.checkApplyTaskSn(applyTaskSN);
        Log.c(TAG, "[applyLookTransform] Start apply. lookGuid=" + lookGuid);
        ListenableFuture configurationFuture = createLookConfigurationFuture(internal.camera.getEffectCtrl(),
                internal.camera.getMakeupCtrl().getLiveSettingCtrl(), look, internal.transitionDuration, internal.transitionOffset);
        com.renvivel.perfectlib.makeupcam.camera.MakeupCam camera = internal.camera;
        AsyncFunction applyFunction = MakeupCamInternal$$Lambda$147.create(camera);
        CallingThread thread = CallingThread.ANY;
        ListenableFuture applyFuture = Futures.transformAsync(configurationFuture, applyFunction, thread);
        FunStickerTemplate template = internal.useObservableApply ? TemplateConverter.getLookFunStickerTemplate(lookGuid)
                : FunStickerTemplate.EMPTY;
        return Single.zip(Singles.fromFuture(applyFuture, thread), internal.applyFunStickerHint(template, callback),
                MakeupCamInternal$$Lambda$148.getInstance());
    }

    static void access$52200(ImmutableList list, VtoApplier.ApplyCallback callback, Throwable e) {
        Log.f(TAG,
                "[downloadAndApplySkus] find product GUIDs failed. copiedVtoSettings=" + Iterables.toString(list), e);
        PfCommons.post(MakeupCamInternal$$Lambda$121.create(callback, e));
    }

    /**
     * Builds earrings configure data and stores the payload in the live settings before
     * validating. Events are added once per distinct pattern ID in left-then-right order: left
     * [p1] and right [p1, p2] give events for p1 and p2.
     */
    static ConfigureData createEarringsConfigureData(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, List<EffectId> effectIds) {
        PerfectEffect effect = PerfectEffect.EARRINGS;
        EarringsPayload payload = createEarringsPayload(effectIds);
        TemplateConverter.saveEarringsPayload(ctrl1, effect.beautyMode, payload);
        ApplyEffectCtrl.Configuration configuration = ctrl.newConfigurationBuilder(effect.beautyMode).setPayload(payload).build();
        if (!configuration.isValid()) {
            throw new IllegalStateException("configuration is not valid");
        }
        ConfigureData data = new ConfigureData(effect.beautyMode, configuration);
        Collection<String> loggedGuids = new HashSet<>();
        for (EarringsPayload.Pattern pattern : Iterables.concat(payload.leftPatterns, payload.rightPatterns)) {
            if (!loggedGuids.contains(pattern.patternId)) {
                loggedGuids.add(pattern.patternId);
                data.addEventData(new ConfigureData.EventData(effect, pattern.patternId));
            }
        }
        return data;
    }

    /**
     * Rebuilds the ID with the mapped product and SKU GUIDs from the row; every other field is
     * kept.
     */
    static EffectId access$52300(EffectId id, ProductMappingDatabase.IdRow row) {
        return EffectId.toBuilder(id).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build();
    }

    static SingleSource access$52400(MakeupCamInternal internal, int applyTaskSN, String lookGuid,
            VtoApplier.FunStickerActionHintCallback callback, Single single) {
        // After the look is applied, the result moves to io for a follow-up map step built with
        // the look GUID.
        return single.flatMap(MakeupCamInternal$$Lambda$145.create(internal, applyTaskSN, lookGuid, callback)).observeOn(Schedulers.io())
                .map(MakeupCamInternal$$Lambda$146.create(internal, lookGuid));
    }

    static void access$52500(String lookGuid, VtoApplier.DownloadAndApplyCallback callback) {
        Log.c(TAG, "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
        callback.onSuccess(null);
    }

    /**
     * Background configuration sets the payload as layer 0 and adds one event for the background
     * ID.
     */
    static ConfigureData createBackgroundConfigureData(ApplyEffectCtrl ctrl, List<EffectId> effectIds) {
        PerfectEffect effect = PerfectEffect.BACKGROUND;
        BackgroundPayload payload = createBackgroundPayload(effectIds);
        ApplyEffectCtrl.Configuration configuration = ctrl.newConfigurationBuilder(effect.beautyMode).setLayerPayload(0, payload).build();
        if (!configuration.isValid()) {
            throw new IllegalStateException("configuration is not valid");
        }
        ConfigureData data = new ConfigureData(effect.beautyMode, configuration);
        data.addEventData(new ConfigureData.EventData(effect, payload.getBackgroundSetting().backgroundId));
        return data;
    }

    /**
     * Builds an EffectId for part of a palette. The sub-palette GUID is parsed into color indexes;
     * an empty index list or no colors throws IllegalArgumentException. Intensities are read from
     * the selected colors.
     */
    static EffectId createSubPaletteEffectId(VtoSetting setting, Sku sku) {
        ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.generateApplySkuInfo(setting, sku);
        BeautyMode mode = info.getBeautyMode();
        PerfectEffect effect = PerfectEffect.of(mode, ItemSubType.findByKeyword(mode, sku.getSubType()));
        String lookGuid = info.getLookGuid();
        String productGuid = info.getProductGuid();
        String paletteGuid = info.getPaletteGuid();
        String subPaletteGuid = info.getSubPaletteGuid();
        String patternGuid = info.getPatternGuid();
        List<YMKPrimitiveData.MakeupColor> colors = info.getColors();
        List<Integer> colorIndexes = ApplyEffectUtility.parsePaletteColorIndexes(paletteGuid, subPaletteGuid);
        if (colorIndexes.isEmpty() || colors.isEmpty()) {
            throw new IllegalArgumentException("Invalid sub-palette GUID. paletteGuid=" + paletteGuid + ", subPaletteGuid=" + subPaletteGuid);
        }
        ImmutableList selectedColors;
        // A single index of -1 selects every color of the palette.
        if (colorIndexes.size() == 1 && colorIndexes.get(0).intValue() == -1) {
            selectedColors = ImmutableList.copyOf(colors);
        } else {
            // Each index is mapped to a color by a function built from colors.
            selectedColors = FluentIterable.from(colorIndexes).transform(MakeupCamInternal$$Lambda$30.create(colors)).toList();
        }
        ImmutableList intensities = FluentIterable.from(selectedColors).transform(MakeupCamInternal$$Lambda$29.getInstance()).toList();
        return EffectId.newBuilder(effect).setSkuSetGuid(lookGuid).setProductGuid(productGuid).setSkuGuid(paletteGuid)
                .setSubItemGuid(subPaletteGuid).setSubSubItemGuid(patternGuid).setIntensities(intensities)
                .setMakeupColors(selectedColors).build();
    }

    static SingleSource access$52600(MakeupCamInternal internal, int applyTaskSN, List list, EffectConfig config) {
        return internal.createConfigurationSingle(applyTaskSN, list, config);
    }

    static ApplyEffectCtrl.Configuration access$52700(ApplyEffectCtrl.Configuration configuration) {
        return configuration;
    }

    static ConfigureData access$52800(ConfigureData data) {
        return data;
    }

    /**
     * Clears everything: the logger forgets the current look, a clear configuration for every
     * supported mode is submitted as one wrapper, and the fun sticker is set to EMPTY; zip waits
     * for both.
     */
    static SingleSource access$52900(MakeupCamInternal internal, VtoApplier.FunStickerActionHintCallback callback) {
        internal.logger.resetLookGuid();
        List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
        for (BeautyMode mode : ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES) {
            configurations.add(internal.camera.getEffectCtrl().getClearConfiguration(mode));
        }
        return Single.zip(Singles.fromFuture(internal.camera.submitConfiguration(new ApplyEffectCtrl.ConfigurationWrapper(configurations)),
                CallingThread.ANY),
                internal.applyFunStickerHint(FunStickerTemplate.EMPTY, callback), MakeupCamInternal$$Lambda$116.getInstance());
    }

    static void access$53000(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid, e);
            return;
        }
        Log.f(TAG, "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, e);
        callback.onFailure(e);
    }

    /**
     * Chooses between two payload sources. When wearingStyleId is absent but leftIds or rightIds
     * is non-empty, patterns are built straight from those IDs after checkPatternGuid, with
     * position 0 and no style name. Otherwise wearingStyleId, or the first ID when it is absent,
     * is expanded from the database by getEarringsPayload.
     */
    private static EarringsPayload createEarringsPayload(List<EffectId> effectIds) {
        Optional wearingStyleId = FluentIterable.from(effectIds).filter(MakeupCamInternal$$Lambda$37.getInstance()).first();
        List leftIds = FluentIterable.from(effectIds).filter(MakeupCamInternal$$Lambda$38.getInstance()).toList();
        List rightIds = FluentIterable.from(effectIds).filter(MakeupCamInternal$$Lambda$39.getInstance()).toList();
        if (!wearingStyleId.isPresent() && (!leftIds.isEmpty() || !rightIds.isEmpty())) {
            List<EarringsPayload.Pattern> leftPatterns = new ArrayList<>();
            List<EarringsPayload.Pattern> rightPatterns = new ArrayList<>();
            for (EffectId id : (List<EffectId>) leftIds) {
                checkPatternGuid(id.productGuid, id.skuGuid, id.getPatternGuid());
                leftPatterns.add(new EarringsPayload.Pattern(id.productGuid, id.skuGuid, id.getPatternGuid(), 0));
            }
            for (EffectId id : (List<EffectId>) rightIds) {
                checkPatternGuid(id.productGuid, id.skuGuid, id.getPatternGuid());
                rightPatterns.add(new EarringsPayload.Pattern(id.productGuid, id.skuGuid, id.getPatternGuid(), 0));
            }
            return new EarringsPayload(null, leftPatterns, rightPatterns);
        }
        EffectId id = (EffectId) (wearingStyleId.isPresent() ? wearingStyleId.get() : effectIds.get(0));
        return getEarringsPayload(id.productGuid, id.skuGuid, EffectId.clearInvalid(id.getWearingStyleGuid()));
    }

    static ConfigureData access$53100(MakeupCamInternal internal, boolean reset, List list) {
        return mergeConfigureData(ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES, internal.camera.getEffectCtrl(), list, reset);
    }

    static SingleSource access$53200(MakeupCamInternal internal, ApplyEffectCtrl.Configuration configuration) {
        return Singles.fromFuture(internal.camera.submitConfiguration(configuration), CallingThread.ANY);
    }

    static void access$53300(VtoApplier.ApplyCallback callback) {
        Log.c(TAG, "[clearAllEffects] success");
        callback.onSuccess(null);
    }

    /**
     * Converts a setting plus its SKU into configure data: eye shadow goes through the sub-palette
     * path without intensities, every other mode through createConfigureData with the given
     * transitions and the SKU info's intensity.
     */
    static ConfigureData access$53400(VtoSetting setting, ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, int transitionDuration,
            int transitionOffset, Sku sku) {
        ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.generateApplySkuInfo(setting, sku);
        BeautyMode mode = info.getBeautyMode();
        String lookGuid = info.getLookGuid();
        String productGuid = info.getProductGuid();
        String paletteGuid = info.getPaletteGuid();
        String patternGuid = info.getPatternGuid();
        String skuGuid = info.getSkuGuid();
        String subPaletteGuid = info.getSubPaletteGuid();
        List<YMKPrimitiveData.MakeupColor> colors = info.getColors();
        PerfectEffect effect = PerfectEffect.of(mode, ItemSubType.findByKeyword(mode, sku.getSubType()));
        int intensity = info.getIntensity();
        if (mode == BeautyMode.EYE_SHADOW) {
            return createEyeShadowConfigureData(ctrl, ctrl1, effect, lookGuid, productGuid, skuGuid, paletteGuid, subPaletteGuid,
                    patternGuid, colors, null);
        }
        return createConfigureData(ctrl, ctrl1, transitionDuration, transitionOffset, effect, lookGuid, productGuid, paletteGuid,
                patternGuid, skuGuid, subPaletteGuid, colors, intensity);
    }

    static SingleSource access$53500(MakeupCamInternal internal, ApplyEffectCtrl.ConfigurationWrapper wrapper) {
        return Singles.fromFuture(internal.camera.submitConfiguration(wrapper), CallingThread.ANY);
    }

    static void access$53600(VtoApplier.ApplyCallback callback, Throwable e) {
        Log.f(TAG, "[clearAllEffects] failed", e);
        callback.onFailure(e);
    }

    /**
     * A reshape ID becomes configure data whose payload is its intensity.
     */
    static ConfigureData access$53700(ApplyEffectCtrl ctrl, ReshapeEffectId id) {
        BeautyMode beautyMode = id.type.beautyMode;
        return new ConfigureData(beautyMode, ctrl.newConfigurationBuilder(beautyMode).setPayload(id.intensity).build());
    }

    /**
     * Posts the runnable to the camera at subscription time and waits on the paired future.
     */
    static SingleSource access$53800(MakeupCamInternal internal, Runnable runnable, ListenableFuture future) {
        internal.camera.postTask(runnable);
        return Singles.fromFuture(future, CallingThread.ANY);
    }

    static void access$53900(List list, VtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(TAG, "[downloadAndApplySkusInternal] task canceled. vtoSettings=" + Iterables.toString(list),
                    e);
            return;
        }
        Log.f(TAG, "[downloadAndApplySkusInternal] onFailure. vtoSettings=" + Iterables.toString(list), e);
        callback.onFailure(e);
    }

    /**
     * Checks the background database for the ID's product GUID.
     */
    static boolean access$54000(EffectId id) {
        BackgroundDao dao = BackgroundDao.INSTANCE;
        SQLiteDatabase database = YMKDatabase.getReadableDb();
        String productGuid = id.productGuid;
        return dao.contains(database, productGuid, true);
    }

    /**
     * Builds configure data for one mapped EffectId. Non-SKU modes support only skin smoothing and
     * teeth whitening, using the first intensity as payload; other non-SKU modes throw
     * UnsupportedOperationException. Overlay modes take the palette from the sub-item GUID and the
     * pattern from the SKU GUID; other modes the reverse.
     */
    static ConfigureData access$54100(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, int transitionDuration, int transitionOffset,
            EffectId id) {
        BeautyMode beautyMode = id.type.beautyMode;
        if (ApplyEffectUtility.NON_SKU_BEAUTY_MODES.contains(beautyMode)) {
            BeautyMode mode = id.type.beautyMode;
            switch (mode) {
                case SKIN_SMOOTHER:
                case TEETH_WHITENER:
                    return new ConfigureData(mode, ctrl.newConfigurationBuilder(mode).setPayload(id.intensities.get(0)).build());
                default:
                    throw new UnsupportedOperationException("Unsupported feature=" + mode);
            }
        }
        String lookGuid = id.skuSetGuid;
        boolean patternMajor = SkuTemplateUtils.isOverlayMode(beautyMode);
        String paletteGuid = patternMajor ? id.subItemGuid : id.skuGuid;
        String patternGuid;
        if (patternMajor) {
            patternGuid = id.skuGuid;
            PerfectEffect perfectEffect = id.type;
            // For eyewear with a real product GUID, the SKU item's own pattern GUID replaces the
            // SKU GUID when it is non-empty; the item must exist in the database.
            if ((perfectEffect == PerfectEffect.EYEWEAR || perfectEffect == PerfectEffect.EYEWEAR_3D)
                    && !TextUtils.isEmpty(EffectId.clearInvalid(id.productGuid))) {
                String itemPatternGuid = SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), id.skuGuid).get()
                        .getPatternGuid();
                if (!TextUtils.isEmpty(itemPatternGuid)) {
                    patternGuid = itemPatternGuid;
                }
            }
        } else {
            patternGuid = id.subItemGuid;
        }
        YMKPrimitiveData.Palette palette = TemplateUtils.getPalette(paletteGuid);
        List colors;
        // IDs with a valid look take the look's colors for this mode; others the palette's colors.
        if (SkuIdValidator.isValid(lookGuid)) {
            colors = ApplyEffectUtility.getSkuSetColors(beautyMode, lookGuid);
        } else {
            colors = TemplateConverter.getPaletteColors(palette);
        }
        int defaultIntensity = LiveSettingCtrl.defaultIntensity(beautyMode);
        // Eye contacts with no colors get a single MakeupColor(0), so the intensity step has an
        // element to write into.
        if (beautyMode == BeautyMode.EYE_CONTACT && colors.isEmpty()) {
            colors = Collections.singletonList(new YMKPrimitiveData.MakeupColor(0));
        }
        TemplateWorkarounds.applyValues(colors, id.intensities, defaultIntensity);
        int patternIntensity = TemplateUtils.getPatternIntensity(patternGuid, paletteGuid);
        // A pattern intensity outside 0 to 100 counts as 0: 120 or -1 give 0, while 65 stays 65.
        int intensity = patternIntensity >= 0 && patternIntensity <= 100 ? patternIntensity : 0;
        return createConfigureData(ctrl, ctrl1, transitionDuration, transitionOffset, id.type, lookGuid, id.productGuid,
                paletteGuid, patternGuid, id.skuGuid, id.subItemGuid, colors, intensity);
    }

    /**
     * After merging, the configure data moves to applyScheduler for a step built with the apply
     * serial number, then to io for event logging.
     */
    static SingleSource access$54200(MakeupCamInternal internal, boolean reset, int applyTaskSN, Single single) {
        return single.map(MakeupCamInternal$$Lambda$131.create(internal, reset)).observeOn(internal.applyScheduler)
                .compose(MakeupCamInternal$$Lambda$27.create(internal, applyTaskSN)).observeOn(Schedulers.io())
                .compose(MakeupCamInternal$$Lambda$28.create(internal.logger, internal.liveSettingCtrl));
    }

    /**
     * The task is queued on lookExecutor at once and returned as the future, so looks are built
     * one at a time in request order.
     */
    static ListenableFuture<ApplyEffectCtrl.Configuration> createLookConfigurationFuture(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1,
            YMKPrimitiveData.Look look, int transitionDuration, int transitionOffset) {
        ListenableFutureTask task = ListenableFutureTask.create(
                MakeupCamInternal$$Lambda$6.create(look, ctrl1, ctrl, transitionDuration, transitionOffset));
        lookExecutor.execute(task);
        return task;
    }

    /**
     * Builds configure data for one SKU-based effect. Mode-specific helpers fill the payload
     * parameters, the payload is created from them, then the configuration is built. Face contour
     * saves its whole payload; every other mode saves a setting into the live settings. One event
     * with the effect's feature, the final mode and the product GUID is attached.
     */
    static ConfigureData createConfigureData(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, int transitionDuration, int transitionOffset,
            PerfectEffect effect, String lookGuid, String productGuid, String paletteGuid, String patternGuid, String skuGuid,
            String subItemGuid, List<YMKPrimitiveData.MakeupColor> colors, int intensity) {
        BeautyMode beautyMode = effect.beautyMode;
        ApplyEffectCtrl.PayloadCreatorParameters.Builder builder = new ApplyEffectCtrl.PayloadCreatorParameters.Builder()
                .setBeautyMode(beautyMode).setLookGuid(lookGuid).setProductGuid(productGuid).setSkuGuid(skuGuid)
                .setPaletteGuid(paletteGuid).setPatternGuid(patternGuid).setReferenceGuid("")
                .setTransitionDuration(transitionDuration).setTransitionOffset(transitionOffset);
        if (beautyMode == BeautyMode.EYE_BROW) {
            ApplyEffectUtility.fillMaskParameters(builder, patternGuid, paletteGuid);
        } else if (beautyMode == BeautyMode.FACE_CONTOUR) {
            ApplyEffectUtility.setupFaceContourParameters(builder, lookGuid, productGuid, patternGuid, paletteGuid, subItemGuid,
                    colors, effect.itemSubType, false, Collections.emptyList(), ctrl1);
        } else if (beautyMode == BeautyMode.LIP_LINER) {
            ApplyEffectUtility.fillLipLinerParameters(builder, patternGuid, paletteGuid, subItemGuid, colors);
        } else if (beautyMode == BeautyMode.HAIR_DYE) {
            ApplyEffectUtility.fillHairDyeParameters(builder, lookGuid, patternGuid, paletteGuid, colors);
        } else if (beautyMode == BeautyMode.SKIN_TONER) {
            ApplyEffectUtility.fillFoundationParameters(builder, colors);
        } else if (beautyMode == BeautyMode.REAL_3D_EYEWEAR) {
            // Real 3D eyewear uses the SKU item's pattern GUID when the item exists, else the SKU
            // GUID itself.
            Optional<SkuItem> optional = SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), skuGuid);
            if (optional.isPresent()) {
                builder.setPatternGuid(optional.get().getPatternGuid());
            } else {
                builder.setPatternGuid(skuGuid);
            }
        } else if (beautyMode == BeautyMode.BLUSH) {
            ApplyEffectUtility.fillBlushParameters(builder, paletteGuid);
        } else if (beautyMode == BeautyMode.CONCEALER) {
            ApplyEffectUtility.fillPatternParameters(builder, patternGuid, paletteGuid);
        }
        Object payload = TemplateConverter.createPayload(builder.build());
        BeautyMode faceContour = BeautyMode.FACE_CONTOUR;
        ApplyEffectCtrl.ConfigurationBuilder configurationBuilder;
        // Only a FaceContourPayload takes the face-contour path; a face-contour mode with any
        // other payload goes through the generic path.
        if (beautyMode == faceContour && payload instanceof FaceContourPayload) {
            configurationBuilder = ctrl.newConfigurationBuilder(beautyMode).setLookGuid(lookGuid).setPayload(payload);
            TemplateConverter.saveFaceContourPayload(ctrl1, faceContour, (FaceContourPayload) payload);
        } else {
            // Eyewear is applied with the mode that matches the created payload.
            if (beautyMode == BeautyMode.CUBE_EYEWEAR || beautyMode == BeautyMode.REAL_3D_EYEWEAR) {
                // Example: a CUBE_EYEWEAR request whose payload is a Real3DEyewearPayload is
                // configured and saved as REAL_3D_EYEWEAR; a payload of neither type keeps the
                // requested mode.
                Optional optional;
                if (!(payload instanceof CubeEyewearPayload)) {
                    if (!(payload instanceof Real3DEyewearPayload)) {
                        optional = Optional.absent();
                    } else {
                        optional = Optional.of(BeautyMode.REAL_3D_EYEWEAR);
                    }
                } else {
                    optional = Optional.of(BeautyMode.CUBE_EYEWEAR);
                }
                beautyMode = (BeautyMode) optional.or(beautyMode);
            }
            configurationBuilder = ctrl.newConfigurationBuilder(beautyMode).setPatternGuid(patternGuid).setPaletteGuid(paletteGuid)
                    .setColors(colors).setPayload(payload).setIntensity(intensity).setLookGuid(lookGuid).setProductGuid(productGuid)
                    .setSkuGuid(skuGuid);
            // saveSetting stores the setting under the final mode, so later reads through
            // liveSettingCtrl see the corrected eyewear mode.
            TemplateConverter.saveSetting(ctrl1, beautyMode, configurationBuilder.createSetting(0));
        }
        ApplyEffectCtrl.Configuration configuration = configurationBuilder.build();
        if (!configuration.isValid()) {
            throw new IllegalStateException("configuration is not valid");
        }
        // The configure data and its event use the final mode, which can differ from
        // effect.beautyMode for eyewear.
        ConfigureData data = new ConfigureData(beautyMode, configuration);
        data.addEventData(new ConfigureData.EventData(effect.eventFeature, beautyMode, productGuid));
        return data;
    }

    /**
     * Clears by flags: with both set, the makeup clear is submitted and zipped with an EMPTY
     * sticker template; with makeup only, just the clear configuration is submitted; with sticker
     * only, just the EMPTY template is set.
     */
    static SingleSource access$54300(MakeupCamInternal internal, boolean clearMakeup, boolean clearFunSticker, List list,
            VtoApplier.FunStickerActionHintCallback callback) {
        if (clearMakeup && clearFunSticker) {
            com.renvivel.perfectlib.makeupcam.camera.MakeupCam camera = internal.camera;
            return Single.zip(Singles.fromFuture(camera.submitConfiguration(
                    createClearConfiguration(camera.getEffectCtrl(), internal.liveSettingCtrl, list)), CallingThread.ANY),
                    internal.applyFunStickerHint(FunStickerTemplate.EMPTY, callback), MakeupCamInternal$$Lambda$117.getInstance());
        }
        if (clearMakeup) {
            com.renvivel.perfectlib.makeupcam.camera.MakeupCam camera = internal.camera;
            return Singles.fromFuture(camera.submitConfiguration(
                    createClearConfiguration(camera.getEffectCtrl(), internal.liveSettingCtrl, list)), CallingThread.ANY);
        }
        if (!clearFunSticker) {
            throw new AssertionError("Should not be here.");
        }
        return internal.applyFunStickerHint(FunStickerTemplate.EMPTY, callback);
    }

    static EffectId access$54400(Pair pair) {
        return createSubPaletteEffectId((VtoSetting) pair.first, (Sku) pair.second);
    }

    static SingleSource access$54600(VtoSetting setting, ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, int transitionDuration,
            int transitionOffset, Single single) {
        return single.map(MakeupCamInternal$$Lambda$132.create(setting, ctrl, ctrl1, transitionDuration, transitionOffset));
    }

    static boolean access$54700(EffectId id) {
        return SkuIdValidator.isValid(id.skuSetGuid);
    }

    /**
     * Loads background data for the first ID passing the filter, or throws
     * IllegalArgumentException. Content, when present, supplies the first background and first
     * foreground image resolved as FILE URIs, with version 0 and empty data; without content, the
     * stored folder, data, version and sticker lists are used.
     */
    private static BackgroundPayload createBackgroundPayload(List<EffectId> effectIds) {
        PerfectEffect effect = PerfectEffect.BACKGROUND;
        Optional optional = FluentIterable.from(effectIds).filter(MakeupCamInternal$$Lambda$41.getInstance()).first();
        if (!optional.isPresent()) {
            throw new IllegalArgumentException("No background data in db. effect=" + effect);
        }
        BackgroundInfo info = BackgroundDao.INSTANCE.queryByGuids(YMKDatabase.getReadableDb(),
                Collections.singletonList(((EffectId) optional.get()).productGuid)).get(0);
        SkuResponse.Content content = info.getContent();
        BackgroundPayload.Builder builder;
        if (content != null) {
            Configuration.ImageSource source = Configuration.ImageSource.FILE;
            String backgroundPath = DownloadImageHelper.resolveImageUri(source, content.makeup.background.get(0).imageUrl);
            String foregroundPath = DownloadImageHelper.resolveImageUri(source, content.makeup.foreground.get(0).imageUrl);
            String rootFolder = BackgroundInfo.getFolderPath(backgroundPath).replace("file://", "");
            String backgroundFileName = BackgroundInfo.getFileName(backgroundPath);
            String foregroundFileName = BackgroundInfo.getFileName(foregroundPath);
            List<BackgroundPayload.BackgroundSticker> foregroundStickers = new ArrayList<>();
            List<BackgroundPayload.BackgroundSticker> backgroundStickers = new ArrayList<>();
            backgroundStickers.add(new BackgroundPayload.BackgroundSticker(backgroundFileName, content.makeup.background.get(0).alignMode,
                    content.makeup.background.get(0).animated ? "animated" : "static",
                    content.makeup.background.get(0).bestDisplayFrame));
            foregroundStickers.add(new BackgroundPayload.BackgroundSticker(foregroundFileName, content.makeup.foreground.get(0).alignMode,
                    !content.makeup.foreground.get(0).animated ? "static" : "animated",
                    content.makeup.foreground.get(0).bestDisplayFrame));
            builder = new BackgroundPayload.Builder()
                    .setBackgroundSetting(new BackgroundPayload.BackgroundSetting(info.guid, rootFolder, "", 0, foregroundStickers,
                            backgroundStickers));
        } else {
            builder = new BackgroundPayload.Builder()
                    .setBackgroundSetting(new BackgroundPayload.BackgroundSetting(info.guid, info.rootFolder, info.data, info.version,
                            info.getForegroundStickers(), info.getBackgroundStickers()));
        }
        return builder.build();
    }

    /**
     * Builds eye-shadow configure data from a sub-palette selection; an index list of exactly [-1]
     * selects every color in order, otherwise each index picks one color. Each setting records
     * both the chosen color index and its position. Intensities, when given, overwrite the
     * selected colors' values; null keeps them.
     */
    static ConfigureData createEyeShadowConfigureData(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, PerfectEffect effect, String lookGuid,
            String productGuid, String skuGuid, String paletteGuid, String subPaletteGuid, String patternGuid,
            List<YMKPrimitiveData.MakeupColor> colors, List<Integer> intensities) {
        BeautyMode beautyMode = effect.beautyMode;
        List<Integer> colorIndexes = ApplyEffectUtility.parsePaletteColorIndexes(paletteGuid, subPaletteGuid);
        if (colorIndexes.isEmpty() || colors.isEmpty()) {
            throw new IllegalArgumentException("Invalid sub-palette GUID. paletteGuid=" + paletteGuid + ", subPaletteGuid=" + subPaletteGuid);
        }
        List<YMKPrimitiveData.MakeupColor> selectedColors = new ArrayList<>();
        List<EyeShadowPayload.Setting> settings = new ArrayList<>();
        if (colorIndexes.size() == 1 && colorIndexes.get(0).intValue() == -1) {
            for (int i = 0; i < colors.size(); i++) {
                selectedColors.add(new YMKPrimitiveData.MakeupColor(colors.get(i)));
                settings.add(new EyeShadowPayload.Setting(patternGuid, paletteGuid, subPaletteGuid, i, i, colors));
            }
        } else {
            for (int i = 0; i < colorIndexes.size(); i++) {
                int colorIndex = colorIndexes.get(i).intValue();
                // Out-of-range indexes fall back to the position, or to the first color.
                if (colorIndex < 0 || colorIndex >= colors.size()) {
                    // Example with 3 colors and indexes [5, 1, 9, 9]: position 0 gets index 0,
                    // position 1 keeps 1, position 2 gets 2, position 3 gets 0.
                    if (i < colors.size()) {
                        colorIndex = i;
                    } else {
                        colorIndex = 0;
                    }
                }
                selectedColors.add(new YMKPrimitiveData.MakeupColor(colors.get(colorIndex)));
                settings.add(new EyeShadowPayload.Setting(patternGuid, paletteGuid, subPaletteGuid, colorIndex, i, colors));
            }
        }
        if (intensities != null) {
            TemplateWorkarounds.applyValues(selectedColors, intensities, LiveSettingCtrl.defaultIntensity(BeautyMode.EYE_SHADOW));
        }
        Object payload = TemplateConverter.createPayload(new ApplyEffectCtrl.PayloadCreatorParameters.Builder()
                .setBeautyMode(beautyMode).setLookGuid(lookGuid).setProductGuid(productGuid).setSkuGuid(skuGuid)
                .setPaletteGuid(paletteGuid).setPatternGuid(patternGuid).setBeautyMode(beautyMode).setEyeShadowSettings(settings)
                .build());
        ApplyEffectCtrl.ConfigurationBuilder builder = ctrl.newConfigurationBuilder(beautyMode).setPatternGuid(patternGuid)
                .setPaletteGuid(paletteGuid).setColors(selectedColors).setPayload(payload).setProductGuid(productGuid)
                .setSkuGuid(skuGuid);
        TemplateConverter.saveSetting(ctrl1, beautyMode, builder.createSetting(0));
        ApplyEffectCtrl.Configuration configuration = builder.build();
        if (!configuration.isValid()) {
            throw new IllegalStateException("configuration is not valid");
        }
        ConfigureData data = new ConfigureData(beautyMode, configuration);
        data.addEventData(new ConfigureData.EventData(effect, productGuid));
        return data;
    }

    static SingleSource access$54800(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, int transitionDuration, int transitionOffset,
            Pair pair) {
        VtoSetting first = (VtoSetting) pair.first;
        return Single.just((Sku) pair.second).compose(createSkuConfigureDataTransformer(ctrl, ctrl1, transitionDuration, transitionOffset, first));
    }

    static boolean access$54900(PerfectEffect effect) {
        return effect != PerfectEffect.FUN_STICKER;
    }

    static SingleSource access$55000(VtoSetting setting) {
        if (SkuIdValidator.isValid(setting.skuSetGuid)) {
            return Single.just(setting);
        }
        return ProductMappingUtility.queryIdRow(setting.productGuid, setting.skuGuid).map(MakeupCamInternal$$Lambda$141.create(setting));
    }

    /**
     * Merges face-contour IDs into one payload. Each ID's payload is stamped with a sequence and
     * merged into a shared builder; after each merge, an event records the highlight and contour
     * settings built so far, so later events include earlier parts. The merged payload is saved to
     * the live settings and validated.
     */
    static ConfigureData createFaceContourConfigureData(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, BeautyMode mode,
            List<EffectId> effectIds, boolean reset) {
        FaceContourPayload.Builder builder = new FaceContourPayload.Builder();
        Collection<ConfigureData.EventData> eventDataList = new ArrayList<>();
        for (EffectId id : effectIds) {
            String lookGuid = id.skuSetGuid;
            String productGuid = id.productGuid;
            String skuGuid = id.skuGuid;
            String subSubItemGuid = id.subSubItemGuid;
            String subItemGuid = id.subItemGuid;
            ApplyEffectCtrl.PayloadCreatorParameters.Builder parametersBuilder = new ApplyEffectCtrl.PayloadCreatorParameters.Builder()
                    .setBeautyMode(mode).setLookGuid(lookGuid).setPaletteGuid(skuGuid).setPatternGuid(subSubItemGuid)
                    .setReferenceGuid("");
            // Sub-palette colors use 50 as the default intensity; the reset flag and the ID's
            // intensities are passed to the parameter setup as well.
            ApplyEffectUtility.setupFaceContourParameters(parametersBuilder, lookGuid, productGuid, subSubItemGuid, skuGuid,
                    subItemGuid, ApplyEffectUtility.getSubPaletteColors(subSubItemGuid, skuGuid, subItemGuid, id.intensities, 50),
                    id.type.itemSubType, reset, id.intensities, ctrl1);
            Object payload = TemplateConverter.createPayload(parametersBuilder.build());
            if (payload instanceof FaceContourPayload) {
                FaceContourPayload faceContourPayload = (FaceContourPayload) payload;
                faceContourPayload.stampSequence();
                builder.merge(faceContourPayload);
            }
            List<FaceContourPayload.Setting> settings = new ArrayList<>();
            FaceContourPayload currentPayload = builder.build();
            FaceContourPayload.Setting highlight = currentPayload.getHighlightSetting();
            if (highlight != null) {
                settings.add(highlight);
            }
            FaceContourPayload.Setting contour = currentPayload.getContourSetting();
            if (contour != null) {
                settings.add(contour);
            }
            eventDataList.add(new ConfigureData.EventData(id.type, productGuid, settings));
        }
        FaceContourPayload payload = builder.build();
        ApplyEffectCtrl.ConfigurationBuilder configurationBuilder = ctrl.newConfigurationBuilder(mode).setPayload(payload);
        TemplateConverter.saveFaceContourPayload(ctrl1, BeautyMode.FACE_CONTOUR, payload);
        ApplyEffectCtrl.Configuration configuration = configurationBuilder.build();
        if (!configuration.isValid()) {
            throw new IllegalStateException("configuration is not valid");
        }
        ConfigureData data = new ConfigureData(mode, configuration);
        data.addEventDataList(eventDataList);
        return data;
    }

    static SingleSource access$55100(ListenableFutureTask task) {
        return Singles.fromFuture(task, CallingThread.ANY);
    }

    static EffectId access$55200(Pair pair) {
        VtoSetting first = (VtoSetting) pair.first;
        return EffectId.newBuilder(PerfectEffect.of(BeautyMode.EARRINGS, ItemSubType.NONE)).setProductGuid(first.productGuid)
                .setSkuGuid(first.skuGuid).setSubItemGuid(first.patternGuid).setWearingStyleGuid(first.wearingStyleGuid)
                .setParameter(first.parameter).build();
    }

    static void access$55300(VtoApplier.ApplyCallback callback) {
        Log.c(TAG, "[clearEffects] success");
        callback.onSuccess(null);
    }

    static ConfigureData access$55400(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, GroupedObservable observable,
            List list) {
        return createFaceContourConfigureData(ctrl, ctrl1, (BeautyMode) observable.getKey(), list, false);
    }

    /**
     * Creates the effect-ID task; in mapping mode its result is transformed on lookExecutor. The
     * consumer receives the raw task, not the transformed future, so posting it starts the work
     * while the single waits on the transformed future.
     */
    static SingleSource access$55500(Set set, LiveSettingCtrl ctrl, LiveMakeupCtrlInterface makeupCtrl, boolean productMappingEnabled,
            Consumer consumer) throws Exception {
        ListenableFutureTask task = ListenableFutureTask.create(MakeupCamInternal$$Lambda$105.create(set, ctrl, makeupCtrl));
        ListenableFuture future = productMappingEnabled
                ? Futures.transform(task, MakeupCamInternal$$Lambda$106.getInstance(), lookExecutor) : task;
        consumer.accept(task);
        return Singles.fromFuture(future, CallingThread.ANY);
    }

    /**
     * Overlay modes are rejected with IllegalArgumentException; colors come from the palette named
     * by the SKU GUID with the ID's intensities applied, and the transition values are passed
     * through.
     */
    static ConfigureData access$55600(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, int transitionDuration, int transitionOffset,
            EffectId id) {
        BeautyMode beautyMode = id.type.beautyMode;
        if (SkuTemplateUtils.isOverlayMode(beautyMode)) {
            throw new IllegalArgumentException("Pattern major feature unsupported. Maybe use the wrong condition? beautyMode="
                    + beautyMode);
        }
        String skuGuid = id.skuGuid;
        String subSubItemGuid = id.subSubItemGuid;
        List<YMKPrimitiveData.MakeupColor> colors = TemplateConverter.getPaletteColors(TemplateUtils.getPalette(skuGuid));
        int defaultIntensity = LiveSettingCtrl.defaultIntensity(beautyMode);
        TemplateWorkarounds.applyValues(colors, id.intensities, defaultIntensity);
        return createConfigureData(ctrl, ctrl1, transitionDuration, transitionOffset, id.type, id.skuSetGuid, id.productGuid,
                skuGuid, subSubItemGuid, id.skuGuid, id.subItemGuid, colors, 0);
    }

    static void access$55700(VtoApplier.ApplyCallback callback, Throwable e) {
        Log.f(TAG, "[clearEffects] failed", e);
        callback.onFailure(e);
    }

    static ConfigureData access$55800(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, GroupedObservable observable,
            boolean reset, List list) {
        return createFaceContourConfigureData(ctrl, ctrl1, (BeautyMode) observable.getKey(), list, reset);
    }

    static SingleTransformer<ConfigureData, ApplyEffectCtrl.Configuration> createEventLogTransformer(Logger logger, LiveSettingCtrl ctrl) {
        return MakeupCamInternal$$Lambda$28.create(logger, ctrl);
    }

    /**
     * True only for an ID with a non-empty pattern GUID whose parameter is an EarringParameter
     * with left set to false.
     */
    static boolean access$56000(EffectId id) {
        if (!TextUtils.isEmpty(EffectId.clearInvalid(id.getPatternGuid()))) {
            VtoSetting.Parameter parameter = id.parameter;
            if (parameter instanceof EarringParameter && !((EarringParameter) parameter).left) {
                return true;
            }
        }
        return false;
    }

    static SingleTransformer<Sku, ConfigureData> createSkuConfigureDataTransformer(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1,
            int transitionDuration, int transitionOffset, VtoSetting setting) {
        return MakeupCamInternal$$Lambda$24.create(setting, ctrl, ctrl1, transitionDuration, transitionOffset);
    }

    static ConfigureData access$56200(ApplyEffectCtrl ctrl, List list) {
        return createBackgroundConfigureData(ctrl,
                (List) Observable.fromIterable(list).map(MakeupCamInternal$$Lambda$40.getInstance()).to(Observables.toList()));
    }

    /**
     * Keys a setting-and-SKU pair by the beauty mode parsed from the SKU's feature type.
     */
    static BeautyMode access$56300(Pair pair) {
        return SkuTemplateUtils.parseBeautyMode(((Sku) pair.second).getFeatureType());
    }

    static CompletableSource access$56500(MakeupCamInternal internal, int applyTaskSN, boolean reset,
            List list, int transitionDuration, int transitionOffset, VtoApplier.FunStickerActionHintCallback callback,
            Iterable iterable) {
        return internal.createApplyEffectIdsCompletable(applyTaskSN, reset, iterable, list, transitionDuration, transitionOffset,
                callback);
    }

    static VtoSetting access$56600(VtoSetting setting, ProductMappingDatabase.IdRow row) {
        return VtoSetting.builder(setting).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build();
    }

    static void access$56700(VtoApplier.ApplyCallback callback) {
        callback.onSuccess(null);
    }

    /**
     * Merges per-mode configure data into one wrapper. Example: supported {LIP, BLUSH, EYE} with
     * data LIP a, LIP b, BLUSH c gives [clear EYE, a, c] with reset and [a, c] without; the events
     * of a, b and c are all kept.
     */
    static ConfigureData mergeConfigureData(Set<BeautyMode> beautyModes, ApplyEffectCtrl ctrl, List<ConfigureData> configureDataList,
            boolean reset) {
        Collection configurations = new ArrayList<>();
        List allConfigurations = new ArrayList<>();
        Collection<ConfigureData.EventData> eventDataList = new ArrayList<>();
        Set remainingModes = EnumSet.copyOf(beautyModes);
        for (ConfigureData data : configureDataList) {
            eventDataList.addAll(data.eventDataList);
            // remove returns true only on a mode's first appearance, so later data for the same
            // mode adds events but not a second configuration.
            if (remainingModes.remove(data.beautyMode)) {
                configurations.add(data.configuration);
            }
        }
        // Modes without new data are cleared first when resetting.
        if (reset) {
            allConfigurations.addAll(Collections2.transform(remainingModes, MakeupCamInternal$$Lambda$26.create(ctrl)));
        }
        allConfigurations.addAll(configurations);
        ApplyEffectCtrl.ConfigurationWrapper wrapper = new ApplyEffectCtrl.ConfigurationWrapper(allConfigurations);
        // UNDEFINED marks the merged data as spanning several modes.
        ConfigureData data = new ConfigureData(BeautyMode.UNDEFINED, wrapper);
        data.addEventDataList(eventDataList);
        return data;
    }

    static CompletableSource access$56800(MakeupCamInternal internal, int applyTaskSN, boolean reset,
            List list, List list1, int transitionDuration, int transitionOffset, VtoApplier.FunStickerActionHintCallback callback) {
        return internal.createApplyEffectIdsCompletable(applyTaskSN, reset, list, list1, transitionDuration, transitionOffset, callback);
    }

    static ApplyEffectCtrl.Configuration access$56900(ApplyEffectCtrl.Configuration configuration) {
        return configuration;
    }

    static void access$57000(VtoApplier.ApplyCallback callback, Throwable e) {
        callback.onFailure(e);
    }

    static VtoSetting access$57100(VtoSetting setting, ProductMappingDatabase.IdRow row) {
        return VtoSetting.builder(setting).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build();
    }

    static Integer access$57200(YMKPrimitiveData.MakeupColor color) {
        return color.getIntensity();
    }

    static BeautyMode access$57300(EffectId id) {
        return id.type.beautyMode;
    }

    /**
     * True only for an ID with a non-empty pattern GUID whose parameter is an EarringParameter
     * with left set to true.
     */
    static boolean access$57400(EffectId id) {
        if (!TextUtils.isEmpty(EffectId.clearInvalid(id.getPatternGuid()))) {
            VtoSetting.Parameter parameter = id.parameter;
            if (parameter instanceof EarringParameter && ((EarringParameter) parameter).left) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs a configuration's events as a side effect and returns the configuration. Each event
     * passes a per-item step, events are grouped by a key and each group goes to the logger; the
     * subscription is not stored anywhere.
     */
    static ApplyEffectCtrl.Configuration access$57500(Logger logger, LiveSettingCtrl ctrl, ConfigureData data) {
        Observable.fromIterable(data.eventDataList).doOnNext(MakeupCamInternal$$Lambda$125.getInstance()).groupBy(MakeupCamInternal$$Lambda$126.getInstance())
                .flatMapSingle(MakeupCamInternal$$Lambda$127.create(logger, ctrl)).subscribe(Observers.create());
        return data.configuration;
    }

    /**
     * Creates a payload from a copy of the given parameters with the transition duration and
     * offset replaced.
     */
    static Object access$57600(int transitionDuration, int transitionOffset, ApplyEffectCtrl.PayloadCreatorParameters parameters) {
        return TemplateConverter.createPayload(new ApplyEffectCtrl.PayloadCreatorParameters.Builder(parameters)
                .setTransitionDuration(transitionDuration).setTransitionOffset(transitionOffset).build());
    }

    /**
     * Same rule as access$49000 for EffectIds: the first ID matching the tryFind predicate is
     * converted alone, a lone ID is converted directly, and two or more become one hair-dye
     * configuration; an empty list emits nothing.
     */
    static ObservableSource access$57700(ApplyEffectCtrl ctrl, LiveSettingCtrl ctrl1, List list) {
        Optional optional = Iterables.tryFind(list, MakeupCamInternal$$Lambda$72.getInstance());
        EffectId effectId;
        ConfigureData data;
        if (optional.isPresent()) {
            effectId = (EffectId) optional.get();
            data = createConfigureDataFromEffectId(ctrl, ctrl1, effectId);
        } else {
            int size = list.size();
            if (size <= 0) {
                return Observable.empty();
            }
            if (size != 1) {
                data = createHairDyeConfigureData(ctrl, list);
            } else {
                effectId = (EffectId) list.get(0);
                data = createConfigureDataFromEffectId(ctrl, ctrl1, effectId);
            }
        }
        return Observable.just(data);
    }

    static void access$57800(VtoApplier.ApplyCallback callback) {
        Log.c(TAG, "[downloadAndApplySkusInternal] Sku applied.");
        callback.onSuccess(null);
    }

    /**
     * After a look is applied, stamps its use time, records it as the logger's current look, sends
     * a look event, then passes the configuration on unchanged.
     */
    static ApplyEffectCtrl.Configuration access$57900(MakeupCamInternal internal, String lookGuid,
            ApplyEffectCtrl.Configuration configuration) {
        IdUsageDao.updateTimestamp(YMKDatabase.getWritableDb(), lookGuid, System.currentTimeMillis());
        internal.logger.logLookApplied(lookGuid);
        return configuration;
    }

    static String access$58000(VtoSetting setting) {
        return setting.skuSetGuid;
    }

    static SingleSource access$58100(MakeupCamInternal internal, int applyTaskSN, EffectConfig config, List list) {
        return internal.createConfigurationSingle(applyTaskSN, list, config);
    }

    static void access$58200(VtoApplier.ApplyCallback callback, Throwable e) {
        callback.onFailure(e);
    }

    static ApplyEffectCtrl.Configuration access$58300(MakeupCamInternal internal, Map map) {
        return createReshapeConfiguration(internal.camera.getEffectCtrl(), map);
    }

    /**
     * Checks the download serial and waits on this thread while the SKU sets are downloaded at
     * NORMAL priority.
     */
    static List access$58400(MakeupCamInternal internal, int downloadTaskSN, DownloadCacheStrategy strategy,
            DownloadTaskCancelable cancelable, List list) {
        internal.checkDownloadTaskSn(downloadTaskSN);
        return (List) MoreFutures.getUnchecked(ApplyEffectUtility.downloadSkuSets(list, strategy, internal.imageSource, cancelable,
                NetworkTaskManager.TaskPriority.NORMAL, false).toFuture());
    }

    static SingleSource access$58500(ListenableFutureTask task) {
        return Singles.fromFuture(task, CallingThread.ANY);
    }

    static boolean access$58600(EffectId id) {
        return !TextUtils.isEmpty(EffectId.clearInvalid(id.getWearingStyleGuid()));
    }

    /**
     * Pairs a mode and its configuration with the analytics events sent for it.
     * CopyOnWriteArrayList lets events be added on one thread and iterated on another without
     * extra locking.
     */
    static final class ConfigureData {
        final BeautyMode beautyMode;
        final ApplyEffectCtrl.Configuration configuration;
        final List<EventData> eventDataList = new CopyOnWriteArrayList<>();

        ConfigureData(
                BeautyMode beautyMode,
                ApplyEffectCtrl.Configuration configuration) {
            this.beautyMode = beautyMode;
            this.configuration = configuration;
        }

        final void addEventData(EventData eventData) {
            eventDataList.add(eventData);
        }

        final void addEventDataList(Collection<EventData> eventDataList) {
            this.eventDataList.addAll(eventDataList);
        }

        /**
         * One analytics event: feature, mode, item GUID, and the face-contour settings used by
         * FACE_CONTOUR events; the constructors without settings store an empty list.
         */
        static final class EventData {
            final YMKFeatures.EventFeature feature;
            final BeautyMode beautyMode;
            final String itemGuid;
            final List<FaceContourPayload.Setting> faceContourSettings;

            EventData(PerfectEffect perfectEffect, String itemGuid) {
                this(perfectEffect.eventFeature, perfectEffect.beautyMode, itemGuid);
            }

            EventData(PerfectEffect perfectEffect, String itemGuid, List<FaceContourPayload.Setting> faceContourSettings) {
                this.feature = perfectEffect.eventFeature;
                this.beautyMode = perfectEffect.beautyMode;
                this.itemGuid = itemGuid;
                this.faceContourSettings = faceContourSettings;
            }

            EventData(YMKFeatures.EventFeature feature, BeautyMode beautyMode, String itemGuid) {
                this.feature = feature;
                this.beautyMode = beautyMode;
                this.itemGuid = itemGuid;
                this.faceContourSettings = Collections.emptyList();
            }
        }
    }

    /**
     * Sends analytics events. lookGuid is volatile so a value written on one worker thread is seen
     * by event logging on another.
     */
    static final class Logger {
        private volatile String lookGuid;

        void resetLookGuid() {
            lookGuid = null;
        }

        /**
         * Builds one live-camera event tagged with the current look GUID. Face-contour events turn
         * each stored setting into data; other modes use a mode-specific factory, with FACE_ART
         * and its second layer sharing one and both eyewear modes another.
         */
        void logConfigureEvent(ConfigureData.EventData eventData, LiveSettingCtrl liveSettingCtrl) {
            final ClflurryEvent clflurryEvent = new ClflurryLiveEvent(eventData.feature,
                    ClflurryLiveEvent.Source.LIVE_CAM);
            clflurryEvent.setLookGuid(lookGuid);

            final List<MakeupDataEditor.MakeupData> makeupDataList = new ArrayList<>();
            if (eventData.beautyMode == BeautyMode.FACE_CONTOUR) {
                for (FaceContourPayload.Setting setting : eventData.faceContourSettings) {
                    makeupDataList.add(LiveMakeupDataFactory.createFaceContourData(liveSettingCtrl, setting));
                }
                // Only the stronger of highlight and contour is logged.
                if (makeupDataList.size() > 1) {
                    final MakeupDataEditor.FaceContourData highlight = (MakeupDataEditor.FaceContourData) makeupDataList.get(0);
                    final MakeupDataEditor.FaceContourData contour = (MakeupDataEditor.FaceContourData) makeupDataList.get(1);
                    // Equal intensities match neither branch, so both entries are logged.
                    if (highlight.getIntensity() > contour.getIntensity()) {
                        makeupDataList.clear();
                        makeupDataList.add(highlight);
                    } else if (highlight.getIntensity() < contour.getIntensity()) {
                        makeupDataList.clear();
                        makeupDataList.add(contour);
                    }
                }
            } else {
                final MakeupDataEditor.MakeupData makeupData;
                if (eventData.beautyMode == BeautyMode.EYE_SHADOW) {
                    makeupData = LiveMakeupDataFactory.createEyeShadowData(liveSettingCtrl);
                } else if (eventData.beautyMode == BeautyMode.LIP_LINER) {
                    makeupData = LiveMakeupDataFactory.createLipLinerData(liveSettingCtrl);
                } else if (eventData.beautyMode == BeautyMode.HAIR_DYE) {
                    makeupData = LiveMakeupDataFactory.createHairDyeData(liveSettingCtrl);
                } else if (eventData.beautyMode == BeautyMode.FACE_ART || eventData.beautyMode == BeautyMode.FACE_ART_LAYER_2) {
                    makeupData = LiveMakeupDataFactory.createFaceArtData(liveSettingCtrl);
                } else if (eventData.beautyMode == BeautyMode.CUBE_EYEWEAR || eventData.beautyMode == BeautyMode.REAL_3D_EYEWEAR) {
                    makeupData = LiveMakeupDataFactory.createEyeWearData(liveSettingCtrl, eventData.beautyMode);
                } else if (eventData.beautyMode == BeautyMode.EARRINGS) {
                    makeupData = LiveMakeupDataFactory.createEarringsData(liveSettingCtrl);
                } else {
                    makeupData = LiveMakeupDataFactory.createMakeupData(liveSettingCtrl, eventData.beautyMode);
                }
                makeupDataList.add(makeupData);
            }

            ClflurryEvent.putFeatureDataList(eventData.feature, makeupDataList, clflurryEvent);
            clflurryEvent.send();
        }

        /**
         * Sends a summary of the current makeup. The duration argument is written as the editor's
         * skin smoothing intensity. Most features go through putSummaryData, while highlight and
         * contour go in as one list with contour first, and lip liner and earrings use
         * putFeatureData.
         */
        void logMakeupSummary(LiveSettingCtrl liveSettingCtrl, int duration) {
            final MakeupDataEditor makeupDataEditor = LiveMakeupDataFactory.createEditor(liveSettingCtrl);
            makeupDataEditor.setSkinSmoothIntensity(duration);
            final ClflurryLiveSummary clflurryLiveSummary = new ClflurryLiveSummary(lookGuid);

            final MakeupDataEditor.FoundationData foundationData = makeupDataEditor.getFoundation();
            ClflurryLiveSummary.putSummaryData(YMKFeatures.EventFeature.Foundation, foundationData, clflurryLiveSummary);

            final MakeupDataEditor.MakeupData blushData = makeupDataEditor.getBlush();
            ClflurryLiveSummary.putSummaryData(YMKFeatures.EventFeature.Blush, blushData, clflurryLiveSummary);

            final MakeupDataEditor.MakeupData eyeLashesData = makeupDataEditor.getEyelashes();
            ClflurryLiveSummary.putSummaryData(YMKFeatures.EventFeature.Eyelashes, eyeLashesData, clflurryLiveSummary);

            final MakeupDataEditor.MakeupData eyeLinerData = makeupDataEditor.getEyeLiner();
            ClflurryLiveSummary.putSummaryData(YMKFeatures.EventFeature.EyeLiner, eyeLinerData, clflurryLiveSummary);

            final MakeupDataEditor.EyeColorData eyeColorData = makeupDataEditor.getEyeColor();
            ClflurryLiveSummary.putSummaryData(YMKFeatures.EventFeature.EyeColor, eyeColorData, clflurryLiveSummary);

            final MakeupDataEditor.EyeShadowData eyeShadowData = makeupDataEditor.getEyeShadow();
            ClflurryLiveSummary.putSummaryData(YMKFeatures.EventFeature.EyeShadow, eyeShadowData, clflurryLiveSummary);

            final MakeupDataEditor.LipColorData lipColorData = makeupDataEditor.getLipColor();
            ClflurryLiveSummary.putSummaryData(YMKFeatures.EventFeature.LipColor, lipColorData, clflurryLiveSummary);

            final MakeupDataEditor.EyeWearData eyeWearData = makeupDataEditor.getEyeWear();
            ClflurryLiveSummary.putSummaryData(YMKFeatures.EventFeature.EyeWear, eyeWearData, clflurryLiveSummary);

            // Skin smoothing has no data object: the feature is set, its value written as a
            // string, and the feature cleared again before the next entry.
            clflurryLiveSummary.setFeature(YMKFeatures.EventFeature.SkinSmoothener);
            clflurryLiveSummary.setValue(String.valueOf(makeupDataEditor.getSkinSmoothIntensity()));
            clflurryLiveSummary.setFeature(null);

            final MakeupDataEditor.HairDyeData hairDyeData = makeupDataEditor.getHairDye();
            ClflurryLiveSummary.putSummaryData(YMKFeatures.EventFeature.HairDye, hairDyeData, clflurryLiveSummary);

            final MakeupDataEditor.EyebrowData eyeBrowsData = makeupDataEditor.getEyebrows();
            ClflurryLiveSummary.putSummaryData(YMKFeatures.EventFeature.Eyebrows, eyeBrowsData, clflurryLiveSummary);

            final MakeupDataEditor.FaceContourData highlightData = makeupDataEditor.getHighlight();
            final MakeupDataEditor.FaceContourData contourData = makeupDataEditor.getContour();
            ClflurryEvent.putFeatureDataList(YMKFeatures.EventFeature.HighlightContour,
                    Arrays.asList(new MakeupDataEditor.MakeupData[]{contourData, highlightData}), clflurryLiveSummary);

            final MakeupDataEditor.LipLinerData lipLinerData = makeupDataEditor.getLipLiner();
            ClflurryEvent.putFeatureData(YMKFeatures.EventFeature.LipLiner, lipLinerData, clflurryLiveSummary);

            final MakeupDataEditor.EarringsData earringsData = makeupDataEditor.getEarrings();
            ClflurryEvent.putFeatureData(YMKFeatures.EventFeature.Earrings, earringsData, clflurryLiveSummary);

            clflurryLiveSummary.send();
        }

        /**
         * Stores the look so later configure and summary events carry it, then sends a Looks event
         * for it.
         */
        void logLookApplied(String lookGuid) {
            this.lookGuid = lookGuid;
            final ClflurryEvent lookSelectEvent = new ClflurryLiveEvent(YMKFeatures.EventFeature.Looks,
                    ClflurryLiveEvent.Source.LIVE_CAM);
            lookSelectEvent.setLookGuid(lookGuid);
            lookSelectEvent.send();
        }
    }
}
