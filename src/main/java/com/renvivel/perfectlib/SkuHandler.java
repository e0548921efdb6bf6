/*
 * Keeps a local store of makeup and background SKUs in step with the server and answers queries
 * over it, through one process-wide instance that init creates and release tears down. Sync paths
 * fetch SKU trees by feature type and compare them with stored digests and last-modified times.
 * They then download metadata and components, write them to the database, and sync product mapping
 * and masks. Most public request methods build RxJava chains on io or download schedulers, hand
 * results to a proxied callback on the Android main thread, and add the subscription to
 * disposables. In mapping mode, caller IDs are translated to SKU GUIDs and back.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.QueueRunner;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressCallback;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.Triple;
import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.exceptions.ProductMappingFailedException;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.exceptions.SkuSetNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.hc.preferences.SkuHandlerPreferences;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundDao;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductMaskTables;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductTables;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.BackgroundTreeFetchResult;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuTreeFetchResult;
import com.renvivel.perfectlib.ph.kernelctrl.sku.FeatureTypeRegistry;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ph.unit.sku.SkuSetUnit;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCache;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.perfectlib.ymk.utility.FileDownloader;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.ArrayListMultimap;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.com.google.common.collect.Multimaps;
import com.renvivel.thirdparty.com.google.common.collect.Sets;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposables;
import com.renvivel.thirdparty.io.reactivex.exceptions.CompositeException;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@Keep
@KeepPublicClassMembers
public final class SkuHandler {
    private static final String TAG = "SkuHandler";
    /**
     * Guards creation, lookup and teardown of the singleton instance; init and release check
     * instance again inside this lock so two racing calls cannot both create or both dispose of
     * it.
     */
    private static final Object LOCK = new Object();
    public static final int DEFAULT_FLAG = 0;

    /**
     * Per-effect result quality of the last successful getListByEffect call: MAPPING_INCOMPLETE is
     * recorded when at least one product or shade was dropped because product mapping marked it as
     * not applicable.
     */
    @Keep
    @KeepPublicClassMembers
    public enum ListStatus {
        OK,
        MAPPING_INCOMPLETE
    }

    /**
     * Result of getListByEffect; onFailure receives the raw throwable from the database read or
     * from the transform, for example the IllegalStateException raised for a 3D eyewear SKU
     * without a pattern GUID.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetListCallback {

        void onFailure(Throwable throwable);

        void onSuccess(List<ProductInfo> productInfos);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetProductInfosWithGuidsCallback {

        /**
         * Receives an empty list instead of an error when the lookup chain fails; single products
         * that fail to load are left out of the list rather than failing the call.
         */
        void onComplete(List<ProductInfo> productInfos);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetSkuInfosWithGuidsCallback {

        void onComplete(List<SkuInfo> skuInfos);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetSkuSetInfosWithGuidsCallback {

        void onComplete(List<SkuSetInfo> skuSetInfos);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetSkuSetListCallback {

        void onFailure(Throwable throwable);

        void onSuccess(List<SkuSetInfo> skuSetInfos);
    }

    /**
     * Progress goes from 0.0 to 1.0 as SKUs, then images, then mapping finish; a task that ends by
     * cancellation through SkipCallbackException gets neither onSuccess nor onFailure.
     */
    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback {

        void onFailure(Throwable throwable);

        void onSuccess();

        void progress(double progress);
    }

    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateCallback {

        void onFailure(Throwable throwable);

        void onSuccess(boolean needUpdate);
    }

    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface ClearCallback {

        void onCleared();
    }

    /**
     * The status map is keyed by the GUIDs the caller passed in, not by the mapped SKU GUIDs, so
     * mapping mode stays invisible to the caller.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateWithGuidsCallback {

        void onFailure(Throwable throwable);

        void onSuccess(Map<String, MakeupItemStatus> statuses);
    }

    @Keep
    @KeepPublicClassMembers
    public interface DeleteProductsCallback {

        void onComplete();
    }

    @Keep
    @KeepPublicClassMembers
    public interface DeleteSkuSetsCallback {

        void onComplete();
    }

    /**
     * Both maps are keyed by the caller's product GUIDs; a GUID that could not be mapped, found,
     * or downloaded shows up in the error map with the cause.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadProductsCallback {

        void onComplete(Map<String, ProductInfo> productInfos, Map<String, Throwable> errors);

        void progress(double progress);
    }

    /**
     * Both maps are keyed by SKU set GUID; progress counts every entry of the request list,
     * duplicates included.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadSkuSetsCallback {

        void onComplete(Map<String, SkuSetInfo> skuSetInfos, Map<String, Throwable> errors);

        void progress(double progress);
    }

    @Keep
    @KeepPublicClassMembers
    public interface UpdateMappingFromServerCallback {

        void onFailure(Throwable throwable);

        void onSuccess();
    }

    /**
     * Written only under LOCK; volatile so the unlocked first check in init and release sees the
     * latest value.
     */
    private static volatile SkuHandler instance;
    /**
     * Holds the subscription of every request this instance starts, plus cancel actions from
     * cancelOnReleased; release disposes of it, which stops pending callbacks and cancels running
     * downloads in one step.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The sync task started most recently; a new sync cancels the one stored here, and each task
     * clears the slot with compareAndSet so a finishing older task cannot erase a newer one.
     */
    final AtomicReference<Cancelable> lastCancelable = new AtomicReference<>();
    /**
     * Synchronized because it is written on the main thread after each successful list and read by
     * getListStatusByEffect from whatever thread calls it.
     */
    final Map<PerfectEffect, ListStatus> listStatuses = Collections.synchronizedMap(new EnumMap<PerfectEffect, ListStatus>(PerfectEffect.class));
    /**
     * Fixed at init; passed to every ProductInfo and SkuDataForProtocol, and when it is URL the
     * sync skips the local image download phase and gives SKU downloads a larger share of
     * progress.
     */
    final Configuration.ImageSource imageSource;
    /**
     * Starts as an empty disposable so the first updateMappingFromServer can dispose of it without
     * a null check.
     */
    private volatile Disposable mappingUpdateDisposable = Disposables.empty();

    private SkuHandler(final Configuration.ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    /**
     * Fetches the server's background tree using the stored digest and emits (HTTP status, new
     * digest, background GUIDs). On 304 it returns the local background GUIDs with an empty
     * digest. Otherwise, as a side effect on every call, it deletes local backgrounds the server
     * no longer lists and returns all server GUIDs. Callers use the third element to tell
     * background GUIDs from makeup GUIDs, so this side effect also runs from
     * checkNeedToUpdateWithGuids and downloadProducts.
     */
    static Single<Triple<Integer, String, Set<String>>> queryBackgroundSkuTree() {
        String featureType = SkuBeautyMode.FeatureType.BACKGROUND.toString();
        String messageDigest = SkuHandlerPreferences.getMessageDigest(featureType);
        return new NetworkCache.BackgroundTreeRequest(featureType, "44.0", messageDigest)
                .execute()
                .map(response -> {
                    // HTTP 304 means the tree has not changed since the stored digest, so the
                    // local GUID set is taken as the current server set.
                    if (response.getStatusCode() == 304) {
                        Log.info(TAG, "[getBackgroundIDs] Get sku tree returned with HTTP status code 304. type=" + featureType);
                        Set<String> localGuids = new HashSet<>(SkuDao.getGuids(YMKDatabase.getReadableDb(), featureType, false));
                        return Triple.of(response.getStatusCode(), "", localGuids);
                    }
                    Log.info(TAG, "[getBackgroundIDs] Get sku tree returned with response. type=" + featureType + ", responseCode=" + response.getStatusCode());
                    List<BackgroundTreeFetchResult.Entry> backgrounds = response.getBody().getBackgrounds();
                    Log.info(TAG, "[getBackgroundIDs] Get background tree returned background.size()=" + backgrounds.size());
                    // Local background GUIDs with their last-modified times; keys missing from the
                    // server tree are the retired ones.
                    Map<String, Long> lastModifiedMap = SkuDao.getLastModifiedMap(YMKDatabase.getReadableDb(), featureType, false);
                    Set<String> serverGuids = FluentIterable.from(backgrounds).transform(BackgroundTreeFetchResult.Entry::getGuid).toSet();
                    // Example: local {A, B}, server {B, C} gives retired [A], which is deleted
                    // right away.
                    List<String> retiredIdList = FluentIterable.from(lastModifiedMap.keySet()).filter(guid -> !serverGuids.contains(guid)).toList();
                    BackgroundDao.INSTANCE.delete(YMKDatabase.getWritableDb(), retiredIdList, true);
                    // New GUIDs, or GUIDs whose server time is later than the local one; this set
                    // is used only in the log line below, while the returned set holds every
                    // server GUID.
                    Set<String> toBeDownloadedSkuIds = FluentIterable.from(backgrounds).filter(entry -> {
                        Long lastModified = lastModifiedMap.get(entry.getGuid());
                        if (lastModified != null) {
                            return lastModified < entry.getLastModified();
                        }
                        return true;
                    }).transform(BackgroundTreeFetchResult.Entry::getGuid).toSet();
                    Log.info(TAG, "[getBackgroundIDs] retiredIdList.size()=" + retiredIdList.size() + ", toBeDownloadedSkuIds.size()=" + toBeDownloadedSkuIds.size());
                    // The new digest is only returned here; syncServerByProtocol stores it after
                    // the whole sync succeeds, so a failed sync sees the change again next time.
                    return Triple.of(response.getStatusCode(), response.getBody().getMessageDigest(), serverGuids);
                });
    }

    /**
     * Whether the mapping row is of the given shade, case ignored.
     */
    static boolean matchesIdRow(final String shadeId, final ProductMappingDatabase.IdRow row) {
        // equalsIgnoreCase returns false when the row's shade is null, while a null shadeId throws
        // NullPointerException.
        return shadeId.equalsIgnoreCase(row.getShadetId());
    }

    /**
     * Emits (caller GUID, SKU GUID) pairs. With mapping, the whole list is looked up once on io,
     * and GUIDs missing from the map are logged and dropped, so the output can be shorter than the
     * input and callers spot drops by comparing. Without mapping each GUID pairs with itself,
     * duplicates kept.
     */
    private static Observable<Pair<String, String>> mapGuidsToPairs(final List<String> input, final boolean productMapping) {
        if (productMapping) {
            return Single.fromCallable(() -> ProductMappingUtility.getProductIdMap(input))
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .flatMap(guidMap -> Observable.fromIterable(input)
                            .filter(guid -> {
                                // A product ID absent from the mapping table is not an error; it
                                // is only filtered out here.
                                if (guidMap.containsKey(guid)) {
                                    return true;
                                }
                                Log.warn(TAG, "map to skuGuid failed, productId=" + guid);
                                return false;
                            })
                            .map(guid -> new Pair<>(guid, guidMap.get(guid))));
        } else {
            return Observable
                    .fromIterable(input)
                    .map(guid -> new Pair<>(guid, guid));
        }
    }

    /**
     * Checks every feature type concurrently and emits true as soon as one reports a change, false
     * when none do or the iterable is empty. Backgrounds count as changed on any status other than
     * 304. Other types fetch the tree and compare its digest locally with the stored one. Any
     * request error fails the whole Single.
     */
    static Single<Boolean> needToUpdateFeatureTypes(final Iterable<String> featureTypes) {
        return Observable
                .fromIterable(featureTypes)
                .subscribeOn(Schedulers.io())
                .flatMapSingle(featureType -> {
                    String messageDigest = SkuHandlerPreferences.getMessageDigest(featureType);
                    Log.info(TAG, "[checkSkuTreeNeedToUpdate] featureType=" + featureType + ", messageDigest=" + messageDigest);
                    Single<Boolean> single;
                    Consumer<Boolean> consumer;
                    if (featureType.equals(SkuBeautyMode.FeatureType.BACKGROUND.toString())) {
                        single = new NetworkCache.BackgroundTreeRequest(featureType, "44.0", messageDigest).execute().map(response -> {
                            int responseCode = response.getStatusCode();
                            Log.info(TAG, "[checkSkuTreeNeedToUpdate] featureType=" + featureType + ", responseCode=" + responseCode);
                            return responseCode != 304;
                        });
                        consumer = needToUpdate -> Log.info(TAG, "[checkSkuTreeNeedToUpdate] " + featureType + " needToUpdate=" + needToUpdate);
                    } else {
                        // The stored digest is not sent with this request; the comparison below is
                        // done on the client, so a type with no stored digest counts as changed
                        // once the server returns one.
                        single = new NetworkCache.SkuTreeRequest(featureType, "").execute().map(response -> {
                            String newMessageDigest = response.getBody().getMessageDigest();
                            Log.info(TAG, "[checkSkuTreeNeedToUpdate] featureType=" + featureType + ", messageDigest=" + messageDigest + ", newMessageDigest=" + newMessageDigest);
                            return !Objects.equals(messageDigest, newMessageDigest);
                        });
                        consumer = needToUpdate -> Log.info(TAG, "[checkSkuTreeNeedToUpdate] " + featureType + " needToUpdate=" + needToUpdate);
                    }
                    // Only logs each type's answer; the combined answer comes from the contains
                    // step that follows.
                    return single.doOnSuccess(consumer);
                })
                .contains(Boolean.TRUE)
                .doOnSuccess(needToUpdate -> Log.info(TAG, "[checkSkuTreeNeedToUpdate] SKUs needToUpdate=" + needToUpdate));
    }

    private void setLastTaskCancelable(final Cancelable newTask) {
        // getAndSet swaps atomically, so when two syncs start at once each cancels exactly the
        // task it replaced and none is lost.
        final Cancelable oldTask = lastCancelable.getAndSet(newTask);
        if (oldTask != null) {
            Log.info(TAG, "[setupLastTaskCancelable] cancelable \"" + oldTask + "\" canceled!");
            oldTask.cancel();
        }
    }

    /**
     * Builds SkuInfos for every SKU item of the product, in database order. In mapping mode each
     * item's shade ID is looked up with a blocking call; an item whose lookup fails or is not
     * applicable is skipped. Items outside the product mask are skipped too. Example: items A, B,
     * C with mask {A, C} and mapping off give infos for A and C, with the item GUIDs as shade IDs.
     */
    static List<SkuInfo> createSkuInfos(final ProductInfo productInfo, final boolean productMapping) {
        final ImmutableList.Builder<SkuInfo> skuInfosBuilder = ImmutableList.builder();
        final Set<String> maskedSkuGuids = getProductMaskGuids(productInfo.skuId);
        for (SkuItem skuItem : SkuItemDao.getItemsBySkuGuid(YMKDatabase.getWritableDb(), productInfo.skuId)) {
            String shadeId = skuItem.getGuid();
            if (productMapping) {
                try {
                    // blockingGet holds the calling thread for each item; an error here drops only
                    // this item, not the product.
                    shadeId = ProductMappingUtility.queryIdRow(productInfo.skuId, skuItem.getGuid()).blockingGet().getShadetId();
                } catch (Throwable ex) {
                    Log.error(TAG, "[createSkuInfos] query product mapping failed.", ex);
                    continue;
                }
                if (ProductMappingUtility.isNotApplicable(shadeId)) {
                    continue;
                }
            }
            // An empty mask set, as returned for a product with no product row, filters out every
            // item.
            if (!maskedSkuGuids.contains(skuItem.getGuid())) {
                Log.info(TAG, "[createSkuInfos] Filter out SKU by product mask. skuGuid=" + skuItem.getGuid());
                continue;
            }
            skuInfosBuilder.add(SkuInfo.create(productInfo, shadeId, skuItem));
        }
        return skuInfosBuilder.build();
    }

    static Set<String> getProductMaskGuids(final String productGuid) {
        // Without a product row there is no mask to consult, and the empty set makes callers drop
        // every SKU of the product.
        if (ProductTables.ProductDao.query(YMKDatabase.getReadableDb(), productGuid).isPresent()) {
            List<String> skuGuids = ProductMaskTables.ProductMaskDao.querySkuGuids(YMKDatabase.getReadableDb(), productGuid);
            return new HashSet<>(skuGuids);
        } else {
            return MoreCollections.emptySet();
        }
    }

    /**
     * Builds SkuInfos for items that may belong to different products. Parent products are read in
     * one batched query and turned into ProductInfos. In mapping mode, a parent missing from
     * productGuidToId gets no entry, so its items hit requireNonNull below and the whole call
     * fails. Shade IDs come from skuGuidToShadeId in mapping mode, and the product mask is applied
     * per item.
     */
    final ImmutableList<SkuInfo> getSkuInfos(final List<SkuItem> skuItems,
                                             final Map<String, String> productGuidToId,
                                             final Map<String, String> skuGuidToShadeId,
                                             final boolean productMapping) {
        // Parent product GUIDs, one per item, duplicates included; the DAO query takes them as one
        // list.
        final List<String> productGuids = Observable.fromIterable(skuItems).map(SkuItem::getSkuGuid).toList().blockingGet();
        final Map<String, ProductInfo> productInfos = Observable
                .fromIterable(SkuDao.getByGuids(YMKDatabase.getReadableDb(), productGuids, false))
                .collectInto(new HashMap<String, ProductInfo>(), (infos, sku) -> {
                    // The effect combines the SKU's feature type with the sub type found by
                    // keyword, matching how getListByEffect groups products.
                    BeautyMode beautyMode = BeautyMode.valueOfSkuFeatureType(sku.getFeatureType());
                    PerfectEffect effect = PerfectEffect.of(beautyMode, ItemSubType.findByKeyword(beautyMode, sku.getSubType()));
                    String productId;
                    if (productMapping) {
                        productId = productGuidToId.get(sku.getGuid());
                        if (productId == null) {
                            return;
                        }
                    } else {
                        productId = sku.getGuid();
                    }
                    infos.put(sku.getGuid(), new ProductInfo(effect, productId, sku, imageSource));
                })
                .blockingGet();
        final ImmutableList.Builder<SkuInfo> skuInfosBuilder = ImmutableList.builder();
        for (SkuItem skuItem : skuItems) {
            final ProductInfo productInfo = productInfos.get(skuItem.getSkuGuid());
            // Every item's parent must have produced a ProductInfo; otherwise this throws
            // NullPointerException, which getSkuInfosWithGuids reports as an empty list.
            Objects.requireNonNull(productInfo);
            // The mask is read again for each item, even when items share a product.
            final Set<String> maskedSkuGuids = getProductMaskGuids(productInfo.skuId);
            String shadeId = skuItem.getGuid();
            if (productMapping) {
                // Keyed by item GUID; a missing row leaves the shade ID null here.
                shadeId = skuGuidToShadeId.get(shadeId);
            }
            if (!maskedSkuGuids.contains(skuItem.getGuid())) {
                Log.info(TAG, "[getSkuInfos] Filter out SKU by product mask. skuGuid=" + skuItem.getGuid());
                continue;
            }
            skuInfosBuilder.add(SkuInfo.create(productInfo, shadeId, skuItem));
        }
        return skuInfosBuilder.build();
    }

    /**
     * Turns the SKUs of one effect into ProductInfos in two stages. First, accessory effects other
     * than earrings, rings, bracelets and watches keep only products whose items all have a
     * downloaded pattern model. Then each product and shade is mapped and masked, and products
     * left with no SkuInfos are dropped. Every drop for a not-applicable mapping sets
     * listStatusHolder to MAPPING_INCOMPLETE; nothing here sets it back, so the caller must start
     * it at OK.
     */
    final SingleTransformer<List<Sku>, List<ProductInfo>> createEffectTransformer(final PerfectEffect effect,
                                                                                 final boolean productMapping,
                                                                                 final AtomicReference<ListStatus> listStatusHolder) {
        return single -> single.map(skus -> {
            // Non-accessory effects skip the pattern check and go straight to mapping.
            if (effect.beautyMode.isAccessory()) {
                switch (effect) {
                    case EARRINGS:
                    case RING:
                    case BRACELET:
                    case WATCH:
                        break;
                    default: {
                        // Keep an accessory product only when every SKU item has a ready pattern.
                        List<Sku> accessoryProducts = new LinkedList<>();
                        for (Sku sku : skus) {
                            Iterator<SkuItem> iterator = SkuItemDao.getItemsBySkuGuid(YMKDatabase.getWritableDb(), sku.getGuid()).iterator();
                            // The loop moves to the next item while patterns are ready and breaks
                            // at the first missing one or after the last item. A product with no
                            // items therefore counts as ready and is kept.
                            while (true) {
                                boolean allPatternsReady;
                                if (iterator.hasNext()) {
                                    SkuItem skuItem = iterator.next();
                                    String guid;
                                    // 3D eyewear points at a shared pattern through the item's
                                    // extra data; a missing pattern GUID throws and fails the
                                    // whole list request instead of dropping the product.
                                    if (effect == PerfectEffect.EYEWEAR_3D) {
                                        SkuItem.Extra extra = skuItem.getExtra();
                                        if (extra == null || TextUtils.isEmpty(extra.pattern.guid)) {
                                            throw new IllegalStateException("No pattern GUID can be found in SKU '" + skuItem.getGuid() + "'");
                                        }
                                        guid = extra.pattern.guid;
                                    } else {
                                        guid = skuItem.getGuid();
                                    }
                                    YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(guid);
                                    // Ready means the pattern is known and its model file exists
                                    // on disk; a pattern entry whose file was removed counts as
                                    // not ready.
                                    if (pattern != null && new File(pattern.modelPath).exists()) {
                                        continue;
                                    }
                                    allPatternsReady = false;
                                } else {
                                    allPatternsReady = true;
                                }
                                if (allPatternsReady) {
                                    accessoryProducts.add(sku);
                                }
                                break;
                            }
                        }
                        skus = accessoryProducts;
                        break;
                    }
                }
            }
            // IDENTITY keeps the SKU GUIDs as product and shade IDs; with mapping, one mapper is
            // built per transform for the effect's feature type and reused for every SKU.
            ProductMappingUtility.SkuToProductMapperInterface mapper = ProductMappingUtility.SkuToProductMapperInterface.IDENTITY;
            if (productMapping) {
                mapper = ProductMappingUtility.createSkuToProductMapper(effect.beautyMode.getFeatureType());
            }
            List<ProductInfo> productInfos = new LinkedList<>();
            for (Sku sku : skus) {
                String productGuid = sku.getGuid();
                String productId = mapper.getProductId(productGuid);
                // An unmappable product is skipped with all its items and marks the list as
                // incomplete.
                if (ProductMappingUtility.isNotApplicable(productId)) {
                    listStatusHolder.set(ListStatus.MAPPING_INCOMPLETE);
                    continue;
                }
                ProductInfo productInfo = new ProductInfo(effect, productId, sku, imageSource);
                List<SkuItem> skuItems = SkuItemDao.getItemsBySkuGuid(YMKDatabase.getWritableDb(), sku.getGuid());
                Set<String> maskedSkuGuids = getProductMaskGuids(productGuid);
                List<SkuInfo> skuInfos = new ArrayList<>();
                for (SkuItem skuItem : skuItems) {
                    String skuGuid = skuItem.getGuid();
                    String shadeId = mapper.getShadeId(productGuid, skuGuid);
                    // A single unmappable shade also marks the list incomplete, even when the rest
                    // of its product survives.
                    if (ProductMappingUtility.isNotApplicable(shadeId)) {
                        listStatusHolder.set(ListStatus.MAPPING_INCOMPLETE);
                        continue;
                    }
                    if (!maskedSkuGuids.contains(skuGuid)) {
                        Log.info(TAG, "[transformMetadataToInfo] Filter out SKU by product mask. skuGuid=" + skuGuid);
                        continue;
                    }
                    skuInfos.add(SkuInfo.create(productInfo, shadeId, skuItem));
                }
                // Example: a product whose three shades are all outside the mask ends with no
                // SkuInfos and is left out of the list.
                if (skuInfos.isEmpty()) {
                    Log.info(TAG, "[transformMetadataToInfo] Filter out product since it has no SKUs. productGuid=" + productGuid);
                    continue;
                }
                productInfo.addSkus(skuInfos);
                Log.info(TAG, "[transformMetadataToInfo] productGuid=" + productGuid + ", skuInfos.size()=" + skuInfos.size());
                productInfos.add(productInfo);
            }
            // Copied into an immutable list so callers cannot alter the shared result.
            return ImmutableList.copyOf(productInfos);
        });
    }

    final Map<String, ProductInfo> queryProductInfos(final Collection<String> productGuids, final boolean productMapping) {
        // Must not run on the main thread because the query below blocks until every lookup is
        // done.
        Threads.assertWorkerThread();
        // Duplicates are removed through a HashSet, so input order is lost; the result is keyed by
        // each info's skuId.
        return queryProductInfosObservable(new ArrayList<>(new HashSet<>(productGuids)), productMapping)
                .collectInto(new ConcurrentHashMap<String, ProductInfo>(), (map, productInfo) -> map.put(productInfo.skuId, productInfo))
                .blockingGet();
    }

    private Completable syncServerInternal(final List<String> featureTypes,
                                           final DownloadTaskCancelable cancelable,
                                           final ProgressCallback progressCallback) {
        // Checked when the Completable is built, so a null argument throws at the call site rather
        // than inside the chain.
        Objects.requireNonNull(cancelable, "cancelable can't be null");
        Objects.requireNonNull(progressCallback, "progressCallback can't be null");
        Log.info(TAG, "[syncServerInternal] start. skuTypes=" + featureTypes);

        return syncServerByProtocol(featureTypes, cancelable, progressCallback)
                .doOnComplete(() -> Log.info(TAG, "[syncServerInternal] end"));
    }

    private Observable<ProductInfo> queryProductInfosObservable(final List<String> productGuids, final boolean productMapping) {
        // Maps IDs first, then loads each pair one after another, so output keeps the order of the
        // mapped pairs. A missing SKU, an empty product, or an exception yields nothing for that
        // pair instead of failing the stream. An error from the mapping lookup itself still fails
        // the stream.
        return mapGuidsToPairs(productGuids, productMapping)
                .subscribeOn(Schedulers.io())
                .concatMap(pair -> Observable.fromCallable(() -> {
                        Optional<Sku> skuOptional = SkuDao.findByGuid(YMKDatabase.getReadableDb(), pair.second);
                        if (skuOptional.isPresent()) {
                            Sku sku = skuOptional.get();
                            ProductInfo productInfo = createProductInfo(SkuTemplateUtils.parseBeautyMode(sku.getFeatureType()), pair.first, sku, productMapping);
                            // Background products carry no SkuInfos, so they are kept by a
                            // non-empty skuId instead; other products need at least one SkuInfo.
                            if (!productInfo.getSkus().isEmpty() || productInfo.beautyMode == BeautyMode.BACKGROUND && !TextUtils.isEmpty(productInfo.skuId)) {
                                return Optional.of(productInfo);
                            }
                        }
                        return Optional.<ProductInfo>absent();
                    }).onErrorReturn(throwable -> {
                        Log.error(TAG, "getProductInfosWithGuids failed", throwable);
                        return Optional.<ProductInfo>absent();
                    }))
                .filter(Optional::isPresent)
                .map(Optional::get);
    }

    private static Completable prepareSyncTask(final DownloadTaskCancelable cancelable) {
        // Deferred so the cancellation and language checks run at subscription time, not when the
        // chain is built. A changed SKU language wipes all local SKU data before any download, and
        // saveCountryBackup runs only after that completes.
        return Completable
                .defer(() -> {
                    cancelable.checkNotCanceled();
                    if (SettingHelper.isSkuLanguageChanged()) {
                        return clearAllCompletable();
                    }
                    return Completable.complete();
                })
                .subscribeOn(Schedulers.io())
                .doOnComplete(SettingHelper::saveCountryBackup);
    }

    /**
     * Runs a full sync in stages: prepare; fetch each feature type's tree and group the GUIDs to
     * fetch by supported version; query metadata for all groups; build one SkuDataForProtocol,
     * download its components and flush it to the database; download missing SKU images unless
     * images come from URLs; sync product mapping. Digests are saved only at the very end, so any
     * failure leaves the old digests and the next check or sync sees the change again.
     */
    private Completable syncServerByProtocol(final List<String> featureTypes, final DownloadTaskCancelable downloadCancelable, final ProgressCallback progressCallback) {
        Log.info(TAG, "[syncServerByProtocol] start");
        // totalCount is the number of GUIDs queued for metadata and serves as the denominator for
        // SKU progress; doneCount grows by one metadata batch when it has been downloaded and
        // flushed.
        final AtomicInteger totalCount = new AtomicInteger();
        final AtomicInteger doneCount = new AtomicInteger();
        final ConcurrentHashMap<String, String> messageDigests = new ConcurrentHashMap<>();
        // Keyed by supported version; synchronized because the tree responses of different feature
        // types can finish on different threads.
        final Multimap<Integer, String> backgroundGuids = Multimaps.synchronizedMultimap(ArrayListMultimap.create());
        final Multimap<Integer, String> makeupGuids = Multimaps.synchronizedMultimap(ArrayListMultimap.create());
        // Share of the progress taken by SKU downloads; the rest is left for images.
        final double skuProgressRatio = imageSource == Configuration.ImageSource.URL ? 0.99609375 : 0.95;

        // The stage order matters: prepareSyncTask may wipe the database, so trees must be
        // compared against the state left after that wipe.
        return prepareSyncTask(downloadCancelable)
                .andThen(Observable.defer(() -> {
                    downloadCancelable.checkNotCanceled();
                    return Observable.fromIterable(featureTypes)
                            .flatMapSingle(featureType -> {
                                Single<Pair<Integer, Collection<String>>> single;
                                Consumer<Pair<Integer, Collection<String>>> consumer;
                                // Backgrounds come from queryBackgroundSkuTree, which has already
                                // deleted retired local backgrounds; on a change every server
                                // background GUID is queued, not only the changed ones.
                                if (featureType.equals(SkuBeautyMode.FeatureType.BACKGROUND.toString())) {
                                    single = queryBackgroundSkuTree().map(triple -> {
                                        downloadCancelable.checkNotCanceled();
                                        Integer version;
                                        Collection<String> guids;
                                        // Version 0 marks the type as unchanged, and the consumer
                                        // below then skips it.
                                        if (triple.first == 304) {
                                            Log.info(TAG, "[syncServerByProtocol] Get sku tree returned with HTTP status code 304. type=" + featureType);
                                            version = 0;
                                            guids = Collections.emptyList();
                                        } else {
                                            messageDigests.put(featureType, triple.second);
                                            version = SkuBeautyMode.FeatureType.getSupportedVersion(featureType);
                                            guids = triple.third;
                                        }
                                        return Pair.create(version, guids);
                                    });
                                    consumer = pair -> {
                                        // Only positive versions are queued, so an unchanged type,
                                        // or one whose supported version is not positive, adds no
                                        // GUIDs.
                                        if (pair.first > 0) {
                                            backgroundGuids.putAll(pair.first, pair.second);
                                        }
                                    };
                                } else {
                                    // For makeup, retired SKUs are only marked as deleted, and
                                    // just new or newer GUIDs are queued for download.
                                    String messageDigest = SkuHandlerPreferences.getMessageDigest(featureType);
                                    Log.info(TAG, "[syncServerByProtocol] type=" + featureType + ", messageDigest=" + messageDigest);
                                    single = new NetworkCache.SkuTreeRequest(featureType, "").execute().map(response -> {
                                        downloadCancelable.checkNotCanceled();
                                        SkuTreeFetchResult result = response.getBody();
                                        String newMessageDigest = result.getMessageDigest();
                                        // An unchanged digest ends this type early, and its digest
                                        // is not rewritten.
                                        if (Objects.equals(messageDigest, newMessageDigest)) {
                                            Log.info(TAG, "[syncServerByProtocol] Get sku tree returned with the same message digest. type=" + featureType);
                                            return Pair.create(0, Collections.emptyList());
                                        }
                                        Log.info(TAG, "[syncServerByProtocol] Get sku tree returned with response. type=" + featureType + ", responseCode=" + response.getStatusCode());
                                        List<SkuTreeFetchResult.Entry> skus = result.getSkus();
                                        Log.info(TAG, "[syncServerByProtocol] Get sku tree returned skus.size()=" + skus.size());
                                        messageDigests.put(featureType, newMessageDigest);
                                        Map<String, Long> lastModifiedMap = SkuDao.getLastModifiedMap(YMKDatabase.getReadableDb(), featureType, false);
                                        Set<String> serverGuids = FluentIterable.from(skus).transform(SkuTreeFetchResult.Entry::getGuid).toSet();
                                        List<String> retiredIdList = FluentIterable.from(lastModifiedMap.keySet()).filter(guid -> !serverGuids.contains(guid)).toList();
                                        SkuDbHelper.markAsDeleted(YMKDatabase.getWritableDb(), retiredIdList);
                                        // Example: local {A:100, B:200}, server {B:250, C:50}: A
                                        // is marked deleted, B is queued because 200 < 250, and C
                                        // is queued because it is not stored locally.
                                        Set<String> toBeDownloadedSkuIds = FluentIterable.from(skus).filter(entry -> {
                                            Long lastModified = lastModifiedMap.get(entry.getGuid());
                                            if (lastModified != null) {
                                                return lastModified < entry.getLastModified();
                                            }
                                            return true;
                                        }).transform(SkuTreeFetchResult.Entry::getGuid).toSet();
                                        Log.info(TAG, "[syncServerByProtocol] retiredIdList.size()=" + retiredIdList.size() + ", toBeDownloadedSkuIds.size()=" + toBeDownloadedSkuIds.size());
                                        return Pair.create(SkuBeautyMode.FeatureType.getSupportedVersion(featureType), toBeDownloadedSkuIds);
                                    });
                                    consumer = pair -> {
                                        if (pair.first > 0) {
                                            makeupGuids.putAll(pair.first, pair.second);
                                        }
                                    };
                                }
                                return single.doOnSuccess(consumer);
                            })
                            .ignoreElements()
                            .andThen(Observable.defer(() -> {
                                // Set only after every tree has been fetched, because all later
                                // progress values divide by it.
                                totalCount.set(backgroundGuids.size() + makeupGuids.size());
                                // Progress restarts at 0 once the amount of work is known.
                                PfCommons.post(() -> progressCallback.onProgress(0.0));
                                // Each version group is queried in one call, and background and
                                // makeup metadata are merged into one stream.
                                return Observable.fromIterable(backgroundGuids.keySet())
                                        .flatMap(version -> {
                                            Collection<String> guids = backgroundGuids.get(version);
                                            Log.info(TAG, "[syncServerByProtocol] Query background metadata. guids=" + guids);
                                            return ApplyEffectUtility.queryBackgroundMetadataObservable(guids);
                                        })
                                        .mergeWith(Observable.fromIterable(makeupGuids.keySet())
                                                .flatMap(version -> {
                                                    Collection<String> guids = makeupGuids.get(version);
                                                    Log.info(TAG, "[syncServerByProtocol] Query makeup metadata. guids=" + guids);
                                                    return ApplyEffectUtility.queryMakeupMetadata(guids, version);
                                                }));
                            }));
                }))
                .toList()
                .observeOn(Schedulers.io())
                .flatMapObservable(metadataList -> {
                    downloadCancelable.checkNotCanceled();
                    Log.info(TAG, "[syncServerByProtocol] Start download SKUs");
                    // size counts metadata records, not components; with no records there is
                    // nothing to download, and no progress division takes place.
                    int size = metadataList.size();
                    if (size <= 0) {
                        return Observable.fromIterable(Collections.emptyList());
                    }
                    // All records of this sync go into one protocol object, so components shared
                    // between SKUs are downloaded once.
                    return Single.fromCallable(() -> {
                                downloadCancelable.checkNotCanceled();
                                return SkuDataForProtocol.create(metadataList, imageSource);
                            })
                            .flatMap(protocol -> {
                                downloadCancelable.checkNotCanceled();
                                int componentCount = protocol.components.size();
                                AtomicInteger downloadedComponents = new AtomicInteger();
                                // Components download concurrently on the download scheduler;
                                // errors are not caught here, so one failed component fails the
                                // whole sync.
                                return Observable.fromIterable(protocol.components)
                                        .flatMapSingle(component -> Single.fromCallable(() -> {
                                            downloadCancelable.checkNotCanceled();
                                            Log.info(TAG, "[syncServerByProtocol] Start download component=" + component.getId());
                                            // getUnchecked blocks a download-scheduler thread
                                            // until this component's download finishes or fails.
                                            return MoreFutures.getUnchecked(component.download("", NetworkTaskManager.TaskPriority.LOW, downloadCancelable)
                                                    .doOnComplete(() -> Log.info(TAG, "[syncServerByProtocol] Download success " + component.getType() + " component=" + component.getId()))
                                                    .doOnError(error -> Log.error(TAG, "[syncServerByProtocol] Download failed " + component.getType() + " component=" + component.getId(), error))
                                                    .toSingleDefault(component.getId())
                                                    .doOnDispose(downloadCancelable::cancel)
                                                    .toFuture());
                                        }).subscribeOn(FileDownloader.downloadScheduler))
                                        .doOnNext(guid -> {
                                            // Component share of this batch, scaled to SKUs, plus
                                            // SKUs already done. Example: 10 records, 4
                                            // components, 2 done, doneCount 0, totalCount 10,
                                            // ratio 0.95: progress is 2*10/4 = 5, which posts
                                            // 5*0.95/10 = 0.475.
                                            double progress = (double) downloadedComponents.incrementAndGet() * size / componentCount + doneCount.get();
                                            PfCommons.post(() -> progressCallback.onProgress(progress * skuProgressRatio / totalCount.get()));
                                        })
                                        .toList()
                                        .doOnSuccess(guids -> {
                                            downloadCancelable.checkNotCanceled();
                                            // SKUs are written in one step after every component
                                            // has downloaded, so a failed download leaves this
                                            // batch out of the database.
                                            protocol.flushToDb();
                                        });
                            })
                            .map(downloadedSkus -> {
                                downloadCancelable.checkNotCanceled();
                                Log.info(TAG, "[syncServerByProtocol] Download success");
                                // After the flush, progress becomes done/total times the SKU
                                // share, e.g. 10/10*0.95 = 0.95 before images.
                                doneCount.addAndGet(size);
                                PfCommons.post(() -> progressCallback.onProgress((double) doneCount.get() / totalCount.get() * skuProgressRatio));
                                return downloadedSkus;
                            })
                            .toObservable()
                            .observeOn(Schedulers.io());
                })
                .toList()
                .flatMapObservable(downloadedSkus -> {
                    // With URL image sources, images are not stored locally; an empty list lets
                    // the chain move on to mapping.
                    if (imageSource == Configuration.ImageSource.URL) {
                        return Observable.just(Collections.emptyList());
                    }
                    Log.info(TAG, "[syncServerByProtocol] Start download the images that haven't downloaded");
                    // Picks up every SKU image whose row has no local path yet, including ones
                    // left over from earlier syncs.
                    List<String> urls = DownloadImageDao.instance.getUrlsWithoutPathByType(YMKDatabase.getReadableDb(), DownloadImageDao.Type.SKU);
                    AtomicInteger totalImages = new AtomicInteger(urls.size());
                    AtomicInteger downloadedImages = new AtomicInteger();
                    Log.info(TAG, "[syncServerByProtocol] " + totalImages.get() + " images need to be downloaded");
                    // Images download concurrently; a failed image is logged and fails the whole
                    // sync, since no error is caught here.
                    return Observable.fromIterable(urls)
                            .map(DownloadImageHelper.DownloadComponent::new)
                            .flatMap(component -> Observable.fromCallable(() -> MoreFutures.getUnchecked(DownloadImageHelper.getDownloadImageObservable(Collections.singleton(component),
                                    NetworkTaskManager.TaskPriority.LOW, downloadCancelable).singleOrError()
                                    .doOnError(error -> Log.info(TAG, "[syncServerByProtocol] Download failed url=" + component.getUrl()))
                                    .map(files -> files.get(0))
                                    .doOnSuccess(file -> {
                                        Log.info(TAG, "[syncServerByProtocol] Download success url=" + component.getUrl());
                                        SQLiteDatabase database = YMKDatabase.getWritableDb();
                                        // Storing path and size marks the image as downloaded, so
                                        // the query above skips it on the next sync.
                                        DownloadImageDao.instance.updatePathAndSize(database, component.getUrl(), file.getAbsolutePath(), file.length());
                                        // Example: ratio 0.95 and 4 images: after the first one,
                                        // progress is 0.95 + 1/4*0.05 = 0.9625.
                                        double imageProgress = (double) downloadedImages.incrementAndGet() / totalImages.get() * (1.0 - skuProgressRatio);
                                        PfCommons.post(() -> progressCallback.onProgress(skuProgressRatio + imageProgress));
                                    })
                                    .toFuture()))
                                    .subscribeOn(FileDownloader.downloadScheduler))
                            .toList()
                            .doOnSuccess(files -> Log.info(TAG, "[syncServerByProtocol] Download images success"))
                            .toObservable();
                })
                .ignoreElements()
                .andThen(ProductMappingUtility.syncProductMapping(featureTypes))
                .doOnComplete(() -> {
                    // Posted last, after mapping sync, so 1.0 is reached only when every stage has
                    // succeeded.
                    PfCommons.post(() -> progressCallback.onProgress(1.0));
                    // Saving digests only here makes a failed or canceled sync report the same
                    // trees as changed next time.
                    SkuHandlerPreferences.putMessageDigests(messageDigests);
                    Log.info(TAG, "[syncServerByProtocol] message digest saved. messageDigests=" + messageDigests);
                });
    }

    /**
     * Reads SKU items from the database, so the SKU must already be stored; the download paths
     * delay this call until after flushToDb for that reason.
     */
    final ProductInfo createProductInfo(final BeautyMode beautyMode, final String productGuid, final Sku sku, final boolean productMapping) {
        ProductInfo productInfo = new ProductInfo(beautyMode, productGuid, sku, imageSource);
        productInfo.addSkus(createSkuInfos(productInfo, productMapping));
        return productInfo;
    }

    /**
     * Errors from deleting cached SKU files are ignored so the wipe still proceeds. Preferences
     * are cleared first, then the SKU, SKU set and background tables are cleared inside one
     * DBUtility.runInTransaction call.
     */
    @Keep
    static Completable clearAllCompletable() {
        return CacheCleaner.deleteByTypeAsync(IdUsageDao.Type.SKU)
                .onErrorResumeNext(throwable -> Completable.complete())
                .andThen(Completable.fromAction(() -> {
                    SkuHandlerPreferences.clear();
                    SQLiteDatabase database = YMKDatabase.getWritableDb();
                    DBUtility.runInTransaction(database, () -> {
                        SkuDbHelper.evictAll(database);
                        SkuSetUnit.clear(database);
                        BackgroundDao.INSTANCE.clear(database);
                    });
                }));
    }

    /**
     * Returns null before init and after release; callers must check.
     */
    public static SkuHandler getInstance() {
        synchronized (LOCK) {
            return instance;
        }
    }

    /**
     * The first call after start or after release decides imageSource; later calls keep the
     * existing instance and ignore their argument.
     */
    @Keep
    static void init(final Configuration.ImageSource imageSource) {
        Log.info(TAG, "[init] start");

        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SkuHandler(imageSource);
                }
            }
        }

        Log.info(TAG, "[init] end");
    }

    /**
     * Disposing disposables stops pending callbacks and cancels every task registered by
     * cancelOnReleased; a later init builds a fresh instance with empty state.
     */
    @Keep
    static void release() {
        Log.info(TAG, "[release] start");

        if (instance != null) {
            synchronized (LOCK) {
                if (instance != null) {
                    instance.disposables.dispose();
                    instance = null;
                }
            }
        }

        Log.info(TAG, "[release] end");
    }

    /**
     * Ties a task's cancellation to the current instance's lifetime; with no instance it cancels
     * right away, so a task started after release never runs.
     */
    static void cancelOnReleased(final Cancelable cancelable) {
        final SkuHandler skuHandler = getInstance();
        if (skuHandler != null) {
            Log.info(TAG, "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
            skuHandler.disposables.add(Disposables.fromAction(cancelable::cancel));
        } else {
            Log.info(TAG, "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
            cancelable.cancel();
        }
    }

    /**
     * Returns the sync Completable unsubscribed, together with its cancelable. Registration and
     * the swap of lastCancelable happen at call time, before anyone subscribes. After the SKU sync
     * for the effect's feature type, product masks for that same type are synced. Completion,
     * error and disposal each clear lastCancelable only if it still holds this task.
     */
    final Pair<Completable, DownloadTaskCancelable> syncServerByEffectImpl(final PerfectEffect effect, final ProgressCallback progressCallback) {
        Objects.requireNonNull(effect, "effect can't be null");
        Objects.requireNonNull(progressCallback, "progressCallback can't be null");
        Log.info(TAG, "[syncServerByEffectImpl] start");

        final String featureType = effect.beautyMode.getFeatureType().toString();
        final DownloadTaskCancelable effectCancelable = new DownloadTaskCancelable("syncServerByEffectImpl");
        cancelOnReleased(effectCancelable);
        setLastTaskCancelable(effectCancelable);

        cancelOnReleased(effectCancelable);
        final Completable syncRemainingTypesCompletable = syncServerInternal(Collections.singletonList(featureType), effectCancelable, progressCallback)
                .andThen(ProductMaskHelper.syncServerForTypes(Collections.singletonList(featureType)))
                .doOnComplete(() -> {
                    Log.info(TAG, "[syncServerByEffectImpl] complete");
                    lastCancelable.compareAndSet(effectCancelable, null);
                })
                .doOnError(throwable -> {
                    Log.error(TAG, "[syncServerByEffectImpl] failed", throwable);
                    lastCancelable.compareAndSet(effectCancelable, null);
                })
                .doOnDispose(() -> lastCancelable.compareAndSet(effectCancelable, null));

        return Pair.create(syncRemainingTypesCompletable, effectCancelable);
    }

    /**
     * Backgrounds are read from BackgroundDao and only mapped; other effects read SKUs by feature
     * type and sub type and go through createEffectTransformer. The list status is stored only
     * when the list is delivered successfully, so a failed call keeps the previous status for the
     * effect.
     */
    public final void getListByEffect(final PerfectEffect effect, final GetListCallback callback) {
        Objects.requireNonNull(effect, "effect can not be null");
        Objects.requireNonNull(callback, "callback can not be null");
        final GetListCallback proxy = Proxies.newProxy(GetListCallback.class, callback);
        Log.info(TAG, "[getListByEffect] start, effect=" + effect);

        final boolean productMapping = PerfectLib.configuration.mappingMode;
        // A fresh holder for each call, starting at OK; the transforms can only downgrade it.
        final AtomicReference<ListStatus> listStatusHolder = new AtomicReference<>(ListStatus.OK);
        final Single<List<ProductInfo>> productInfosSingle;
        if (effect == PerfectEffect.BACKGROUND) {
            final SingleTransformer<List<BackgroundInfo>, List<ProductInfo>> backgroundTransformer = single -> single.map(backgrounds -> {
                ProductMappingUtility.SkuToProductMapperInterface mapper = ProductMappingUtility.SkuToProductMapperInterface.IDENTITY;
                if (productMapping) {
                    mapper = ProductMappingUtility.createSkuToProductMapper(SkuBeautyMode.FeatureType.BACKGROUND);
                }
                List<ProductInfo> productInfos = new LinkedList<>();
                for (BackgroundInfo background : backgrounds) {
                    String productId = mapper.getProductId(background.guid);
                    // Same not-applicable rule as for makeup products; backgrounds have no shades,
                    // so only the product ID is checked.
                    if (ProductMappingUtility.isNotApplicable(productId)) {
                        listStatusHolder.set(ListStatus.MAPPING_INCOMPLETE);
                        continue;
                    }
                    productInfos.add(new ProductInfo(productId, background, imageSource));
                }
                return ImmutableList.copyOf(productInfos);
            });
            productInfosSingle = Single.fromCallable(() -> BackgroundDao.INSTANCE.getAll(YMKDatabase.getReadableDb(), true))
                    .subscribeOn(Schedulers.io())
                    .compose(backgroundTransformer);
        } else {
            productInfosSingle = Single.fromCallable(() -> SkuDao.getByFeatureType(YMKDatabase.getReadableDb(), effect.beautyMode.getFeatureType().toString(), false, effect.itemSubType))
                    .subscribeOn(Schedulers.io())
                    .compose(createEffectTransformer(effect, productMapping, listStatusHolder));
        }

        final Disposable disposable = productInfosSingle
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(productInfos -> listStatuses.put(effect, listStatusHolder.get()))
                .subscribe(productInfos -> {
                    Log.info(TAG, "[getListByEffect] succeed, effect=" + effect + " size=" + productInfos.size());
                    proxy.onSuccess(productInfos);
                }, throwable -> {
                    Log.error(TAG, "[getListByEffect] failed.", throwable);
                    proxy.onFailure(throwable);
                });
        disposables.add(disposable);
    }

    /**
     * Effects never listed, or listed only by failed calls, report OK.
     */
    public final ListStatus getListStatusByEffect(final PerfectEffect effect) {
        Log.info(TAG, "[getListStatusByEffect] start");

        final ListStatus listStatus = listStatuses.get(effect);
        if (listStatus != null) {
            Log.info(TAG, "[getListStatusByEffect] end. status=" + listStatus);
            return listStatus;
        }

        Log.info(TAG, "[getListStatusByEffect] end. status ok.");
        return ListStatus.OK;
    }

    /**
     * Mapping mode is read once per call; the configuration at call time decides how the GUIDs are
     * read, and any failure reaches the callback as an empty list.
     */
    public final void getProductInfosWithGuids(final List<String> productGuids, final GetProductInfosWithGuidsCallback callback) {
        Objects.requireNonNull(productGuids, "productGuids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final GetProductInfosWithGuidsCallback proxy = Proxies.newProxy(GetProductInfosWithGuidsCallback.class, callback);
        Log.info(TAG, "[getProductInfosWithGuids] start, size=" + productGuids.size());

        final Disposable disposable = queryProductInfosObservable(productGuids, PerfectLib.configuration.mappingMode)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productInfos -> {
                    Log.info(TAG, "[getProductInfosWithGuids] succeed. size=" + productInfos.size());
                    proxy.onComplete(productInfos);
                }, throwable -> {
                    Log.error(TAG, "[getProductInfosWithGuids] failed.", throwable);
                    proxy.onComplete(Collections.emptyList());
                });
        disposables.add(disposable);
    }

    /**
     * In mapping mode the caller passes shade IDs. Mapping rows for them give two maps (product
     * GUID to product ID, item GUID to shade ID), and each shade ID becomes the item GUID of the
     * first row MatchesIdRow accepts. Shade IDs with no row are dropped. Items are then loaded and
     * turned into SkuInfos by getSkuInfos; any error gives the callback an empty list.
     */
    public final void getSkuInfosWithGuids(final List<String> skuGuids, final GetSkuInfosWithGuidsCallback callback) {
        Objects.requireNonNull(skuGuids, "skuGuids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final GetSkuInfosWithGuidsCallback proxy = Proxies.newProxy(GetSkuInfosWithGuidsCallback.class, callback);
        // Copied so later changes to the caller's list do not reach the background work.
        final List<String> specifyGuids = ImmutableList.copyOf(skuGuids);
        Log.info(TAG, "[getSkuInfosWithGuids] start, size=" + specifyGuids.size());

        final boolean productMapping = PerfectLib.configuration.mappingMode;
        final Disposable disposable = Single
                .fromCallable(() -> {
                    Log.info(TAG, "[getSkuInfosWithGuids] mappingEnabled=" + productMapping);
                    List<String> mappedSkuGuids = specifyGuids;
                    Map<String, String> productGuidToId;
                    Map<String, String> skuGuidToShadeId;
                    if (productMapping) {
                        List<ProductMappingDatabase.IdRow> idRows = ProductMappingDatabase.getInstance().findByShadetIds(mappedSkuGuids);
                        productGuidToId = Observable.fromIterable(idRows).collectInto(new HashMap<String, String>(), (map, row) -> map.put(row.getSkuGuid(), row.getProductId())).blockingGet();
                        skuGuidToShadeId = Observable.fromIterable(idRows).collectInto(new HashMap<String, String>(), (map, row) -> map.put(row.getSkuItemGuid(), row.getShadetId())).blockingGet();
                        ImmutableList.Builder<String> builder = ImmutableList.builder();
                        for (String shadeId : mappedSkuGuids) {
                            // Scans all rows for each shade ID; input order is kept in
                            // mappedSkuGuids.
                            ProductMappingDatabase.IdRow row = (ProductMappingDatabase.IdRow) Observable.fromIterable(idRows)
                                    .filter(MatchesIdRow.create(shadeId)).firstElement().blockingGet();
                            if (row != null) {
                                builder.add(row.getSkuItemGuid());
                            }
                        }
                        mappedSkuGuids = builder.build();
                    } else {
                        productGuidToId = Collections.emptyMap();
                        skuGuidToShadeId = Collections.emptyMap();
                    }
                    Log.info(TAG, "[getSkuInfosWithGuids] mappedSkuGuids size=" + mappedSkuGuids.size());
                    List<SkuItem> skuItems = SkuItemDao.getByGuids(YMKDatabase.getReadableDb(), mappedSkuGuids);
                    Log.info(TAG, "[getSkuInfosWithGuids] skuItems size=" + skuItems.size());
                    List<SkuInfo> skuInfos = getSkuInfos(skuItems, productGuidToId, skuGuidToShadeId, productMapping);
                    Log.info(TAG, "[getSkuInfosWithGuids] skuInfos size=" + skuInfos.size());
                    return skuInfos;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(skuInfos -> {
                    Log.info(TAG, "[getSkuInfosWithGuids] succeed. size=" + skuInfos.size());
                    proxy.onComplete(skuInfos);
                }, throwable -> {
                    Log.error(TAG, "[getSkuInfosWithGuids] failed.", throwable);
                    proxy.onComplete(Collections.emptyList());
                });
        disposables.add(disposable);
    }

    public final void getSkuSetInfosWithGuids(final List<String> skuSetGUIDs, final GetSkuSetInfosWithGuidsCallback callback) {
        Objects.requireNonNull(skuSetGUIDs, "skuSetGUIDs can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final GetSkuSetInfosWithGuidsCallback proxy = Proxies.newProxy(GetSkuSetInfosWithGuidsCallback.class, callback);
        Log.info(TAG, "[getSkuSetInfosWithGuids] start, size=" + skuSetGUIDs.size());

        final boolean productMapping = PerfectLib.configuration.mappingMode;
        // SKU sets with no loadable items are dropped; a failed DAO read gives the callback an
        // empty list.
        final Disposable disposable = TemplateConverter.SkuSetDao.getByGuids(ImmutableList.copyOf(skuSetGUIDs))
                .flattenAsObservable(Functions.identity())
                .map(skuSet -> new Pair<>(skuSet, SkuSetInfo.loadItems(skuSet.getGuid(), productMapping)))
                .filter(pair -> !pair.second.isEmpty())
                .map(pair -> new SkuSetInfo(pair.first, pair.second))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(skuSetInfos -> {
                    Log.info(TAG, "[getSkuSetInfosWithGuids] succeed. size=" + skuSetInfos.size());
                    proxy.onComplete(skuSetInfos);
                }, throwable -> {
                    Log.error(TAG, "[getSkuSetInfosWithGuids] failed.", throwable);
                    proxy.onComplete(Collections.emptyList());
                });
        disposables.add(disposable);
    }

    public final void getSkuSetListByEffect(final PerfectEffect effect, final GetSkuSetListCallback callback) {
        Objects.requireNonNull(effect, "effect can not be null");
        Objects.requireNonNull(callback, "callback can not be null");
        final GetSkuSetListCallback proxy = Proxies.newProxy(GetSkuSetListCallback.class, callback);
        Log.info(TAG, "[getSkuSetListByEffect] start");

        final boolean productMapping = PerfectLib.configuration.mappingMode;
        // Product-mask filtering happens before items are loaded, so masked-out sets are never
        // loaded.
        final Disposable disposable = TemplateConverter.SkuSetDao.getByFeatureType(effect.beautyMode.getFeatureType().toString())
                .map(ProductMaskHelper::filterSkuSets)
                .flattenAsObservable(Functions.identity())
                .map(skuSet -> new Pair<>(skuSet, SkuSetInfo.loadItems(skuSet.getGuid(), productMapping)))
                .filter(pair -> !pair.second.isEmpty())
                .map(pair -> new SkuSetInfo(pair.first, pair.second))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(skuSetInfos -> {
                    Log.info(TAG, "[getSkuSetListByEffect] succeed. size=" + skuSetInfos.size());
                    proxy.onSuccess(skuSetInfos);
                }, throwable -> {
                    Log.error(TAG, "[getSkuSetListByEffect] failed.", throwable);
                    proxy.onFailure(throwable);
                });
        disposables.add(disposable);
    }

    /**
     * Syncs every registered feature type, then SKU sets unless they are disabled, then product
     * masks, one after another. Starting this cancels any earlier sync through
     * setLastTaskCancelable. The returned cancelable stops the run; a cancel that ends in
     * SkipCallbackException is logged and reaches no callback.
     */
    public final Cancelable syncServer(final SyncServerCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        final SyncServerCallback proxy = Proxies.newProxy(SyncServerCallback.class, callback);
        Log.info(TAG, "[syncServer] start");

        final DownloadTaskCancelable syncCancelable = new DownloadTaskCancelable("syncServer");
        cancelOnReleased(syncCancelable);
        setLastTaskCancelable(syncCancelable);
        cancelOnReleased(syncCancelable);
        Disposable disposable = syncServerInternal(FeatureTypeRegistry.getFeatureTypes(), syncCancelable, callback::progress)
                .andThen(Completable.defer(() -> {
                    if (FeatureTypeRegistry.isSkuSetDisabled()) {
                        return Completable.complete();
                    }
                    return SkuSetUnit.sync();
                }))
                .andThen(ProductMaskHelper.syncServer())
                .doOnComplete(() -> lastCancelable.compareAndSet(syncCancelable, null))
                .doOnError(throwable -> lastCancelable.compareAndSet(syncCancelable, null))
                .doOnDispose(() -> lastCancelable.compareAndSet(syncCancelable, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Log.info(TAG, "[syncServer] succeed");
                    proxy.onSuccess();
                }, throwable -> {
                    // Cancellation surfaces as SkipCallbackException, either directly or inside a
                    // CompositeException when concurrent branches fail together; either form means
                    // no callback.
                    if (throwable instanceof SkipCallbackException) {
                        Log.debug(TAG, "[syncServer] canceled.", throwable);
                        return;
                    }
                    if (throwable instanceof CompositeException) {
                        for (Throwable cause : ((CompositeException) throwable).getExceptions()) {
                            if (cause instanceof SkipCallbackException) {
                                Log.debug(TAG, "[syncServer] canceled.", cause);
                                return;
                            }
                        }
                    }
                    Log.error(TAG, "[syncServer] failed.", throwable);
                    // Other errors are wrapped by InternalErrorRetriever before reaching the
                    // caller.
                    proxy.onFailure(InternalErrorRetriever.wrapNetworkError(throwable));
                });

        disposables.add(disposable);
        return syncCancelable;
    }

    public final Cancelable syncServerByEffect(final PerfectEffect effect, final SyncServerCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        final SyncServerCallback proxy = Proxies.newProxy(SyncServerCallback.class, callback);
        Log.info(TAG, "[syncServerByEffect] start");

        // Progress goes straight to the caller's callback; only success and failure go through the
        // proxy.
        final Pair<Completable, DownloadTaskCancelable> cancelableEntry = syncServerByEffectImpl(effect, callback::progress);
        final Disposable disposable = cancelableEntry.first
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Log.info(TAG, "[syncServerByEffect] end");
                    proxy.onSuccess();
                }, throwable -> {
                    // Only a direct SkipCallbackException is treated as cancellation here; a
                    // CompositeException is reported through onFailure.
                    if (throwable instanceof SkipCallbackException) {
                        Log.debug(TAG, "[syncServerByEffect] canceled", throwable);
                        return;
                    }
                    Log.error(TAG, "[syncServerByEffect] failed", throwable);
                    proxy.onFailure(InternalErrorRetriever.wrapNetworkError(throwable));
                });
        disposables.add(disposable);

        return cancelableEntry.second;
    }

    public final void updateMappingFromServer(final UpdateMappingFromServerCallback callback) {
        // Must run on the main thread after initialization; both checks come before the callback
        // null check.
        PerfectLib.ensureInitialized();
        Threads.assertMainThread();
        Objects.requireNonNull(callback, "callback can't be null");
        final UpdateMappingFromServerCallback proxy = Proxies.newProxy(UpdateMappingFromServerCallback.class, callback);

        // Disposing the previous update, while it is still running, fires its doOnDispose, so the
        // previous caller gets a CancellationException before this one starts; release has the
        // same effect on a running update.
        mappingUpdateDisposable.dispose();
        // Syncs mapping for every registered feature type, not just those downloaded so far.
        mappingUpdateDisposable = ProductMappingUtility.syncProductMapping(FeatureTypeRegistry.getFeatureTypes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    Log.verbose(TAG, "previous product mapping updating task was cancelled by a new one");
                    proxy.onFailure(new CancellationException("previous product mapping updating task was cancelled by a new one"));
                })
                .subscribe(() -> {
                    Log.info(TAG, "product mapping updated.");
                    proxy.onSuccess();
                }, throwable -> {
                    Log.error(TAG, "product mapping update failed.", throwable);
                    proxy.onFailure(InternalErrorRetriever.wrapNetworkError(throwable));
                });
        disposables.add(mappingUpdateDisposable);
    }

    /**
     * Checks in order and stops at the first true: SKU language changed; any feature type tree
     * changed; product masks changed; SKU sets changed unless disabled. A server SKU set counts as
     * changed when there is no local copy, the server copy is newer, or some of its SKUs are
     * missing locally. take(1) ends the set scan at the first changed set.
     */
    public final void checkNeedToUpdate(final CheckNeedToUpdateCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        final CheckNeedToUpdateCallback proxy = Proxies.newProxy(CheckNeedToUpdateCallback.class, callback);
        Log.info(TAG, "[checkNeedToUpdate] start");

        final Disposable disposable = Single
                .defer(() -> {
                    // Runs inside defer so the subscribeOn(io) below applies, letting the
                    // worker-thread assertion pass.
                    Threads.assertWorkerThread();
                    Log.info(TAG, "[checkNeedToUpdate] checking language");
                    if (SettingHelper.isSkuLanguageChanged()) {
                        Log.info(TAG, "[checkNeedToUpdate] language changed");
                        return Single.just(Boolean.TRUE);
                    }
                    Log.info(TAG, "[checkNeedToUpdate] language no change");
                    return needToUpdateFeatureTypes(FeatureTypeRegistry.getFeatureTypes());
                })
                .flatMap(needToUpdate -> {
                    if (needToUpdate) {
                        return Single.just(Boolean.TRUE);
                    }
                    return ProductMaskHelper.checkNeedToUpdate()
                            .doOnSuccess(result -> Log.info(TAG, "[checkNeedToUpdate] product mask needToUpdate=" + result));
                })
                .flatMap(needToUpdate -> {
                    if (needToUpdate) {
                        return Single.just(Boolean.TRUE);
                    }
                    if (FeatureTypeRegistry.isSkuSetDisabled()) {
                        return Single.just(Boolean.FALSE);
                    }
                    return SkuSetUnit.queryAll()
                            .flatMapIterable(TaskResponse::getResult)
                            .filter(skuSet -> {
                                Optional<SkuSet> localSkuSet = TemplateConverter.SkuSetDao.getByGuid(skuSet.skuSetId);
                                // Example: server lastModified 100, local 120 counts as current,
                                // so only the presence of its SKUs is checked; server 130 counts
                                // as changed.
                                if (localSkuSet.isPresent() && skuSet.lastModified <= localSkuSet.get().getLastModified()) {
                                    List<String> skuGuids = Lists.transform(skuSet.getItems(), item -> item.skuGuid);
                                    return !SkuDao.containsAll(YMKDatabase.getReadableDb(), skuGuids);
                                }
                                return true;
                            })
                            .take(1L)
                            .toList()
                            .map(outdatedSkuSets -> !outdatedSkuSets.isEmpty())
                            .doOnSuccess(result -> Log.info(TAG, "[checkNeedToUpdate] SKU set needToUpdate=" + result));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(needToUpdate -> {
                    Log.info(TAG, "[checkNeedToUpdate] succeed. needUpdate=" + needToUpdate);
                    proxy.onSuccess(needToUpdate);
                }, throwable -> {
                    Log.error(TAG, "[checkNeedToUpdate] failed.", throwable);
                    proxy.onFailure(InternalErrorRetriever.wrapNetworkError(throwable));
                });
        disposables.add(disposable);
    }

    /**
     * Narrower than checkNeedToUpdate: only this effect's feature type tree and its product masks
     * are checked, with no language or SKU set check.
     */
    public final void checkNeedToUpdateByEffect(final PerfectEffect effect, final CheckNeedToUpdateCallback callback) {
        Objects.requireNonNull(effect, "effect can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final CheckNeedToUpdateCallback proxy = Proxies.newProxy(CheckNeedToUpdateCallback.class, callback);
        Log.info(TAG, "[checkNeedToUpdateByEffect] start");

        final String featureType = effect.beautyMode.getFeatureType().toString();
        final Disposable disposable = Single
                .defer(() -> {
                    Log.info(TAG, "[checkNeedToUpdateByEffect] query status. effect=" + effect);
                    return needToUpdateFeatureTypes(Collections.singleton(featureType));
                })
                .subscribeOn(Schedulers.io())
                .flatMap(needToUpdate -> {
                    if (needToUpdate) {
                        return Single.just(Boolean.TRUE);
                    }
                    String maskFeatureType = effect.beautyMode.getFeatureType().toString();
                    return ProductMaskHelper.checkNeedToUpdateForTypes(Collections.singletonList(maskFeatureType))
                            .doOnSuccess(result -> Log.info(TAG, "[checkNeedToUpdateByEffect] product mask (" + maskFeatureType + ") needToUpdate=" + result));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(needToUpdate -> {
                    Log.info(TAG, "[checkNeedToUpdateByEffect] succeed. needUpdate=" + needToUpdate);
                    proxy.onSuccess(needToUpdate);
                }, throwable -> {
                    Log.error(TAG, "[checkNeedToUpdateByEffect] failed.", throwable);
                    proxy.onFailure(InternalErrorRetriever.wrapNetworkError(throwable));
                });
        disposables.add(disposable);
    }

    /**
     * Maps the caller's GUIDs to SKU GUIDs; unmapped GUIDs are left out of the result. The mapped
     * GUIDs are split into background and makeup using the server's background tree, and fresh
     * metadata is queried without cache. Each record becomes NOT_FOUND, NOT_SUPPORTED, UPDATED or
     * OUTDATED and is stored under the caller's GUID.
     */
    public final void checkNeedToUpdateWithGuids(final List<String> skuGuids, final CheckNeedToUpdateWithGuidsCallback callback) {
        Objects.requireNonNull(skuGuids, "skuGUIDs can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final CheckNeedToUpdateWithGuidsCallback proxy = Proxies.newProxy(CheckNeedToUpdateWithGuidsCallback.class, callback);
        Log.info(TAG, "[checkNeedToUpdateWithGuids] start, size=" + skuGuids.size());

        final ConcurrentHashMap<String, MakeupItemStatus> statuses = new ConcurrentHashMap<>();
        final ConcurrentHashMap<String, String> skuGuidToOriginalGuid = new ConcurrentHashMap<>();
        final Disposable disposable = mapGuidsToPairs(skuGuids, PerfectLib.configuration.mappingMode)
                .subscribeOn(Schedulers.io())
                .map(pair -> {
                    // Reverse map so each metadata record, keyed by SKU GUID, can be reported
                    // under the GUID the caller used.
                    skuGuidToOriginalGuid.put(pair.second, pair.first);
                    return pair.second;
                })
                .toList()
                .flatMap(guids -> queryBackgroundSkuTree().map(triple -> {
                    Set<String> backgroundGuids = new HashSet<>();
                    Set<String> otherGuids = new HashSet<>();
                    for (String guid : guids) {
                        if (triple.third.contains(guid)) {
                            backgroundGuids.add(guid);
                            continue;
                        }
                        otherGuids.add(guid);
                    }
                    return Pair.create(backgroundGuids, otherGuids);
                }))
                .flatMapObservable(pair -> ApplyEffectUtility.queryBackgroundMetadataObservable(pair.first)
                        .mergeWith(FeatureTypeRegistry.queryMetadata(pair.second, 0,
                                new FeatureTypeRegistry.QueryOptions.Builder()
                                        .priority(NetworkTaskManager.TaskPriority.NORMAL)
                                        .useCache(false)
                                        .forceUpdate(false)
                                        .fallbackEnabled(false)
                                        .build())
                                .flattenAsObservable(result -> {
                                    // A failed makeup metadata query gives no records, so those
                                    // GUIDs are missing from the result instead of failing the
                                    // call.
                                    if (result.isSuccess()) {
                                        return (Iterable<SkuRecord>) result.getValue();
                                    }
                                    return new ArrayList<SkuRecord>();
                                })))
                .map(skuRecord -> {
                    String originalGuid = skuGuidToOriginalGuid.get(skuRecord.skuGUID);
                    Objects.requireNonNull(originalGuid);
                    MakeupItemStatus status;
                    switch (SkuRecord.Status.fromCode(skuRecord.statusCode)) {
                        case NOT_FOUND:
                            status = MakeupItemStatus.NOT_FOUND;
                            break;
                        case NOT_SUPPORT:
                            status = MakeupItemStatus.NOT_SUPPORTED;
                            break;
                        default: {
                            Optional<Sku> sku = SkuDao.findByGuid(YMKDatabase.getReadableDb(), skuRecord.skuGUID);
                            // Example: local lastModified 200 against server 150 gives UPDATED; a
                            // SKU not stored locally, or stored with 100, gives OUTDATED.
                            status = sku.isPresent() && sku.get().getLastModified() >= skuRecord.lastModified ? MakeupItemStatus.UPDATED
                                    : MakeupItemStatus.OUTDATED;
                            break;
                        }
                    }
                    statuses.put(originalGuid, status);
                    return originalGuid;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.info(TAG, "[checkNeedToUpdateWithGuids] succeed. statusMap.size=" + statuses.size());
                    proxy.onSuccess(statuses);
                }, throwable -> {
                    Log.error(TAG, "[checkNeedToUpdateWithGuids] failed", throwable);
                    proxy.onFailure(throwable);
                });
        disposables.add(disposable);
    }

    /**
     * Fetches the sets in batches and gives each requested set a status. Missing on the server:
     * NOT_FOUND. Version outside 1.0 to the supported version: NOT_SUPPORTED. No local copy, or an
     * older one: OUTDATED. A set that is current locally then has its SKUs checked against fresh
     * metadata; it is UPDATED only when every SKU is found, OK, and no newer than its local copy.
     */
    public final void checkNeedToUpdateWithSkuSetGuids(final List<String> skuSetGUIDs, final CheckNeedToUpdateWithGuidsCallback callback) {
        Objects.requireNonNull(skuSetGUIDs, "skuSetGUIDs can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final CheckNeedToUpdateWithGuidsCallback proxy = Proxies.newProxy(CheckNeedToUpdateWithGuidsCallback.class, callback);
        Log.info(TAG, "[checkNeedToUpdateWithSkuSetGuids] start, size=" + skuSetGUIDs.size());

        final ImmutableList<String> specifySkuSetGuids = ImmutableList.copyOf(skuSetGUIDs);
        final ConcurrentHashMap<String, MakeupItemStatus> statuses = new ConcurrentHashMap<>();
        final ConcurrentHashMap<String, SkuRecord> skuRecords = new ConcurrentHashMap<>();

        // buffer(30) keeps each request to at most 30 GUIDs and concatMap sends the batches one at
        // a time; e.g. 65 GUIDs give requests of 30, 30 and 5.
        final Disposable disposable = Observable.fromIterable(specifySkuSetGuids)
                .buffer(30)
                .concatMap(guids -> new NetworkCache.SkuSetRequest(guids).execute()
                        .map(TaskResponse::getResult)
                        .toObservable()
                        .flatMapIterable(Functions.identity()))
                .collectInto(new ConcurrentHashMap<String, TaskResponse.SkuSet>(), (map, skuSet) -> map.put(skuSet.skuSetId, skuSet))
                .flatMap(skuSets -> {
                    // SKU GUIDs of the SKU sets that are up to date locally; their SKUs still need a check.
                    Set<String> skuGuids = Sets.newHashSet();
                    return Observable.fromIterable(specifySkuSetGuids)
                            .filter(skuSetGuid -> {
                                TaskResponse.SkuSet skuSet = skuSets.get(skuSetGuid);
                                MakeupItemStatus status;
                                if (skuSet == null) {
                                    status = MakeupItemStatus.NOT_FOUND;
                                } else {
                                    float version = TemplateConsts.parseFloat(skuSet.makeupVersion);
                                    // Example with supported version 3: makeup version 2.5 passes,
                                    // while 0.5 or 3.5 gives NOT_SUPPORTED.
                                    if (!(version > SkuBeautyMode.FeatureType.getSupportedVersion(skuSet.type)) && !(version < 1.0F)) {
                                        Optional<SkuSet> localSkuSet = TemplateConverter.SkuSetDao.getByGuid(skuSetGuid);
                                        if (localSkuSet.isPresent() && skuSet.lastModified <= localSkuSet.get().getLastModified()) {
                                            // Sets that pass collect all their SKU GUIDs into one
                                            // set, so the next step needs a single metadata query.
                                            skuGuids.addAll(Lists.transform(skuSet.getItems(), item -> item.skuGuid));
                                            return true;
                                        }
                                        status = MakeupItemStatus.OUTDATED;
                                    } else {
                                        status = MakeupItemStatus.NOT_SUPPORTED;
                                    }
                                }
                                statuses.put(skuSetGuid, status);
                                return false;
                            })
                            .toList()
                            .flatMap(checkedSkuSetGuids -> {
                                // With no SKUs to check there is no network call, and the passing
                                // sets are returned unchanged.
                                if (skuGuids.isEmpty()) {
                                    return Single.just(checkedSkuSetGuids);
                                }
                                return FeatureTypeRegistry.queryMetadata(skuGuids, 0,
                                        new FeatureTypeRegistry.QueryOptions.Builder()
                                                .priority(NetworkTaskManager.TaskPriority.NORMAL)
                                                .useCache(false)
                                                .forceUpdate(false)
                                                .fallbackEnabled(false)
                                                .build())
                                        .flattenAsObservable(result -> {
                                            if (result.isSuccess()) {
                                                return (Iterable<SkuRecord>) result.getValue();
                                            }
                                            return Collections.<SkuRecord>emptyList();
                                        })
                                        .collectInto(skuRecords, ApplyEffectUtility::putSkuRecord)
                                        .flatMapObservable(records -> Observable.fromIterable(checkedSkuSetGuids))
                                        .map(skuSetGuid -> {
                                            TaskResponse.SkuSet skuSet = skuSets.get(skuSetGuid);
                                            boolean outdated = false;
                                            boolean notFound = false;
                                            for (TaskResponse.SkuSetItem item : skuSet.getItems()) {
                                                SkuRecord skuRecord = skuRecords.get(item.skuGuid);
                                                // A SKU without a record or with a non-OK status
                                                // marks the whole set OUTDATED, like a SKU that is
                                                // older locally.
                                                if (skuRecord == null || SkuRecord.Status.fromCode(skuRecord.statusCode) != SkuRecord.Status.OK) {
                                                    Log.warn(TAG, "[checkNeedToUpdateWithSkuSetGuids] SKU id=" + item.skuGuid + " not found in SKU set id=" + skuSet.skuSetId);
                                                    notFound = true;
                                                    continue;
                                                }
                                                Optional<Sku> sku = SkuDao.findByGuid(YMKDatabase.getReadableDb(), item.skuGuid);
                                                if (sku.isPresent() && sku.get().getLastModified() >= skuRecord.lastModified) {
                                                    continue;
                                                }
                                                Log.info(TAG, "[checkNeedToUpdateWithSkuSetGuids] SKU id=" + item.skuGuid + " not found in SKU set id=" + skuSet.skuSetId);
                                                outdated = true;
                                            }
                                            statuses.put(skuSetGuid, !outdated && !notFound ? MakeupItemStatus.UPDATED : MakeupItemStatus.OUTDATED);
                                            return skuSetGuid;
                                        })
                                        .toList();
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.info(TAG, "[checkNeedToUpdateWithSkuSetGuids] succeed. statusMap.size=" + statuses.size());
                    proxy.onSuccess(statuses);
                }, throwable -> {
                    Log.error(TAG, "[checkNeedToUpdateWithSkuSetGuids] failed", throwable);
                    proxy.onFailure(throwable);
                });

        disposables.add(disposable);
    }

    /**
     * onCleared runs only if the wipe completes; a failure is just logged at debug level and the
     * callback is not called.
     */
    public final void clearAll(final ClearCallback callback) {
        Objects.requireNonNull(callback, "clearCallback can't be null");
        final ClearCallback proxy = Proxies.newProxy(ClearCallback.class, callback);
        Log.info(TAG, "[clearAll] start");

        final Disposable disposable = clearAllCompletable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(proxy::onCleared)
                .subscribe(() -> Log.info(TAG, "clearAll ended."), throwable -> Log.debug(TAG, "clearAll failed.", throwable));
        disposables.add(disposable);
    }

    /**
     * Deletes one GUID after another on io; the first failure stops the rest. doAfterTerminate
     * makes onComplete run after either success or failure.
     */
    public final void deleteProducts(final List<String> productGuids, final DeleteProductsCallback callback) {
        Objects.requireNonNull(productGuids, "productGUIDs can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final DeleteProductsCallback proxy = Proxies.newProxy(DeleteProductsCallback.class, callback);
        Log.info(TAG, "[deleteProducts] start, size=" + productGuids.size());

        final Disposable disposable = Observable
                .fromIterable(productGuids)
                .subscribeOn(Schedulers.io())
                .map(productGuid -> {
                    CacheCleaner.deleteById(productGuid, true);
                    return productGuid;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(proxy::onComplete)
                .subscribe(deletedGuids -> Log.info(TAG, "[deleteProducts] completed."),
                        throwable -> Log.error(TAG, "[deleteProducts] failed.", throwable));
        disposables.add(disposable);
    }

    /**
     * Every set is deleted in one transaction; onComplete runs whether the deletion succeeded or
     * not.
     */
    public final void deleteSkuSets(final List<String> skuSetGUIDs, final DeleteSkuSetsCallback callback) {
        Objects.requireNonNull(skuSetGUIDs, "skuSetGUIDs can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final DeleteSkuSetsCallback proxy = Proxies.newProxy(DeleteSkuSetsCallback.class, callback);
        Log.info(TAG, "[deleteSkuSets] start, size=" + skuSetGUIDs.size());

        final Disposable disposable = Single
                .fromCallable(() -> {
                    SQLiteDatabase database = YMKDatabase.getWritableDb();
                    DBUtility.runInTransaction(database, () -> {
                        for (String skuSetGuid : skuSetGUIDs) {
                            TemplateConverter.SkuSetDao.deleteAllSkuSetById(database, skuSetGuid);
                        }
                    });
                    return skuSetGUIDs;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(proxy::onComplete)
                .subscribe(deletedGuids -> Log.info(TAG, "[deleteSkuSets] completed."),
                        throwable -> Log.error(TAG, "[deleteSkuSets] failed.", throwable));
        disposables.add(disposable);
    }

    /**
     * Downloads the given products and reports results and errors per caller GUID. Unmapped GUIDs
     * fail at once, and the rest run in sequential batches of 30. In each batch, SKUs already
     * stored locally are reported without downloading; the others get metadata, downloads, then
     * flushToDb before their ProductInfos are built. Product masks for the feature types obtained
     * are synced last, ignoring mask errors. Progress is the done count over the number of unique
     * GUIDs.
     */
    public final Cancelable downloadProducts(final List<String> productGuids, final DownloadProductsCallback callback) {
        Objects.requireNonNull(productGuids, "productGUIDs can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final DownloadProductsCallback proxy = Proxies.newProxy(DownloadProductsCallback.class, callback);
        Log.info(TAG, "[downloadProducts] start, size=" + productGuids.size());

        if (productGuids.isEmpty()) {
            Log.info(TAG, "[downloadProducts] product GUID list is empty.");
            // Posted rather than called inline, so the empty case also completes asynchronously,
            // with the no-op cancelable.
            PfCommons.post(() -> proxy.onComplete(Collections.emptyMap(), Collections.emptyMap()));
            return DownloadTaskCancelable.NOP_INSTANCE;
        } else {
            DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadProducts");
            cancelOnReleased(cancelable);
            boolean productMapping = PerfectLib.configuration.mappingMode;
            ProgressCallback progressCallback = callback::progress;
            Objects.requireNonNull(progressCallback, "progressCallback can't be null");
            Log.info(TAG, "[downloadProductsInternal] start. skuGUIDs=" + productGuids);
            Log.info(TAG, "[downloadProductsByProtocol] start");
            // Example: [A, B, A] gives size 2, so each finished GUID moves progress by 0.5.
            Set<String> uniqueGuids = new HashSet<>(productGuids);
            Log.info(TAG, "[downloadProductsByProtocol] skuGUIDs size=" + productGuids.size() + ", after filter duplicate element size=" + uniqueGuids.size());
            ConcurrentHashMap<String, ProductInfo> productInfos = new ConcurrentHashMap<>();
            ConcurrentHashMap<String, Throwable> failures = new ConcurrentHashMap<>();
            int size = uniqueGuids.size();
            AtomicInteger doneCount = new AtomicInteger();
            PfCommons.post(() -> progressCallback.onProgress((double) doneCount.get() / size));
            Disposable disposable = mapGuidsToPairs(Lists.newArrayList(uniqueGuids), productMapping)
                    .subscribeOn(Schedulers.io())
                    .collectInto(new ConcurrentHashMap<String, String>(), (map, pair) -> map.put(pair.first, pair.second))
                    .map(guidToSkuGuid -> {
                        boolean hasUnmapped = false;
                        for (String guid : uniqueGuids) {
                            // Unmapped GUIDs count as done so progress can still reach 1.0.
                            if (!guidToSkuGuid.containsKey(guid)) {
                                doneCount.incrementAndGet();
                                failures.put(guid, new ProductMappingFailedException("Can't map GUID=" + guid));
                                hasUnmapped = true;
                            }
                        }
                        if (hasUnmapped) {
                            PfCommons.post(() -> progressCallback.onProgress((double) doneCount.get() / size));
                        }
                        return guidToSkuGuid.entrySet();
                    })
                    .flattenAsObservable(Functions.identity())
                    .buffer(30)
                    .concatMap(entries -> {
                        // Reverse map for this batch only, used to report each SKU under the
                        // caller's GUID.
                        Map<String, String> skuGuidToGuid = new ConcurrentHashMap<>();
                        for (Map.Entry<String, String> entry : entries) {
                            skuGuidToGuid.put(entry.getValue(), entry.getKey());
                        }
                        // SKUs that are already in the local database are reported without downloading.
                        Set<String> localSkuGuids = Observable.fromIterable(entries).map(Map.Entry::getValue).toList()
                                .map(skuGuids -> {
                                    List<Sku> skus = SkuDao.getByGuids(YMKDatabase.getReadableDb(), skuGuids, false);
                                    ImmutableSet.Builder<String> builder = ImmutableSet.builder();
                                    for (Sku sku : skus) {
                                        BeautyMode beautyMode = SkuTemplateUtils.parseBeautyMode(sku.getFeatureType());
                                        String guid = Objects.requireNonNull(skuGuidToGuid.get(sku.getGuid()));
                                        productInfos.put(guid, createProductInfo(beautyMode, guid, sku, productMapping));
                                        builder.add(sku.getGuid());
                                    }
                                    return builder.build();
                                }).blockingGet();
                        ImmutableList<Map.Entry<String, String>> toDownload = FluentIterable.from(entries).filter(entry -> !localSkuGuids.contains(entry.getValue())).toList();
                        List<String> toDownloadSkuGuids = FluentIterable.from(toDownload).transform(Map.Entry::getValue).toList();
                        // Example: a batch of 30 with 12 SKUs already stored gives localCount 12,
                        // and only 18 go on to download.
                        int localCount = entries.size() - toDownloadSkuGuids.size();
                        if (localCount > 0) {
                            doneCount.addAndGet(localCount);
                            PfCommons.post(() -> progressCallback.onProgress((double) doneCount.get() / size));
                        }
                        if (toDownloadSkuGuids.isEmpty()) {
                            return Observable.empty();
                        }
                        // Creating ProductInfos is deferred until protocol.flushToDb() has written the
                        // downloaded SKUs. That way createProductInfo reads the saved rows;
                        // running these earlier could build infos from rows that are not there
                        // yet.
                        ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
                        // Snapshot taken before any download in this batch, so a failed flush can
                        // set progress to exactly this batch finished without counting its SKUs
                        // twice.
                        int doneBeforeDownload = doneCount.get();
                        return queryBackgroundSkuTree()
                                .flatMap(triple -> {
                                    Set<String> backgroundGuids = new HashSet<>();
                                    Set<String> makeupGuids = new HashSet<>();
                                    for (String skuGuid : toDownloadSkuGuids) {
                                        if (triple.third.contains(skuGuid)) {
                                            backgroundGuids.add(skuGuid);
                                            continue;
                                        }
                                        makeupGuids.add(skuGuid);
                                    }
                                    // Empty groups skip their request and use an empty map; the
                                    // two maps are merged, so the code below looks each SKU up
                                    // without caring which group it came from.
                                    return Single.zip(makeupGuids.isEmpty() ? Single.just(new HashMap<>()) : ApplyEffectUtility.queryMetadataMap(makeupGuids, 0),
                                            backgroundGuids.isEmpty() ? Single.just(new HashMap<>()) : ApplyEffectUtility.queryBackgroundMetadataMap(backgroundGuids),
                                            (makeupMetadata, backgroundMetadata) -> {
                                                Map merged = new ConcurrentHashMap<>();
                                                merged.putAll(makeupMetadata);
                                                merged.putAll(backgroundMetadata);
                                                return merged;
                                            });
                                })
                                .onErrorReturn(throwable -> {
                                    Log.error(TAG, "Get SKU metadata failed. skuIds=" + toDownloadSkuGuids, throwable);
                                    return Collections.emptyMap();
                                })
                                .map(metadataMap -> {
                                    cancelable.checkNotCanceled();
                                    ImmutableList.Builder<SkuRecord> builder = ImmutableList.builder();
                                    boolean hasMissing = false;
                                    for (String skuGuid : toDownloadSkuGuids) {
                                        SkuRecord skuRecord = (SkuRecord) metadataMap.get(skuGuid);
                                        if (skuRecord == null) {
                                            String originalGuid = Objects.requireNonNull(skuGuidToGuid.get(skuGuid));
                                            Log.warn(TAG, "No SKU metadata. original GUID=" + originalGuid + ", SKU GUID=" + skuGuid);
                                            failures.put(originalGuid, new SkuNotFoundException("Can't find original GUID=" + originalGuid + ", SKU GUID=" + skuGuid));
                                            doneCount.incrementAndGet();
                                            hasMissing = true;
                                            continue;
                                        }
                                        builder.add(skuRecord);
                                    }
                                    if (hasMissing) {
                                        PfCommons.post(() -> progressCallback.onProgress((double) doneCount.get() / size));
                                    }
                                    List<SkuRecord> records = builder.build();
                                    // With no usable records this batch has nothing to download
                                    // and ends with an empty result.
                                    if (records.isEmpty()) {
                                        return Optional.absent();
                                    }
                                    try {
                                        // A parse failure is logged, and the batch downloads
                                        // nothing.
                                        return Optional.of(SkuDataForProtocol.create(records, imageSource));
                                    } catch (Throwable e) {
                                        Log.error(TAG, "Parse template from metadata failed. skuIds="
                                                + String.valueOf(FluentIterable.from(records).transform(item -> item.skuGUID)), e);
                                        return Optional.absent();
                                    }
                                })
                                .flatMap(optional -> {
                                    if (optional.isPresent()) {
                                        SkuDataForProtocol protocol = (SkuDataForProtocol) optional.get();
                                        cancelable.checkNotCanceled();
                                        // SKUs that need no component are counted as done at once,
                                        // but their ProductInfo waits in the queue until the
                                        // flush.
                                        List<String> skuIdsWithoutComponent = protocol.findSkuIdsWithoutComponents();
                                        for (String skuGuid : skuIdsWithoutComponent) {
                                            SkuRecord skuRecord = protocol.getSku(skuGuid);
                                            BeautyMode beautyMode = SkuTemplateUtils.parseBeautyMode(skuRecord.type);
                                            String originalGuid = Objects.requireNonNull(skuGuidToGuid.get(skuGuid));
                                            Log.info(TAG, "SKU no needs to download IDC. original GUID=" + originalGuid + ", SKU GUID=" + skuGuid);
                                            doneCount.incrementAndGet();
                                            queue.add(() -> productInfos.put(originalGuid, createProductInfo(beautyMode, originalGuid, skuRecord.toEntity(), productMapping)));
                                        }
                                        if (!skuIdsWithoutComponent.isEmpty()) {
                                            PfCommons.post(() -> progressCallback.onProgress((double) doneCount.get() / size));
                                            Log.info(TAG, "SkuIdsWithoutDownloadComponent=" + skuIdsWithoutComponent);
                                        }
                                        return Observable.fromIterable(protocol.components)
                                                .flatMapSingle(component -> Single.fromCallable(() -> {
                                                            cancelable.checkNotCanceled();
                                                            Log.info(TAG, "Start download component=" + component.getId());
                                                            return MoreFutures.getUnchecked(component.download("", NetworkTaskManager.TaskPriority.LOW, cancelable)
                                                                    .doOnComplete(() -> Log.info(TAG, "Download success " + component.getType() + " component=" + component.getId()))
                                                                    .doOnError(error -> Log.error(TAG, "Download failed " + component.getType() + " component=" + component.getId(), error))
                                                                    .toSingleDefault(component.getId())
                                                                    .toFuture());
                                                        })
                                                        .subscribeOn(FileDownloader.downloadScheduler)
                                                        .doOnSuccess(downloadedGuid -> {
                                                            cancelable.checkNotCanceled();
                                                            // After this component succeeds, the protocol
                                                            // returns the SKUs to report as succeeded; their
                                                            // ProductInfos are also queued until the flush.
                                                            List<String> succeededSkuGuids = protocol.releaseComponentSkus(component);
                                                            for (String skuGuid : succeededSkuGuids) {
                                                                SkuRecord skuRecord = protocol.getSku(skuGuid);
                                                                BeautyMode beautyMode = SkuTemplateUtils.parseBeautyMode(skuRecord.type);
                                                                String originalGuid = Objects.requireNonNull(skuGuidToGuid.get(skuGuid));
                                                                Log.info(TAG, "Download SKU success cause by " + component.getType() + ". original GUID=" + originalGuid + ", SKU GUID=" + skuGuid);
                                                                doneCount.incrementAndGet();
                                                                queue.add(() -> productInfos.put(originalGuid, createProductInfo(beautyMode, originalGuid, skuRecord.toEntity(), productMapping)));
                                                            }
                                                            if (!succeededSkuGuids.isEmpty()) {
                                                                PfCommons.post(() -> progressCallback.onProgress((double) doneCount.get() / size));
                                                            }
                                                        })
                                                        .onErrorReturn(throwable -> {
                                                            cancelable.checkNotCanceled();
                                                            Log.error(TAG, "Download IDC failed. GUID=" + component.getId(), throwable);
                                                            // A failed component is removed along with the SKUs
                                                            // that depend on it, and the error is swallowed by
                                                            // returning an empty string so other components keep
                                                            // downloading.
                                                            List<String> failedSkuGuids = protocol.removeComponent(component);
                                                            for (String skuGuid : failedSkuGuids) {
                                                                String originalGuid = Objects.requireNonNull(skuGuidToGuid.get(skuGuid));
                                                                Log.warn(TAG, "Download SKU failed cause by " + component.getType() + ". original GUID=" + originalGuid + ", SKU GUID=" + skuGuid);
                                                                doneCount.incrementAndGet();
                                                                failures.put(originalGuid, throwable);
                                                            }
                                                            if (!failedSkuGuids.isEmpty()) {
                                                                PfCommons.post(() -> progressCallback.onProgress((double) doneCount.get() / size));
                                                            }
                                                            return "";
                                                        }))
                                                .toList()
                                                .doOnSuccess(results -> {
                                                    cancelable.checkNotCanceled();
                                                    // The flush must come before the queue drains,
                                                    // because createProductInfo reads the SKU items from
                                                    // the database.
                                                    protocol.flushToDb();
                                                    QueueRunner.drain(queue);
                                                })
                                                .onErrorReturn(throwable -> {
                                                    // A failure in the flush, the drain, or the
                                                    // cancellation check fails every SKU of this batch,
                                                    // including ones already counted.
                                                    for (Map.Entry<String, String> entry : toDownload) {
                                                        Log.error(TAG, "Download SKU by GUID failed (insert DB). original GUID=" + entry.getKey() + ", SKU GUID=" + entry.getValue(), throwable);
                                                        failures.put(entry.getKey(), throwable);
                                                    }
                                                    // Example: 30 done before, 20 to download, 5 counted
                                                    // before the flush failed: doneCount becomes 50, not
                                                    // 55.
                                                    doneCount.set(doneBeforeDownload + toDownload.size());
                                                    PfCommons.post(() -> progressCallback.onProgress((double) doneCount.get() / size));
                                                    return Collections.emptyList();
                                                });
                                    }
                                    return Single.just(Collections.emptyList());
                                })
                                .toObservable()
                                .observeOn(Schedulers.io());
                    })
                    .toList()
                    .map(results -> Pair.create(productInfos, failures))
                    .onErrorReturn(throwable -> {
                        Log.error(TAG, "[downloadProductsByProtocol] failed.", throwable);
                        return Pair.create(productInfos, failures);
                    })
                    .flatMap(pair -> {
                        // Only feature types of products actually obtained are synced; with none,
                        // an empty list is passed on.
                        Set<String> featureTypes = new HashSet<>();
                        for (ProductInfo productInfo : pair.first.values()) {
                            featureTypes.add(productInfo.beautyMode.getFeatureType().toString());
                        }
                        Log.info(TAG, "[downloadProductsInternal] sync product mask start. featureTypes=" + featureTypes);
                        return ProductMaskHelper.syncServerForTypes(new ArrayList<>(featureTypes))
                                .doOnComplete(() -> Log.info(TAG, "[downloadProductsInternal] sync product mask end"))
                                .doOnError(throwable -> Log.error(TAG, "[downloadProductsInternal] sync product mask failed", throwable))
                                .onErrorComplete()
                                .andThen(Single.just(pair));
                    })
                    .doFinally(() -> Log.info(TAG, "[downloadProductsInternal] end"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pair -> {
                        Log.info(TAG, "[downloadProducts] onSuccess");
                        proxy.onComplete(pair.first, pair.second);
                    }, throwable -> Log.error(TAG, "[downloadProducts] failed", throwable));
            disposables.add(disposable);
            return cancelable;
        }
    }

    /**
     * Queries the requested sets from the server. Missing sets fail with SkuSetNotFoundException,
     * empty ones with ContentIssueException. A set that is current locally has each SKU refreshed
     * with UPDATE_FIRST; otherwise the whole set is downloaded. Afterwards the set's items are
     * reloaded from the database to build a SkuSetInfo. doAfterTerminate calls onComplete with the
     * collected maps even when the server query itself fails.
     */
    public final Cancelable downloadSkuSets(final List<String> skuSetGUIDs, final DownloadSkuSetsCallback callback) {
        Objects.requireNonNull(skuSetGUIDs, "skuSetGUIDs can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final DownloadSkuSetsCallback proxy = Proxies.newProxy(DownloadSkuSetsCallback.class, callback);
        Log.info(TAG, "[downloadSkuSets] start, size=" + skuSetGUIDs.size());

        if (skuSetGUIDs.isEmpty()) {
            Log.info(TAG, "[downloadSkuSets] SKU set GUID list is empty.");
            PfCommons.post(() -> proxy.onComplete(Collections.emptyMap(), Collections.emptyMap()));
            return DownloadTaskCancelable.NOP_INSTANCE;
        } else {
            final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadSkuSets");
            cancelOnReleased(cancelable);
            final boolean productMapping = PerfectLib.configuration.mappingMode;
            final ConcurrentHashMap<String, SkuSetInfo> skuSetInfos = new ConcurrentHashMap<>();
            final ConcurrentHashMap<String, Throwable> failures = new ConcurrentHashMap<>();
            // Counts every requested GUID, duplicates included, so each failure or result adds
            // 1/size to progress.
            final int size = skuSetGUIDs.size();
            final AtomicInteger doneCount = new AtomicInteger();
            final Disposable disposable = SkuSetUnit.query(skuSetGUIDs)
                    .subscribeOn(Schedulers.io())
                    .flatMapIterable(TaskResponse::getResult)
                    .collectInto(new ConcurrentHashMap<String, TaskResponse.SkuSet>(), (map, skuSet) -> map.put(skuSet.skuSetId, skuSet))
                    .flatMapObservable(skuSets -> Observable.fromIterable(skuSetGUIDs)
                            .filter(skuSetGuid -> {
                                TaskResponse.SkuSet skuSet = skuSets.get(skuSetGuid);
                                if (skuSet == null) {
                                    Log.warn(TAG, "[downloadSkuSets] sku set not found, id=" + skuSetGuid);
                                    failures.put(skuSetGuid, new SkuSetNotFoundException("Can't find SKU set GUID=" + skuSetGuid));
                                    PfCommons.post(() -> callback.progress((double) doneCount.incrementAndGet() / size));
                                    return false;
                                }
                                if (skuSet.getItems().isEmpty()) {
                                    failures.put(skuSetGuid, new ContentIssueException("SKU set item is empty."));
                                    PfCommons.post(() -> callback.progress((double) doneCount.incrementAndGet() / size));
                                    return false;
                                }
                                return true;
                            })
                            .flatMapSingle(skuSetGuid -> {
                                TaskResponse.SkuSet skuSet = Objects.requireNonNull(skuSets.get(skuSetGuid));
                                Optional<SkuSet> localSkuSet = TemplateConverter.SkuSetDao.getByGuid(skuSetGuid);
                                // Example: a server lastModified of 100 against a local 100
                                // refreshes SKUs one by one; against a local 90 the whole set is
                                // downloaded again.
                                return (localSkuSet.isPresent() && skuSet.lastModified <= localSkuSet.get().getLastModified()
                                        ? Observable.fromIterable(skuSet.getItems())
                                                .map(item -> item.skuGuid)
                                                .flatMapSingle(skuGuid -> ApplyEffectUtility.useSkuByCacheStrategy(skuGuid, DownloadCacheStrategy.UPDATE_FIRST, imageSource,
                                                        cancelable, NetworkTaskManager.TaskPriority.LOW, null))
                                                .toList()
                                        : ApplyEffectUtility.downloadSkuSets(Collections.singletonList(skuSetGuid), DownloadCacheStrategy.UPDATE_FIRST,
                                                imageSource, cancelable, NetworkTaskManager.TaskPriority.LOW, false))
                                        .doOnSuccess(results -> {
                                            try {
                                                Optional<SkuSet> downloadedSkuSet = TemplateConverter.SkuSetDao.getByGuid(skuSetGuid);
                                                // get() throws when the set did not end up in the
                                                // database; the catch below records that as this
                                                // set's failure.
                                                List<SkuSetItemInfo> itemInfos = SkuSetInfo.loadItems(downloadedSkuSet.get().getGuid(), productMapping);
                                                if (itemInfos.isEmpty()) {
                                                    failures.put(downloadedSkuSet.get().getGuid(), new ContentIssueException("SKU set item info is empty."));
                                                } else {
                                                    skuSetInfos.put(skuSetGuid, new SkuSetInfo(downloadedSkuSet.get(), itemInfos));
                                                }
                                            } catch (Throwable e) {
                                                Log.error(TAG, "[downloadSkuSets] get downloaded SkuSetInfo failed", e);
                                                failures.put(skuSetGuid, e);
                                            }
                                            PfCommons.post(() -> callback.progress((double) doneCount.incrementAndGet() / size));
                                        })
                                        .onErrorReturn(throwable -> {
                                            Log.error(TAG, "[downloadSkuSets] get downloaded SkuSetInfo failed, skuSetId=" + skuSetGuid, throwable);
                                            failures.put(skuSetGuid, throwable);
                                            PfCommons.post(() -> callback.progress((double) doneCount.incrementAndGet() / size));
                                            return Collections.emptyList();
                                        });
                            }))
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> proxy.onComplete(skuSetInfos, failures))
                    .subscribe(results -> Log.info(TAG, "[downloadSkuSets] succeed."),
                            throwable -> Log.error(TAG, "[downloadSkuSets] failed.", throwable));
            disposables.add(disposable);
            // Progress 0.0 is posted after the chain has been subscribed; later progress steps
            // divide the done count by size.
            PfCommons.post(() -> callback.progress(0.0));
            return cancelable;
        }
    }
}
