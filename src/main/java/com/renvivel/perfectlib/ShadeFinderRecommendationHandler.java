/*
 * Manages the shade finder's local data. It deletes stored conditional info, runs one shared
 * server sync at a time, starts recommendation requests, and resolves neighbor shades for the
 * recommendation chain. syncingTask and the clearing flag make clearAll() and syncServer() refuse
 * to overlap. A sync first runs the init request, then syncs foundation SKUs for the first 75% of
 * progress, then downloads and stores conditional info for all skin tone SKU guids in batches of
 * 30. Progress reaches subscribers through the task's EventPublisher on the main thread.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.PfCommons;
import com.renvivel.common.PfCommonsJni;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.io.IO;
import com.renvivel.common.network.ProgressCallback;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.EventPublisher;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.jniproxy.CUIShadeFinder;
import com.renvivel.perfectlib.makeupcam.camera.ColorLab32f;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.rh.database.ymk.conditionalinfo.ConditionalInfo;
import com.renvivel.perfectlib.rh.database.ymk.conditionalinfo.ConditionalInfoDao;
import com.renvivel.perfectlib.rh.database.ymk.conditionalinfo.WcldInfo;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.conditionalinfo.ConditionalInfoResponse;
import com.renvivel.perfectlib.rh.utility.networkcache.CacheRequests;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

final class ShadeFinderRecommendationHandler {
    /**
     * Holder class: the native shade finder is built, with the path of libvenus_shadefinder.so in
     * the library directory, only when this class is first used. It is then shared by all matching
     * and neighbor calls.
     */
    static final class ShadeFinderSingleton {
        static final CUIShadeFinder finder = new CUIShadeFinder(IO.toDirectoryPath(PfCommonsJni.getLibraryDirectory()) + "libvenus_shadefinder" + ".so");
    }

    /**
     * Lazy holder for the one handler instance; the private constructor keeps other code from
     * making more.
     */
    static final class Singleton {
        static final ShadeFinderRecommendationHandler instance = new ShadeFinderRecommendationHandler();

        private Singleton() {
        }
    }

    private ShadeFinderRecommendationHandler() {
    }

    /**
     * Holds the running sync task, or null. It is set by the compare-and-set in createSyncingTask
     * and cleared when that task's completable terminates or is disposed.
     */
    final AtomicReference<RecommendationHandler.SyncingTask> syncingTask = new AtomicReference<>();
    /**
     * True while clearAll() deletes rows; syncServer() checks it and refuses to start.
     */
    final AtomicBoolean clearing = new AtomicBoolean();

    /**
     * Deletes the stored shade data (the skin tones' conditional info); refused while a sync runs, and a sync is
     * refused while it deletes.
     */
    final void clearAll() {
        if (syncingTask.get() != null) {
            throw new IllegalStateException("syncServer() is running");
        }
        clearing.set(true);
        try {
            final SQLiteDatabase database = YMKDatabase.getWritableDb();
            // SQLiteDatabase.delete with a null where clause removes every row of the
            // ConditionalInfo table, inside one transaction.
            DBUtility.runInTransaction(database, () -> database.delete("ConditionalInfo", null, null));
        } finally {
            // Reset in finally, so a failed delete does not leave syncServer() refused for good.
            clearing.set(false);
        }
    }

    /**
     * Builds a cached, deferred sync completable and installs it as the task unless one is already
     * running. In that case the existing task is returned and the new completable is dropped. The
     * dropped one never runs, because defer does no work until something subscribes.
     */
    private RecommendationHandler.SyncingTask createSyncingTask() {
        final Pair<DownloadTaskCancelable, EventPublisher> pair = Pair.create(new DownloadTaskCancelable("ShadeFinderRecommendationHandler#syncServer"), new EventPublisher());
        final Completable completable = Completable.defer(() -> {
            final DownloadTaskCancelable downloadTaskCancelable = pair.first;
            // Internal callback used only to pass on progress; completion and errors travel
            // through the completable instead.
            final RecommendationHandler.SyncServerCallback syncServerCallback = new RecommendationHandler.SyncServerCallback() {
                @Override
                public final void onSuccess() {
                }

                @Override
                public final void onFailure(final Throwable ignored) {
                }

                @Override
                public final void progress(final double percentage) {
                    // Progress is republished on the main thread to the SyncServerCallback
                    // subscribers of this task's publisher.
                    pair.second.publishToMain(RecommendationHandler.SyncServerCallback.class, subscriber -> subscriber.progress(percentage));
                }
            };

            Log.i("ShadeFinderRecommendationHandler", "[syncServerInternal] start");
            return new CacheRequests.InitRequest().request().flatMapCompletable(response -> {
                final SkuHandler skuHandler = SkuHandler.getInstance();
                // Syncing the foundation SKUs covers the first 75% of the progress.
                final ProgressCallback progressCallback = new ProgressCallback() {
                    @Override
                    public final void onProgress(final double progress) {
                        syncServerCallback.progress(progress * 0.75);
                    }
                };
                Log.i("ShadeFinderRecommendationHandler", "[syncServerInternal] Sync all foundation SKUs.");
                final Pair<Completable, DownloadTaskCancelable> pair1 = skuHandler.syncServerByEffectImpl(PerfectEffect.FOUNDATION, progressCallback);
                // Ties the foundation sync's own cancelable to the task's cancelable, so canceling
                // the task also cancels this download.
                downloadTaskCancelable.addDisposable(Disposables.fromAction(pair1.second::cancel));
                return pair1.first;
            }).andThen(Completable.defer(() -> {
                // andThen with defer means this guid list is read only after the foundation sync
                // has completed.
                final List<String> guids = SkuDao.getGuids(YMKDatabase.getReadableDb(), SkuBeautyMode.FeatureType.SKIN_TONE.toString(), false);
                final AtomicInteger receivedCount = new AtomicInteger();
                // Splits the guids into batches of 30; for example, 65 guids give requests of 30,
                // 30 and 5. flatMapCompletable does not wait for one batch to finish before
                // subscribing to the next, so receivedCount is atomic. An empty guid list makes no
                // requests, so the progress division never runs with a size of zero.
                return Observable.fromIterable(Lists.partition(guids, 30)).flatMapCompletable(subList -> new CacheRequests.ConditionalInfoRequest(subList)
                        .request()
                        .doOnSuccess(response -> {
                            final ConditionalInfoResponse conditionalInfo = (ConditionalInfoResponse) ((RequestTask.Response) response).getBody();
                            final List<ConditionalInfo> list = new ArrayList<>();
                            for (final ConditionalInfoResponse.Result result : conditionalInfo.results) {
                                // Null results, and results with no guid or no info, are skipped;
                                // each info is stored as its JSON string.
                                if (result != null && !TextUtils.isEmpty(result.guid) && result.info != null) {
                                    list.add(ConditionalInfo.builder().setGuid(result.guid).setInfo(GsonHelper.GSON.toJson(result.info)).build());
                                }

                            }
                            final SQLiteDatabase database = YMKDatabase.getWritableDb();
                            // Each batch is written in its own transaction, so batches stored
                            // before a later failure stay in the database.
                            DBUtility.runInTransaction(database, () -> ConditionalInfoDao.INSTANCE.insertOrReplace(database, list));

                            {
                                // Maps batch progress onto the 0.75 to about 0.99 range. For
                                // example, with 60 guids and 30 results per batch, each batch adds
                                // 30 * 0.24 / 60 = 0.12. The value is cumulative over all
                                // batches received so far.
                                final double current = receivedCount.addAndGet(conditionalInfo.results.size()) * 0.23999999463558197 / guids.size() + 0.75;
                                PfCommons.post(() -> syncServerCallback.progress(current));
                            }
                        })
                        .ignoreElement()
                );
            }))
                    .doOnComplete(() -> {
                        // The final 1.0 progress is reported only when every batch succeeds.
                        PfCommons.post(() -> syncServerCallback.progress(1.0d));
                        Log.i("ShadeFinderRecommendationHandler", "[syncServerInternal] succeeded");
                    })
                    .doOnError(e -> Log.error("ShadeFinderRecommendationHandler", "[syncServerInternal] failed", e));
        })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> syncingTask.set(null))
                .doOnDispose(() -> syncingTask.set(null))
                .cache();
        // Compare-and-set loop: returns any task already present, otherwise installs the new one,
        // retrying if another thread installed one in between. cache() lets every subscriber of a
        // task share one run. The terminate and dispose hooks clear the slot so a later call
        // builds a fresh task.
        while (true) {
            final RecommendationHandler.SyncingTask oldTask = syncingTask.get();
            if (oldTask != null) {
                return oldTask;
            }

            final RecommendationHandler.SyncingTask newTask = new RecommendationHandler.SyncingTask(pair.first, pair.second, completable);
            if (syncingTask.compareAndSet(null, newTask)) {
                return newTask;
            }
        }
    }

    /**
     * Ranks the stored foundation shades against the analyzed skin; the result reaches the
     * callback on the main thread.
     */
    final void getRecommendedResult(final RecommendationData data, final RecommendationHandler.GetRecommendedResultCallback callback) {
        // Any RecommendationData other than ShadeFinderRecommendationData fails here with
        // ClassCastException, thrown to the caller rather than passed to the callback.
        final ShadeFinderRecommendationData recommendationData = (ShadeFinderRecommendationData) data;
        // call() subscribes at once and returns the Disposable, so the work has already started
        // when it is added to the shared task disposables; each request gets a fresh
        // AtomicReference.
        final Disposable disposable = (Disposable) ShadeFinderRecommendationCallable.create(BeautyMode.SKIN_TONER, PerfectEffect.FOUNDATION,
                PerfectLib.configuration.mappingMode, new AtomicReference<>(), recommendationData.shadeFinderData,
                recommendationData.shadeFinderDeltaE, callback).call();
        PerfectLib.taskDisposables.add(disposable);
    }

    final Cancelable syncServer(final RecommendationHandler.SyncServerCallback callback) {
        // A null callback throws to the caller. Setup failures after this point, such as a running
        // clearAll(), are posted to callback.onFailure instead.
        Objects.requireNonNull(callback, "callback can't be null");
        Log.i("ShadeFinderRecommendationHandler", "[syncServer] start");

        final RecommendationHandler.SyncingTask task;
        try {
            if (clearing.get()) {
                throw new IllegalStateException("clearAll() is running");
            }

            // May return a task another caller already started; this caller then joins that run.
            task = createSyncingTask();
            task.eventPublisher.subscribe(RecommendationHandler.SyncServerCallback.class, callback);
            // Canceling unsubscribes the SyncServerCallback class from the task's publisher.
            task.cancelable.addDisposable(Disposables.fromAction(() -> task.eventPublisher.unsubscribe(RecommendationHandler.SyncServerCallback.class)));

            PerfectLib.taskDisposables.add(task.disposable);
        } catch (final Throwable e) {
            PfCommons.post(() -> callback.onFailure(e));
            return DownloadTaskCancelable.NOP_INSTANCE;
        }

        final Disposable disposable = task.completable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            Log.i("ShadeFinderRecommendationHandler", "[syncServer] succeed");
                            callback.onSuccess();
                        },
                        e -> {
                            // SkipCallbackException marks a canceled run: it is only logged, and
                            // the callback gets neither success nor failure.
                            if (e instanceof SkipCallbackException) {
                                Log.w("ShadeFinderRecommendationHandler", "[syncServer] canceled.", e);
                            } else {
                                Log.error("ShadeFinderRecommendationHandler", "[syncServer] failed.", e);
                                // Any other error goes through wrapNetworkError before it reaches
                                // the callback.
                                callback.onFailure(InternalErrorRetriever.wrapNetworkError(e));
                            }
                        }
                );

        // The subscription is added to the task's cancelable, so canceling also stops delivery to
        // this callback.
        task.cancelable.addDisposable(disposable);
        return task.cancelable;
    }

    /**
     * Resolves a WCLD neighbor guid into a product entry of the given type. A null or empty guid,
     * or one with no matching product and SKU, gives absent.
     */
    static Optional<ShadeFinderProduct> getNeighborProduct(
            final String skuItemGuid,
            final boolean useProductMapping,
            final ShadeFinderProduct.Type type) {
        if (!TextUtils.isEmpty(skuItemGuid)) {
            final Optional<Pair<ProductInfo, SkuInfo>> pairOptional = ShadeFinderRecommendationHandler.findProductAndSkuPair(skuItemGuid, useProductMapping);
            if (pairOptional.isPresent()) {
                return Optional.of(new ShadeFinderProduct(pairOptional.get().first, pairOptional.get().second, type));
            }
        }
        return Optional.absent();
    }

    private static Optional<Pair<ProductInfo, SkuInfo>> findProductAndSkuPair(final String skuItemGuid, final boolean useProductMapping) {
        {
            // An item guid may carry a suffix after its last underscore: "abc_02" first tries SKU
            // "abc". If there is no underscore or no such SKU, the whole guid is looked up through
            // SkuDbHelper instead.
            final int i = skuItemGuid.lastIndexOf('_');
            if (i >= 0) {
                final String skuGuid = skuItemGuid.substring(0, i);
                if (SkuDao.findByGuid(YMKDatabase.getReadableDb(), skuGuid).isPresent()) {
                    return getProductAndSkuPair(skuGuid, skuItemGuid, useProductMapping);
                }
            }
        }

        final Optional<Sku> skuOptional = SkuDbHelper.findSku(skuItemGuid);
        if (skuOptional.isPresent()) {
            return getProductAndSkuPair(skuOptional.get().getGuid(), skuItemGuid, useProductMapping);
        }
        Log.i("ShadeFinderRecommendationHandler", "[getProductAndSkuPair] No SKU can be found.");
        return Optional.absent();
    }

    private static Optional<Pair<ProductInfo, SkuInfo>> getProductAndSkuPair(final String skuGuid, final String skuItemGuid, final boolean useProductMapping) {
        final String productGuid;
        // With product mapping, the product id comes from the mapping row for this SKU and item,
        // and a failed lookup is logged and gives absent. Without mapping, the SKU guid serves as
        // the product id.
        if (useProductMapping) {
            try {
                productGuid = ProductMappingUtility.createIdRowCallable(skuGuid, skuItemGuid).call().getProductId();
            } catch (final Throwable e) {
                Log.error("ShadeFinderRecommendationHandler", "[getProductAndSkuPair] query product mapping failed.", e);
                return Optional.absent();
            }
        } else {
            productGuid = skuGuid;
        }
        final SkuHandler skuHandler = SkuHandler.getInstance();

        if (skuHandler == null) {
            Log.w("ShadeFinderRecommendationHandler", "[getProductAndSkuPair] SkuHandler is null.");
            return Optional.absent();
        }

        // Builds the product info from the stored SKU and picks the SKU item whose guid matches,
        // ignoring case. The result is absent if the SKU is not stored or no item matches.
        final Optional<Sku> skuOptional = SkuDao.findByGuid(YMKDatabase.getReadableDb(), skuGuid);
        if (skuOptional.isPresent()) {
            final ProductInfo productInfo = skuHandler.createProductInfo(SkuTemplateUtils.parseBeautyMode(skuOptional.get().getFeatureType()), productGuid, skuOptional.get(), useProductMapping);
            for (final SkuInfo skuInfo1 : productInfo.getSkus()) {
                if (skuItemGuid.equalsIgnoreCase(skuInfo1.skuGuid)) {
                    return Optional.of(Pair.create(productInfo, skuInfo1));
                }
            }
        }

        Log.w("ShadeFinderRecommendationHandler", "[getProductAndSkuPair] No matched product info and sku info. skuGuid=" + skuGuid + ", skuItemGuid=" + skuItemGuid);
        return Optional.absent();
    }

    /**
     * Per-SKU entry carried through the recommendation chain. Gson leaves transient fields out, so
     * only distance and order would be serialized.
     */
    @Gsonlizable
    static final class SkuData {
        SkuData(
                final ProductInfo productInfo,
                final SkuInfo skuInfo,
                final ColorLab32f labColor,
                final WcldInfo neighbors) {
            this.productInfo = Objects.requireNonNull(productInfo);
            this.skuInfo = Objects.requireNonNull(skuInfo);
            this.labColor = labColor;
            this.neighbors = neighbors;
        }

        final transient ProductInfo productInfo;
        final transient SkuInfo skuInfo;
        final transient ColorLab32f labColor;
        /**
         * Not set by the constructor; the recommendation chain reads distance and order only after
         * the native matching call.
         */
        float distance;
        int order;
        final transient WcldInfo neighbors;

        @Override
        public final String toString() {
            return MoreObjects.toStringHelper("SkuData")
                    .add("skuGuid", productInfo.skuId)
                    .add("skuItemGuid", skuInfo.skuGuid)
                    .add("order", order)
                    .add("distance", distance)
                    .toString();
        }
    }

    /**
     * Turns one Venus neighbor into a product, or absent when its delta E exceeds neighborDeltaE
     * or its index is negative. For example, index 3 with delta E 1.5 and neighborDeltaE 2.0
     * yields the entry at index 3, while delta E 2.5 yields absent.
     */
    private static Optional<ShadeFinderProduct> createNeighborProduct(
            final List<SkuData> skuDatas,
            final int index,
            final float distance,
            final float neighborDeltaE,
            final ShadeFinderProduct.Type type) {
        if (distance > neighborDeltaE) {
            return Optional.absent();
        } else if (index >= 0) {
            final SkuData skuData = skuDatas.get(index);
            return Optional.of(new ShadeFinderProduct(skuData.productInfo, skuData.skuInfo, type));
        } else {
            return Optional.absent();
        }
    }

    /**
     * Asks the native finder for the warmer, cooler, lighter and darker neighbors of the entry at
     * bestItemIndex among all colors. Each builder slot is filled or left null. A native failure
     * throws RuntimeException, which fails the surrounding recommendation chain.
     */
    static void addNeighborsByVenus(
            final List<SkuData> skuDatas,
            final int bestItemIndex,
            final float neighborDeltaE,
            final ShadeFinderProductSet.Builder builder) {

        Log.i("ShadeFinderRecommendationHandler", "[addNeighborsByVenus] Collect color array for Venus. skuDatas#size()=" + skuDatas.size());
        // Rebuilt on each call from skuDatas in its current order, so the indexes Venus returns
        // point into the list as passed.
        ColorLab32f[] itemLab = new ColorLab32f[skuDatas.size()];
        for (int i = 0; i < itemLab.length; ++i) {
            itemLab[i] = skuDatas.get(i).labColor;
        }

        Log.i("ShadeFinderRecommendationHandler", "[addNeighborsByVenus] Get neighbor shade result.");
        ShadeFinderNeighborResult result = new ShadeFinderNeighborResult();
        if (!ShadeFinderSingleton.finder.getShadeFinderNeighborShade(itemLab, bestItemIndex, result)) {
            Log.w("ShadeFinderRecommendationHandler", "Get shade finder neighbor shade result failed.");
            throw new RuntimeException("Can't get shade finder neighbor shade result.");
        }
        Log.i("ShadeFinderRecommendationHandler", "[addNeighborsByVenus] result=" + result);
        builder.setWarmer(
                ShadeFinderRecommendationHandler.createNeighborProduct(
                        skuDatas,
                        result.warmer_item_index,
                        result.warmer_item_delta_e,
                        neighborDeltaE,
                        ShadeFinderProduct.Type.WARMER
                ).orNull());

        builder.setCooler(
                ShadeFinderRecommendationHandler.createNeighborProduct(
                        skuDatas,
                        result.cooler_item_index,
                        result.cooler_item_delta_e,
                        neighborDeltaE,
                        ShadeFinderProduct.Type.COOLER
                ).orNull());

        builder.setLighter(
                ShadeFinderRecommendationHandler.createNeighborProduct(
                        skuDatas,
                        result.lighter_item_index,
                        result.lighter_item_delta_e,
                        neighborDeltaE,
                        ShadeFinderProduct.Type.LIGHTER
                ).orNull());

        builder.setDarker(
                ShadeFinderRecommendationHandler.createNeighborProduct(
                        skuDatas,
                        result.darker_item_index,
                        result.darker_item_delta_e,
                        neighborDeltaE,
                        ShadeFinderProduct.Type.DARKER
                ).orNull());
    }
}
