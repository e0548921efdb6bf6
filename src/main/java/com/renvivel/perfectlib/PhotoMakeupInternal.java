package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Pair;

import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressCallback;
import com.renvivel.common.rx.Singles;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.unit.sku.SkuIdValidator;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.Collections2;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableMap;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.collect.Iterables;
import com.renvivel.thirdparty.com.google.common.util.concurrent.AsyncFunction;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/*package*/ final class PhotoMakeupInternal {
    /**
     * Scheduler for the blocking download steps of downloadAndApplyLook and
     * downloadAndApplySkusInternal; checkDownloadTaskSn runs on it just before each download
     * starts.
     */
    final Scheduler downloadScheduler;
    /**
     * Bumped by each downloadAndApplyLook and downloadAndApplySkus call; a chain captures the
     * value it got and compares it in checkDownloadTaskSn, so only the newest download request
     * gets past those checks.
     */
    private final AtomicInteger downloadTaskSn;
    /**
     * Scheduler that the apply chains move onto after mapping or downloading and before
     * checkApplyTaskSn and the configuration is handed to the frame thread.
     */
    final Scheduler applyScheduler;
    /**
     * Bumped by every apply-type request (effect IDs, index switch, looks, SKUs); a chain that
     * later sees a higher value than the one it captured stops with SkipCallbackException.
     */
    private final AtomicInteger applyTaskSn;
    /**
     * Handle of the latest download request; starts as the no-op instance so the first cancel()
     * has nothing to stop, and each new download cancels it before replacing it. It is only read
     * and written after Threads.assertMainThread.
     */
    private Cancelable currentCancelable;
    /**
     * Read once from the global configuration at construction, so a later change to
     * PerfectLib.configuration.imageSource does not reach this instance's downloads.
     */
    final Configuration.ImageSource imageSource;
    final PhotoMakeup photoMakeup;
    private final PhotoMakeup.LiveMakeupCtrl liveMakeupCtrl;
    final LiveSettingCtrl liveSettingCtrl;
    final ApplyEffectCtrl applyEffectCtrl;
    /**
     * Runs tasks on the GL thread (runOnGLThread) and renders configurations into a bitmap future
     * (applyConfiguration); every read of live settings and every render in this class goes
     * through it.
     */
    final PhotoMakeup.PhotoMakeupFrameProcessingThread frameProcessingThread;
    /**
     * Receives look-applied events after a look renders and has its look GUID reset by
     * clearAllEffects.
     */
    final MakeupCamInternal.Logger logger;
    /**
     * Four slots, keyed 0 to 3, filled in the constructor. photoMakeup.faceDetectCount picks the
     * slot that applyMakeupToBitmap writes, and the split-4 grid reads all four.
     */
    final Map<Integer, ApplyEffectIdsInfo> applyEffectIdsInfos;

    /**
     * State of one slot: the effect IDs and reshape effect IDs last applied to it and a half-size
     * copy of its rendered image. The ID lists are copied into ConcurrentLinkedQueue because
     * applyMakeupToBitmap clears and refills them on a worker thread while applyEffectIdsByIndex
     * may be iterating them; those iterators never throw ConcurrentModificationException. The
     * bitmap is volatile so a replacement written on one thread is seen by the thread that draws
     * the grid.
     */
    static class ApplyEffectIdsInfo {
        final Collection<EffectId> effectIds;
        final Collection<ReshapeEffectId> reshapeEffectIds;
        volatile Bitmap bitmap;

        ApplyEffectIdsInfo(Collection<EffectId> effectIds, Collection<ReshapeEffectId> reshapeEffectIds, Bitmap bitmap) {
            this.effectIds = new ConcurrentLinkedQueue<>(effectIds);
            this.reshapeEffectIds = new ConcurrentLinkedQueue<>(reshapeEffectIds);
            this.bitmap = bitmap;
        }
    }

    static {
        ImmutableSet.of(BeautyMode.LIP_LINER);
    }

    /**
     * Builds both counters at zero and the no-op cancelable, pulls the controllers and frame
     * thread out of photoMakeup, and seeds all four slots from its scaledBitmap.
     * photoMakeup.scaledBitmap must already be set, or getWidth() fails here.
     */
    PhotoMakeupInternal(PhotoMakeup photoMakeup) {
        this.downloadScheduler = MakeupCamInternal.createSerialScheduler(PhotoMakeupInternal.class.getSimpleName() + "#downloadTaskExecutor");
        this.downloadTaskSn = new AtomicInteger();
        this.applyScheduler = MakeupCamInternal.createSerialScheduler(PhotoMakeupInternal.class.getSimpleName() + "#applyTaskExecutor");
        this.applyTaskSn = new AtomicInteger();
        this.currentCancelable = DownloadTaskCancelable.NOP_INSTANCE;
        this.imageSource = PerfectLib.configuration.imageSource;
        this.logger = new MakeupCamInternal.Logger();
        this.applyEffectIdsInfos = new ConcurrentHashMap<>();

        this.photoMakeup = photoMakeup;
        this.liveMakeupCtrl = photoMakeup.liveMakeupCtrl;
        this.liveSettingCtrl = liveMakeupCtrl.getLiveSettingCtrl();
        this.applyEffectCtrl = photoMakeup.applyEffectCtrl;
        this.frameProcessingThread = photoMakeup.frameThread;

        Bitmap scaledBitmap = this.photoMakeup.scaledBitmap;

        Matrix matrix = new Matrix();
        // Halves both sides; with filtering on, a 1000x800 source becomes a 500x400 copy, so a 2x2
        // grid of such copies is 1000x800 again, the size of the source.
        matrix.postScale(0.5F, 0.5F);

        Bitmap bitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

        // All four slots start with empty ID lists and the same bitmap object, so a split-4 grid
        // drawn before any slot is applied shows that one image four times.
        applyEffectIdsInfos.put(0, new ApplyEffectIdsInfo(new ArrayList<EffectId>(), new ArrayList<ReshapeEffectId>(), bitmap));
        applyEffectIdsInfos.put(1, new ApplyEffectIdsInfo(new ArrayList<EffectId>(), new ArrayList<ReshapeEffectId>(), bitmap));
        applyEffectIdsInfos.put(2, new ApplyEffectIdsInfo(new ArrayList<EffectId>(), new ArrayList<ReshapeEffectId>(), bitmap));
        applyEffectIdsInfos.put(3, new ApplyEffectIdsInfo(new ArrayList<EffectId>(), new ArrayList<ReshapeEffectId>(), bitmap));

        // Switching index in PhotoMakeup re-applies the IDs stored in that slot through
        // applyEffectIdsByIndex and gets back a new image.
        this.photoMakeup.indexSwitchListener = this::applyEffectIdsByIndex;
    }

    /**
     * Reads the effect IDs of the current live settings for every supported beauty mode; the read
     * is handed to the GL thread as its executor, and the mapping-mode flag is passed through as
     * it stands.
     */
    private Single<List<EffectId>> buildEffectIdSingle() {
        return MakeupCamInternal.getEffectIdsSingle(
                ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES,
                liveSettingCtrl,
                liveMakeupCtrl,
                frameProcessingThread::runOnGLThread,
                PerfectLib.configuration.mappingMode
        );
    }

    /**
     * Called through flatMap after every apply or clear render. It reads the effect IDs and
     * reshape effect IDs now in effect, stores them with a half-size copy of the rendered bitmap
     * in the slot chosen by photoMakeup.faceDetectCount, and returns either that bitmap unchanged
     * or, in split-4 mode, a 2x2 grid of all four slots. Reading the IDs here means a slot always
     * records what was actually applied, after mapping and filtering.
     */
    final Single<Bitmap> applyMakeupToBitmap(Bitmap bitmap) {
        Single<List<EffectId>> effectIdsSingle = buildEffectIdSingle();
        ListenableFutureTask<List<ReshapeEffectId>> reshapeEffectIdsTask = MakeupCamInternal.createReshapeEffectIdsTask(liveSettingCtrl);
        // The reshape task is posted to the GL thread right away, when the Single is built, not
        // when it is subscribed; the deferred fromFuture below only waits for its result.
        frameProcessingThread.runOnGLThread(reshapeEffectIdsTask);

        // zip waits for both ID lists; an error in either one fails the whole Single and the
        // callback gets it.
        return Single.zip(effectIdsSingle,
                Single.defer(() -> Singles.fromFuture(reshapeEffectIdsTask, CallingThread.ANY)),
                (effectIds, reshapeEffectIds) -> {
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.5F, 0.5F);
                    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    // faceDetectCount must be 0 to 3; any other value finds no slot, and
                    // requireNonNull throws a NullPointerException that reaches the subscriber's
                    // error path.
                    ApplyEffectIdsInfo applyEffectIdsInfo = applyEffectIdsInfos.get(photoMakeup.faceDetectCount);
                    Objects.requireNonNull(applyEffectIdsInfo, "applyEffectIdsInfo can't be null");
                    // The slot keeps the half-size copy, not the full bitmap, so the grid tiles
                    // are half the rendered size.
                    applyEffectIdsInfo.bitmap = scaledBitmap;
                    applyEffectIdsInfo.effectIds.clear();
                    applyEffectIdsInfo.effectIds.addAll(effectIds);
                    applyEffectIdsInfo.reshapeEffectIds.clear();
                    applyEffectIdsInfo.reshapeEffectIds.addAll(reshapeEffectIds);
                    applyEffectIdsInfos.put(photoMakeup.faceDetectCount, applyEffectIdsInfo);

                    if (photoMakeup.split4Enabled) {
                        // Combine the four stored images into a 2x2 grid.
                        ApplyEffectIdsInfo leftTop = applyEffectIdsInfos.get(0);
                        ApplyEffectIdsInfo rightTop = applyEffectIdsInfos.get(1);
                        ApplyEffectIdsInfo leftDown = applyEffectIdsInfos.get(2);
                        ApplyEffectIdsInfo rightDown = applyEffectIdsInfos.get(3);
                        Objects.requireNonNull(leftTop, "leftTop can't be null");
                        Objects.requireNonNull(rightTop, "rightTop can't be null");
                        Objects.requireNonNull(leftDown, "leftDown can't be null");
                        Objects.requireNonNull(rightDown, "rightDown can't be null");

                        // Tile size comes from the top-left slot only; the other three are drawn
                        // at offsets of that width and height. Example: 500x400 tiles give a
                        // 1000x800 grid with tiles at (0,0), (500,0), (0,400) and (500,400).
                        int width = leftTop.bitmap.getWidth();
                        int height = leftTop.bitmap.getHeight();
                        // ARGB_4444 stores 2 bytes per pixel, so a 1000x800 grid takes 1,600,000
                        // bytes.
                        Bitmap gridBitmap = Bitmap.createBitmap(width << 1, height << 1, Bitmap.Config.ARGB_4444);
                        Canvas canvas = new Canvas(gridBitmap);
                        canvas.drawBitmap(leftTop.bitmap, 0.0F, 0.0F, null);
                        canvas.drawBitmap(rightTop.bitmap, (float) width, 0.0F, null);
                        canvas.drawBitmap(leftDown.bitmap, 0.0F, (float) height, null);
                        canvas.drawBitmap(rightDown.bitmap, (float) width, (float) height, null);
                        return gridBitmap;
                    }
                    // Without split-4 the caller gets the full-size rendered bitmap, not the
                    // half-size copy stored above.
                    return bitmap;
                }
        );
    }

    /**
     * Stops a chain that has been overtaken: a request captures the value from incrementAndGet,
     * and if any later request has bumped the counter since, this throws SkipCallbackException.
     * Example: request A holds 5, request B raises the counter to 6, and A's check then fails with
     * 6 != 5. Subscribers log that exception at debug level and skip the callback.
     */
    final void checkApplyTaskSn(int expectedApplyTaskSn) {
        int currentApplyTaskSn = applyTaskSn.get();
        if (currentApplyTaskSn != expectedApplyTaskSn) {
            throw new SkipCallbackException("currentApplyTaskSN(" + currentApplyTaskSn + ") != expectedApplyTaskSN(" + expectedApplyTaskSn + ")");
        }
    }

    /**
     * Throws when called off the main thread or after release. The face checks apply only when
     * hasLiveMakeup is true: detectFace must have been called, then a face set; without
     * face-tracking models both are skipped and the check passes.
     */
    private void validateState() {
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();

        final boolean isFaceDetected = photoMakeup.faceDetected;
        final boolean hasSetFace = photoMakeup.currentFace != null;
        final boolean hasFaceTrackingModels = photoMakeup.hasLiveMakeup;

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[validateState] hasFaceTrackingModels=" + hasFaceTrackingModels +
                ", isFaceDetected=" + isFaceDetected +
                ", hasSetFace=" + hasSetFace);
        if (hasFaceTrackingModels) {
            if (!isFaceDetected) {
                throw new IllegalStateException("Must call PhotoMakeup#detectFace first.");
            }
            if (!hasSetFace) {
                throw new IllegalStateException("Must call PhotoMakeup#setFace() first.");
            }
        }
    }

    /**
     * Same test as checkApplyTaskSn but against the download counter, so a newer download request
     * makes the older chain stop before it starts more work.
     */
    final void checkDownloadTaskSn(int expectedDownloadTaskSn) {
        int currentDownloadTaskSn = downloadTaskSn.get();
        if (currentDownloadTaskSn != expectedDownloadTaskSn) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + currentDownloadTaskSn + ") != expectedDownloadTaskSN(" + expectedDownloadTaskSn + ")");
        }
    }

    /**
     * Turns VTO settings into configuration data (both numeric arguments 0), merges it for the
     * supported beauty modes with useFrontCamera false, then on applyScheduler checks that this is
     * still the newest apply before rendering through the frame thread. The result is the rendered
     * bitmap; it is not yet passed through applyMakeupToBitmap, which the callers chain on.
     */
    final Single<Bitmap> applyVtoSettings(int applyTaskSn, List<VtoSetting> vtoSettings, EffectConfig effectConfig) {
        return MakeupCamInternal.mapSettingsToConfigureData(applyEffectCtrl, liveSettingCtrl, 0, 0, vtoSettings, effectConfig)
                .compose(upstream -> upstream
                        .map(configurations -> MakeupCamInternal.mergeConfigureData(ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES, applyEffectCtrl, configurations, false))
                        .observeOn(applyScheduler)
                        .compose(configureDataSingle -> configureDataSingle.flatMap(configureData -> {
                            // The check sits after the hop to applyScheduler, so a request
                            // overtaken while its settings were being mapped stops before anything
                            // is rendered.
                            checkApplyTaskSn(applyTaskSn);
                            return Singles.fromFuture(frameProcessingThread.applyConfiguration(configureData.configuration), CallingThread.ANY)
                                    .observeOn(Schedulers.io())
                                    .flatMap(bitmap -> Single.just(configureData)
                                            .compose(MakeupCamInternal.createEventLogTransformer(logger, liveSettingCtrl))
                                            .map(loggedData -> bitmap));
                        })));
    }

    /**
     * Same flow as applyVtoSettings, but it starts from effect IDs and reshape effect IDs and
     * passes useFrontCamera through to both the mapping and the merge.
     */
    final Single<Bitmap> applyEffectIdsInternal(int applyTaskSn, boolean useFrontCamera, Iterable<EffectId> effectIds, Iterable<ReshapeEffectId> reshapeEffectIds) {
        Collection<EffectId> appliedEffectIds = new ArrayList<>();
        // Fun sticker effects are left out of the applied effects.
        List<EffectId> funStickerEffectIds = new ArrayList<>();
        for (EffectId effectId : effectIds) {
            // Only non-sticker IDs go on to configuration; an input made only of fun stickers
            // leaves appliedEffectIds empty.
            if (effectId.type != PerfectEffect.FUN_STICKER) {
                appliedEffectIds.add(effectId);
                continue;
            }
            funStickerEffectIds.add(effectId);
        }
        return MakeupCamInternal.createMappedEffectIdsConfigureData(applyEffectCtrl, liveSettingCtrl, useFrontCamera, appliedEffectIds, reshapeEffectIds, 0, 0)
                .compose(upstream -> upstream
                        .map(configurations -> MakeupCamInternal.mergeConfigureData(ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES, applyEffectCtrl, configurations, useFrontCamera))
                        .observeOn(applyScheduler)
                        .compose(configureDataSingle -> configureDataSingle.flatMap(configureData -> {
                            checkApplyTaskSn(applyTaskSn);
                            return Singles.fromFuture(frameProcessingThread.applyConfiguration(configureData.configuration), CallingThread.ANY)
                                    .observeOn(Schedulers.io())
                                    .flatMap(bitmap -> Single.just(configureData)
                                            .compose(MakeupCamInternal.createEventLogTransformer(logger, liveSettingCtrl))
                                            .map(loggedData -> bitmap));
                        })));
    }

    /**
     * Apply the given effect IDs and reshape effect IDs to the image.
     *
     * @param effectIds                 The IDs of the effects which want to be applied.
     * @param reshapeEffectIds          The IDs of the reshape effects which want to be applied
     * @param useFrontCamera            whether using front camera
     * @param callback                  The callback you will receive.
     * @param functionStickerActionHint An interface is called when face hint of function sticker is matched.
     */
    final void applyEffectIds(
            List<EffectId> effectIds,
            List<ReshapeEffectId> reshapeEffectIds,
            boolean useFrontCamera,
            VtoApplier.ApplyCallback callback,
            VtoApplier.FunStickerActionHintCallback functionStickerActionHint) {
        // The callback and both ID lists are required; functionStickerActionHint may be null since
        // nothing here reads it.
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        Objects.requireNonNull(reshapeEffectIds, "reshapeEffectIds can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            // A failed state check goes to the callback through PfCommons.post instead of being
            // called inside this method, and no counter is bumped.
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[applyEffectIds] failed", e);
                callback.onFailure(e);
            });
            return;
        }

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[applyEffectIds] start");

        // Bumping the counter before the chain is built makes every older apply still in flight
        // stop at its next checkApplyTaskSn.
        final int applyTaskSn = this.applyTaskSn.incrementAndGet();

        // In mapping mode each effect ID whose beauty mode needs a SKU is looked up: the row's SKU
        // GUID replaces productGuid and its item GUID replaces skuGuid, and IDs of
        // NON_SKU_BEAUTY_MODES pass unchanged. Without mapping, defer builds the apply chain on io
        // at subscription time.
        Disposable disposable =
                (PerfectLib.configuration.mappingMode ?
                        Observable.fromIterable(effectIds)
                                .subscribeOn(Schedulers.io())
                                .flatMapSingle(effectId -> {
                                    if (ApplyEffectUtility.NON_SKU_BEAUTY_MODES.contains(effectId.type.beautyMode)) {
                                        return Single.just(effectId);
                                    }
                                    return ProductMappingUtility.queryIdRow(effectId.productGuid, effectId.skuGuid)
                                            .map(idRow -> EffectId.toBuilder(effectId).setProductGuid(idRow.getSkuGuid()).setSkuGuid(idRow.getSkuItemGuid()).build());
                                })
                                .toList()
                                .flatMap(mappedEffectIds -> applyEffectIdsInternal(applyTaskSn, useFrontCamera, mappedEffectIds, reshapeEffectIds))
                        :
                        Single.defer(() -> applyEffectIdsInternal(applyTaskSn, useFrontCamera, effectIds, reshapeEffectIds))
                                .subscribeOn(Schedulers.io()))
                        .flatMap(this::applyMakeupToBitmap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bitmap -> {
                                    Log.info(PhotoMakeupInternal.class.getSimpleName(), "[applyEffectIds] success");
                                    callback.onSuccess(bitmap);
                                },
                                throwable -> {
                                    // An overtaken request ends here silently: neither onSuccess
                                    // nor onFailure is called.
                                    if (throwable instanceof SkipCallbackException) {
                                        Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[applyEffectIds] task canceled.", throwable);
                                        return;
                                    }
                                    Log.error(PhotoMakeupInternal.class.getSimpleName(), "[applyEffectIds] failed", throwable);
                                    callback.onFailure(throwable);
                                }
                        );
        // Kept in photoMakeup.disposables, whose handling on release is outside this class.
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Re-applies the IDs stored in slot index and returns the new image as a Single instead of
     * calling back; a failed state check becomes Single.error. The front-camera flag is always
     * true here. Because faceDetectCount is set to index first, the applyMakeupToBitmap step at
     * the end writes back into the same slot.
     */
    final Single<Bitmap> applyEffectIdsByIndex(final int index) {
        try {
            validateState();
        } catch (Throwable e) {
            return Single.error(e);
        }
        // faceDetectCount is changed before the slot lookup, so an index outside 0 to 3 leaves it
        // changed and makes requireNonNull throw directly from this method, not through the
        // returned Single.
        photoMakeup.faceDetectCount = index;

        final ApplyEffectIdsInfo applyEffectIdsInfo = applyEffectIdsInfos.get(index);
        Objects.requireNonNull(applyEffectIdsInfo, "applyEffectIdsInfo can't be null");

        // Counts as a new apply, so switching index overtakes any apply request still in flight.
        final int applyTaskSn = this.applyTaskSn.incrementAndGet();

        return (PerfectLib.configuration.mappingMode ?
                Observable.fromIterable(applyEffectIdsInfo.effectIds)
                        .subscribeOn(Schedulers.io())
                        .flatMapSingle(effectId -> {
                            if (ApplyEffectUtility.NON_SKU_BEAUTY_MODES.contains(effectId.type.beautyMode)) {
                                return Single.just(effectId);
                            }
                            return ProductMappingUtility.queryIdRow(effectId.productGuid, effectId.skuGuid)
                                    .map(idRow -> EffectId.toBuilder(effectId).setProductGuid(idRow.getSkuGuid()).setSkuGuid(idRow.getSkuItemGuid()).build());
                        })
                        .toList()
                        .flatMap(mappedEffectIds -> applyEffectIdsInternal(applyTaskSn, true, mappedEffectIds, applyEffectIdsInfo.reshapeEffectIds))
                :
                Single.defer(() -> applyEffectIdsInternal(applyTaskSn, true, applyEffectIdsInfo.effectIds, applyEffectIdsInfo.reshapeEffectIds))
                        .subscribeOn(Schedulers.io()))
                .flatMap(this::applyMakeupToBitmap);
    }

    /**
     * Get the effect IDs of the current image.
     *
     * @param callback The callback you will receive the effect IDs.
     */
    final void getEffectIds(VtoApplier.EffectIdCallback callback) {
        // Reads the effect IDs now set in live settings. No counter is involved, so every error,
        // including a SkipCallbackException, reaches onFailure.
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(callback, "effectIdCallback can't be null");
        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[getEffectIds] failed", e);
                callback.onFailure(e);
            });
            return;
        }

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[getEffectIds] start");

        Disposable disposable = buildEffectIdSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        effectIds -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[getEffectIds] success");
                            callback.onSuccess(effectIds);
                        },
                        throwable -> {
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[getEffectIds] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Get current intensities of each beautyMode(s).
     *
     * @param callback The callback you will receive the intensities.
     */
    final void getIntensities(VtoApplier.IntensitiesCallback callback) {
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(callback, "intensitiesCallback can't be null");
        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[getIntensities] failed", e);
                callback.onFailure(e);
            });
            return;
        }

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[getIntensities] start");

        // Posted to the GL thread at once; the subscription below only waits for the future and
        // moves the intensities map to the main thread.
        ListenableFutureTask<Map<PerfectEffect, int[]>> intensitiesTask = MakeupCamInternal.createIntensitiesTask(liveMakeupCtrl, liveSettingCtrl);
        frameProcessingThread.runOnGLThread(intensitiesTask);
        Disposable disposable = Singles.fromFuture(
                intensitiesTask,
                CallingThread.ANY
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        intensities -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[getIntensities] complete");
                            callback.onSuccess(intensities);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[getIntensities] task canceled.", throwable);
                                return;
                            }
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[getIntensities] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Cancels any previous download, downloads the look on downloadScheduler, builds its
     * configuration and renders it, updates the look's usage timestamp, and passes the image
     * through applyMakeupToBitmap. The returned handle can cancel the download; on a failed state
     * check it is the no-op instance, so callers always get a non-null handle.
     */
    final Cancelable downloadAndApplyLook(String lookGuid, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.DownloadAndApplyCallback callback, VtoApplier.FunStickerActionHintCallback functionStickerActionHint) {
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(downloadCacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplyLook] failed", e);
                callback.onFailure(e);
            });
            return DownloadTaskCancelable.NOP_INSTANCE;
        }

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "downloadAndApplyLook::lookGuid=" + lookGuid);
        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);

        // Both counters move: an older download stops at its download check, and any older apply,
        // including effect-ID or SKU applies, stops at its apply check.
        final int downloadTaskSn = this.downloadTaskSn.incrementAndGet();
        final int applyTaskSn = this.applyTaskSn.incrementAndGet();

        // The old download is cancelled before its handle is replaced; the new handle is also
        // registered with LookHandler.cancelOnReleased.
        currentCancelable.cancel();
        DownloadTaskCancelable downloadTaskCancelable = new DownloadTaskCancelable("downloadAndApplyLook");
        currentCancelable = downloadTaskCancelable;
        LookHandler.cancelOnReleased(downloadTaskCancelable);

        Disposable disposable = Single.fromCallable(() -> {
            // Checked when the callable runs on downloadScheduler, so a request overtaken while
            // queued stops before it downloads anything.
            checkDownloadTaskSn(downloadTaskSn);
            // getUnchecked blocks the downloadScheduler thread until the look download completes;
            // callback::downloadProgress receives the progress reports.
            return MoreFutures.getUnchecked(ApplyEffectUtility.downloadAndApplyLook(
                    lookGuid,
                    downloadCacheStrategy,
                    imageSource,
                    callback::downloadProgress,
                    downloadTaskCancelable
            ).toFuture());
        })
                .subscribeOn(downloadScheduler)
                .observeOn(applyScheduler)
                .compose(lookSingle -> lookSingle
                        .flatMap(look -> {
                            // Checked again after the download, since another apply may have
                            // started while it ran.
                            checkApplyTaskSn(applyTaskSn);
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[applyLookTransform] Start apply. lookGuid=" + lookGuid);
                            ListenableFuture<ApplyEffectCtrl.Configuration> future = MakeupCamInternal.createLookConfigurationFuture(applyEffectCtrl, liveSettingCtrl, look, 0, 0);
                            AsyncFunction<ApplyEffectCtrl.Configuration, Bitmap> applyFunction = frameProcessingThread::applyConfiguration;
                            CallingThread callingThread = CallingThread.ANY;
                            // transformAsync starts the render only once the look configuration
                            // future has completed, and a failure of either step fails the Single.
                            return Singles.fromFuture(Futures.transformAsync(future, applyFunction, callingThread), callingThread);
                        })
                        .observeOn(Schedulers.io())
                        .doOnSuccess(bitmap -> {
                            // Runs on io and only after a successful render, so a failed or
                            // overtaken apply leaves the stored timestamp and the logger
                            // unchanged.
                            IdUsageDao.updateTimestamp(YMKDatabase.getWritableDb(), lookGuid, System.currentTimeMillis());
                            logger.logLookApplied(lookGuid);
                        }))
                .flatMap(this::applyMakeupToBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
                            callback.onSuccess(bitmap);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid, throwable);
                                return;
                            }
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
        return downloadTaskCancelable;
    }

    /**
     * Applies a look already stored locally: no download, no download counter and no cancelable. A
     * GUID with no stored look fails with LookNotFoundException, which reaches onFailure. The rest
     * of the chain matches downloadAndApplyLook.
     */
    final void applyLookGuid(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, VtoApplier.FunStickerActionHintCallback functionStickerActionHint) {
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[applyLookGuid] failed", e);
                callback.onFailure(e);
            });
            return;
        }

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "applyLookGuid::lookGuid=" + lookGuid);
        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[applyLookByGuid] Start apply. lookGuid=" + lookGuid);

        // Only the apply counter moves, so a download still in flight keeps downloading but stops
        // at its apply check.
        final int applyTaskSn = this.applyTaskSn.incrementAndGet();

        Disposable disposable = Single.fromCallable(() -> {
            Optional<YMKPrimitiveData.Look> look = ApplyEffectUtility.findLookByGuid(lookGuid);
            if (!look.isPresent()) {
                throw new LookNotFoundException("Can't find look=" + lookGuid);
            }
            return look.get();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(applyScheduler)
                .compose(lookSingle -> lookSingle
                        .flatMap(look -> {
                            checkApplyTaskSn(applyTaskSn);
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[applyLookTransform] Start apply. lookGuid=" + lookGuid);
                            ListenableFuture<ApplyEffectCtrl.Configuration> future = MakeupCamInternal.createLookConfigurationFuture(applyEffectCtrl, liveSettingCtrl, look, 0, 0);
                            AsyncFunction<ApplyEffectCtrl.Configuration, Bitmap> applyFunction = frameProcessingThread::applyConfiguration;
                            CallingThread callingThread = CallingThread.ANY;
                            return Singles.fromFuture(Futures.transformAsync(future, applyFunction, callingThread), callingThread);
                        })
                        .observeOn(Schedulers.io())
                        .doOnSuccess(bitmap -> {
                            IdUsageDao.updateTimestamp(YMKDatabase.getWritableDb(), lookGuid, System.currentTimeMillis());
                            logger.logLookApplied(lookGuid);
                        }))
                .flatMap(this::applyMakeupToBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[applyLookByGuid] Look applied. lookGuid=" + lookGuid);
                            callback.onSuccess(bitmap);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[applyLookByGuid] task canceled. lookGuid=" + lookGuid, throwable);
                                return;
                            }
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[applyLookByGuid] onFailure. lookGuid=" + lookGuid, throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Get productIds of the current applied look.
     *
     * @param callback The callback you will receive the productIds.
     */
    final void getProductIds(VtoApplier.ProductIdCallback callback) {
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(callback, "productIdCallback can't be null");

        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[getProductIds] failed", e);
                callback.onFailure(e);
            });
            return;
        }
        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[getProductIds] start");

        // The pair is a runnable to run on the GL thread and the future that runnable completes
        // with the product IDs.
        final Pair<Runnable, ListenableFuture<List<ProductId>>> pair = MakeupCamInternal.createProductIdTask(
                ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES,
                liveSettingCtrl,
                PerfectLib.configuration.mappingMode
        );

        // The task is posted to the GL thread only when the Single is subscribed. The result is
        // moved to the main thread before the callback runs.
        Disposable disposable = Single
                .defer(() -> {
                    frameProcessingThread.runOnGLThread(pair.first);
                    return Singles.fromFuture(pair.second, CallingThread.ANY);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        productIds -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[getProductIds] success");
                            callback.onSuccess(productIds);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[getProductIds] task canceled.", throwable);
                                return;
                            }
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[getProductIds] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    final void clearEffects(PerfectEffect effect, VtoApplier.ApplyCallback callback, VtoApplier.FunStickerActionHintCallback functionStickerActionHint) {
        // The single effect is wrapped in a list, so the null check below never fails even for a
        // null effect.
        List<PerfectEffect> perfectEffects = Collections.singletonList(effect);
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(perfectEffects, "perfectEffects can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[clearEffects] failed", e);
                callback.onFailure(e);
            });
            return;
        }

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[clearEffects] perfectEffects=" + perfectEffects);

        // FUN_STICKER is dropped; clearing only the fun sticker passes an empty list to
        // createClearConfiguration.
        final ImmutableList<PerfectEffect> clearedEffects =
                FluentIterable.from(perfectEffects)
                        .filter(perfectEffect -> perfectEffect != PerfectEffect.FUN_STICKER)
                        .toList();

        // defer builds the clear configuration at subscription time on io. No counter is bumped or
        // checked, so this clear does not cancel in-flight applies and any of them may finish
        // after it.
        final Disposable disposable = Single
                .defer(() -> Singles.fromFuture(frameProcessingThread.applyConfiguration(
                        MakeupCamInternal.createClearConfiguration(applyEffectCtrl, liveSettingCtrl, clearedEffects)), CallingThread.ANY))
                .flatMap(this::applyMakeupToBitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[clearEffects] success");
                            callback.onSuccess(bitmap);
                        },
                        throwable -> {
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[clearEffects] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Resets every supported beauty mode at once, renders the result, and passes it through
     * applyMakeupToBitmap; like clearEffects it does not touch applyTaskSn.
     */
    final void clearAllEffects(VtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[clearAllEffects] failed", e);
                callback.onFailure(e);
            });
            return;
        }

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[clearAllEffects] start");

        final Disposable disposable = Single
                .defer(() -> {
                    // Runs inside defer, so the look GUID is cleared on io when the chain is
                    // subscribed, before the reset configurations are rendered.
                    logger.resetLookGuid();
                    List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
                    for (BeautyMode beautyMode : ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES) {
                        configurations.add(applyEffectCtrl.createResetConfiguration(beautyMode));
                    }
                    return Singles.fromFuture(frameProcessingThread.applyConfiguration(new ApplyEffectCtrl.ConfigurationWrapper(configurations)), CallingThread.ANY);
                })
                .flatMap(this::applyMakeupToBitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[clearAllEffects] success");
                            callback.onSuccess(bitmap);
                        },
                        throwable -> {
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[clearAllEffects] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Apply VTO Skus to the image.
     *
     * @param vtoSettings          The VTO Skus you want to apply.
     * @param functionEffectConfig the config of the effects
     * @param callback             The callback you will receive.
     */
    final void applySkus(List<VtoSetting> vtoSettings, EffectConfig functionEffectConfig, VtoApplier.ApplyCallback callback) {
        // Applies VTO settings without downloading them; in mapping mode, settings without a valid
        // SKU set GUID are first mapped through queryIdRow. Both branches then apply through
        // applyVtoSettings and applyMakeupToBitmap.
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(functionEffectConfig, "effectConfig can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[applySkus] failed", e);
                callback.onFailure(e);
            });
            return;
        }

        // Copying fixes the settings at call time, so later changes to the caller's list do not
        // reach the chain.
        ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[applySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings));

        final int applyTaskSn = this.applyTaskSn.incrementAndGet();

        Single<List<VtoSetting>> single;
        Function<List<VtoSetting>, Single<Bitmap>> applyFunction;
        if (PerfectLib.configuration.mappingMode) {
            single = Observable.fromIterable(copiedVtoSettings)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle(vtoSetting -> {
                        // A setting with a valid SKU set GUID is passed as is; only the others are
                        // looked up and rewritten with the row's SKU and item GUIDs.
                        if (SkuIdValidator.isValid(vtoSetting.skuSetGuid)) {
                            return Single.just(vtoSetting);
                        }
                        return ProductMappingUtility.queryIdRow(vtoSetting.productGuid, vtoSetting.skuGuid)
                                .map(idRow -> VtoSetting.builder(vtoSetting).setProductGuid(idRow.getSkuGuid()).setSkuGuid(idRow.getSkuItemGuid()).build());
                    })
                    .toList();
            applyFunction = mappedVtoSettings -> applyVtoSettings(applyTaskSn, mappedVtoSettings, functionEffectConfig);
        } else {
            // The flag passed here is false; downloadAndApplySkus passes true for the same helper.
            single = ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, false);
            applyFunction = mappedVtoSettings -> applyVtoSettings(applyTaskSn, mappedVtoSettings, functionEffectConfig);
        }

        Disposable disposable = single
                .flatMap(applyFunction)
                .flatMap(this::applyMakeupToBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[applySkus] succeed.");
                            callback.onSuccess(bitmap);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[applySkus] task canceled.", throwable);
                                return;
                            }
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[applySkus] failed.", throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Set intensities of beautyModes manually.
     *
     * @param intensities The intensities you want to set, which mapping is a beautyMode and
     *                    an int array of intensities.
     * @param callback    The callback you will receive.
     */
    final void setIntensities(Map<PerfectEffect, int[]> intensities, VtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[setIntensities] failed", e);
                callback.onFailure(e);
            });
            return;
        }

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[setIntensities] start. intensities=" + intensities);

        // The intensity builders are created on the GL thread from the current live settings and
        // the given map; the task is posted at once, not on subscription.
        ListenableFutureTask<List<ApplyEffectCtrl.ConfigurationBuilder>> setIntensitiesTask = ListenableFutureTask.create(
                () -> MakeupCamInternal.createIntensityConfigurationBuilders(applyEffectCtrl, liveSettingCtrl, intensities));
        frameProcessingThread.runOnGLThread(setIntensitiesTask);

        Disposable disposable = Single.defer(() -> Singles.fromFuture(setIntensitiesTask, CallingThread.ANY))
                .observeOn(Schedulers.io())
                .map(builders -> new ApplyEffectCtrl.ConfigurationWrapper(Collections2.transform(builders, ApplyEffectCtrl.ConfigurationBuilder::build)))
                .flatMap(configurationWrapper -> Singles.fromFuture(frameProcessingThread.applyConfiguration(configurationWrapper), CallingThread.ANY))
                .flatMap(this::applyMakeupToBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[setIntensities] complete");
                            callback.onSuccess(bitmap);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[setIntensities] task canceled.", throwable);
                                return;
                            }
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[setIntensities] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Get current intensities of each ReshapeEffect.
     *
     * @param callback The callback you will receive the intensities.
     */
    final void getReshapeIntensities(VtoApplier.ReshapeIntensitiesCallback callback) {
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(callback, "reshapeIntensitiesCallback can't be null");

        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[getReshapeIntensities] failed", e);
                callback.onFailure(e);
            });
            return;
        }

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[getReshapeIntensities] start");

        // Runs on the GL thread: for each ReshapeEffect whose beauty mode is enabled, the payload
        // is cast to Integer and passed through checkIntensity; disabled effects are left out, so
        // with none enabled the map is empty.
        ListenableFutureTask<Map<ReshapeEffect, Integer>> task = ListenableFutureTask.create(() -> {
            ImmutableMap.Builder<ReshapeEffect, Integer> builder = ImmutableMap.builder();
            for (ReshapeEffect reshapeEffect : ReshapeEffect.values()) {
                BeautyMode beautyMode = reshapeEffect.beautyMode;
                if (liveSettingCtrl.isEnabled(beautyMode)) {
                    builder.put(reshapeEffect, reshapeEffect.checkIntensity((Integer) liveSettingCtrl.getPayload(beautyMode)));
                }
            }
            return builder.build();
        });
        frameProcessingThread.runOnGLThread(task);

        Disposable disposable = Single
                .defer(() -> Singles.fromFuture(task, CallingThread.ANY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        intensities -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[getReshapeIntensities] complete");
                            callback.onSuccess(intensities);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[getReshapeIntensities] task canceled.", throwable);
                                return;
                            }
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[getReshapeIntensities] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Set ReshapeEffect intensities manually.
     *
     * @param intensities The intensities you want to set, which mapping is a ReshapeEffect and
     *                    an int value of intensities.
     * @param callback    The callback you will receive.
     */
    final void setReshapeIntensities(Map<ReshapeEffect, Integer> intensities, VtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[setReshapeIntensities] failed", e);
                callback.onFailure(e);
            });
            return;
        }

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[setReshapeIntensities] start");

        // The reshape configuration is built on applyScheduler from the given map only; no counter
        // is checked, so an in-flight apply is not cancelled by this call.
        Disposable disposable = Single.fromCallable(() -> MakeupCamInternal.createReshapeConfiguration(applyEffectCtrl, intensities))
                .subscribeOn(applyScheduler)
                .flatMap(configuration -> Singles.fromFuture(frameProcessingThread.applyConfiguration(configuration), CallingThread.ANY))
                .flatMap(this::applyMakeupToBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[setReshapeIntensities] complete");
                            callback.onSuccess(bitmap);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[setReshapeIntensities] task canceled.", throwable);
                                return;
                            }
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[setReshapeIntensities] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Get face reshape effect IDs with current face reshape intensities.
     *
     * @param callback The callback you will receive the reshape effect IDs.
     */
    final void getReshapeEffectIds(VtoApplier.ReshapeEffectIdCallback callback) {
        // This getter does not call validateState, so it returns reshape effect IDs even when no
        // face has been detected or set.
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(callback, "reshapeEffectIdCallback can't be null");

        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[getReshapeEffectIds] start");

        ListenableFutureTask<List<ReshapeEffectId>> reshapeEffectIdsTask = MakeupCamInternal.createReshapeEffectIdsTask(liveSettingCtrl);

        frameProcessingThread.runOnGLThread(reshapeEffectIdsTask);

        Disposable disposable = Single.defer(() -> Singles.fromFuture(reshapeEffectIdsTask, CallingThread.ANY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        reshapeEffectIds -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[getReshapeEffectIds] complete");
                            callback.onSuccess(reshapeEffectIds);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[getReshapeEffectIds] task canceled.", throwable);
                                return;
                            }
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[getReshapeEffectIds] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );
        photoMakeup.disposables.add(disposable);
    }

    /**
     * Download the sku/skus and apply it/them to the image.
     *
     * @param vtoSettings      The skus which want to be downloaded and applied.
     * @param effectConfig     The config of the effects.
     * @param cacheStrategy    The cache strategy for this downloading task.
     * @param callback         The callback you will receive.
     * @param progressCallback The download progress callback.
     */
    final Cancelable downloadAndApplySkus(
            List<VtoSetting> vtoSettings,
            EffectConfig effectConfig,
            DownloadCacheStrategy cacheStrategy,
            VtoApplier.ApplyCallback callback,
            ProgressCallback progressCallback) {
        // Maps the settings first and then starts downloadAndApplySkusInternal. The returned
        // handle cancels the download; on a failed state check it is the no-op instance.
        Threads.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable e) {
            PfCommons.post(() -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplySkus] failed", e);
                callback.onFailure(e);
            });
            return DownloadTaskCancelable.NOP_INSTANCE;
        }

        // Progress goes through a wrapper built from the progressCallback argument.
        ProgressCallback wrappedProgressCallback = ApplyEffectUtility.wrapProgressCallback(progressCallback);
        ImmutableList<VtoSetting> newVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplySkus] copiedVtoSettings=" + Iterables.toString(newVtoSettings));

        // Captured before mapping starts, so a newer request made while mapping runs makes this
        // one stop at its first check after mapping.
        final int downloadTaskSn = this.downloadTaskSn.incrementAndGet();
        final int applyTaskSn = this.applyTaskSn.incrementAndGet();

        // The previous download is cancelled and replaced before the new one starts, and the new
        // handle is registered with SkuHandler.cancelOnReleased.
        currentCancelable.cancel();
        DownloadTaskCancelable downloadTaskCancelable = new DownloadTaskCancelable("downloadAndApplySkus");
        currentCancelable = downloadTaskCancelable;
        SkuHandler.cancelOnReleased(downloadTaskCancelable);

        Single<List<VtoSetting>> single;
        Consumer<List<VtoSetting>> onSuccess;
        Consumer<Throwable> onError;
        if (PerfectLib.configuration.mappingMode) {
            single = Observable.fromIterable(newVtoSettings)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle(vtoSetting -> {
                        if (SkuIdValidator.isValid(vtoSetting.skuSetGuid)) {
                            return Single.just(vtoSetting);
                        }
                        return ProductMappingUtility.queryIdRow(vtoSetting.productGuid, vtoSetting.skuGuid)
                                .map(idRow -> VtoSetting.builder(vtoSetting).setProductGuid(idRow.getSkuGuid()).setSkuGuid(idRow.getSkuItemGuid()).build());
                    })
                    .toList();
            // Runs on whatever thread the mapping Single completes on and only starts the download
            // chain; results and errors of that chain reach the callback through its own
            // subscriber.
            onSuccess = mappedVtoSettings -> {
                Log.info(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplySkus] vtoSettings are mapped. mappedVtoSettings=" + Iterables.toString(mappedVtoSettings));
                downloadAndApplySkusInternal(downloadTaskSn, applyTaskSn, mappedVtoSettings, effectConfig, cacheStrategy, callback, downloadTaskCancelable, wrappedProgressCallback);
            };
            onError = throwable -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplySkus] mapping SKUs failed. vtoSettings=" + Iterables.toString(newVtoSettings), throwable);
                // Mapping failures are posted to the callback through PfCommons.post, and no
                // SkipCallbackException filter is applied at this step.
                PfCommons.post(() -> callback.onFailure(throwable));
            };
        } else {
            single = ApplyEffectUtility.handleNoSkuGuidSettings(newVtoSettings, true);
            onSuccess = mappedVtoSettings -> {
                Log.info(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplySkus] product GUIDs are found. mappedVtoSettings=" + Iterables.toString(mappedVtoSettings));
                downloadAndApplySkusInternal(downloadTaskSn, applyTaskSn, mappedVtoSettings, effectConfig, cacheStrategy, callback, downloadTaskCancelable, wrappedProgressCallback);
            };
            onError = throwable -> {
                Log.error(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplySkus] find product GUIDs failed. copiedVtoSettings=" + Iterables.toString(newVtoSettings), throwable);
                PfCommons.post(() -> callback.onFailure(throwable));
            };
        }

        // The mapping subscription is attached to downloadTaskCancelable, not
        // photoMakeup.disposables, so it is tied to the handle returned to the caller.
        downloadTaskCancelable.addDisposables(Collections.singletonList(single.subscribe(onSuccess, onError)));
        return downloadTaskCancelable;
    }

    /**
     * Groups the settings by whether their SKU set GUID is valid and downloads each group, then
     * applies the full original list through applyVtoSettings and applyMakeupToBitmap. Example: A
     * and C with valid set GUIDs and B without give one downloadSkuSets call for A's and C's set
     * GUIDs and one useSkuByCacheStrategy call for B's product GUID.
     */
    final void downloadAndApplySkusInternal(int downloadTaskSn, int applyTaskSn, List<VtoSetting> vtoSettings, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback callback, DownloadTaskCancelable downloadTaskCancelable, ProgressCallback progressCallback) {
        Log.info(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplySkusInternal] Start download. vtoSettings=" + Iterables.toString(vtoSettings));
        Disposable disposable = Observable.fromIterable(vtoSettings)
                .groupBy(vtoSetting -> SkuIdValidator.isValid(vtoSetting.skuSetGuid))
                .flatMapSingle(group -> {
                    // Checked once per group as it is created, and again on downloadScheduler
                    // before each download call.
                    checkDownloadTaskSn(downloadTaskSn);
                    if (group.getKey()) {
                        // These are downloaded together by their guids.
                        return group.map(vtoSetting -> vtoSetting.skuSetGuid)
                                .toList()
                                .observeOn(downloadScheduler)
                                .map(guids -> {
                                    checkDownloadTaskSn(downloadTaskSn);
                                    // The raw List cast lets both branches return the same list
                                    // type; the downloaded values are never read, since the apply
                                    // step works from vtoSettings.
                                    return (List) MoreFutures.getUnchecked(ApplyEffectUtility.downloadSkuSets(
                                            guids,
                                            downloadCacheStrategy,
                                            imageSource,
                                            downloadTaskCancelable,
                                            NetworkTaskManager.TaskPriority.NORMAL,
                                            false
                                    ).toFuture());
                                });
                    }
                    // The others are downloaded one SKU at a time by product guid.
                    return group.observeOn(downloadScheduler)
                            .map(vtoSetting -> {
                                checkDownloadTaskSn(downloadTaskSn);
                                // Each setting in this group is downloaded one after another on
                                // downloadScheduler, and each blocks there until its download
                                // completes.
                                return MoreFutures.getUnchecked(ApplyEffectUtility.useSkuByCacheStrategy(
                                        vtoSetting.productGuid,
                                        downloadCacheStrategy,
                                        imageSource,
                                        downloadTaskCancelable,
                                        NetworkTaskManager.TaskPriority.NORMAL,
                                        progressCallback
                                ).toFuture());
                            })
                            .toList();
                })
                .toList()
                .observeOn(applyScheduler)
                .flatMap(downloaded -> applyVtoSettings(applyTaskSn, vtoSettings, effectConfig))
                .flatMap(this::applyMakeupToBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            Log.info(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplySkusInternal] Sku applied.");
                            callback.onSuccess(bitmap);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplySkusInternal] task canceled. vtoSettings=" + Iterables.toString(vtoSettings), throwable);
                                return;
                            }
                            Log.error(PhotoMakeupInternal.class.getSimpleName(), "[downloadAndApplySkusInternal] onFailure. vtoSettings=" + Iterables.toString(vtoSettings), throwable);
                            callback.onFailure(throwable);
                        }
                );
        // The download-and-apply chain goes into photoMakeup.disposables, while
        // downloadTaskCancelable is passed into each download call.
        photoMakeup.disposables.add(disposable);
    }
}
