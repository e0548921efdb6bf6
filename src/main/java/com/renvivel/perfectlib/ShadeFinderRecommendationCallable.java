/*
 * Builds an RxJava chain that ranks the stored foundation SKUs against one skin tone, and
 * subscribes to it straight away. SKUs for the mode's feature type are read on the io scheduler
 * and turned into product infos by the SkuHandler effect transformer. They are flattened into
 * per-SKU entries with an L*a*b* color and optional WCLD neighbors, then narrowed to the SKUs the
 * cached shade finder info enables. The native finder then matches and orders them, and best-match
 * sets with neighbors follow. The result or any error reaches the callback on the main thread, and
 * call() returns the subscription's Disposable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ShadeFinderRecommendationHandler.ShadeFinderSingleton;
import com.renvivel.perfectlib.ShadeFinderRecommendationHandler.SkuData;
import com.renvivel.perfectlib.exceptions.NoShadeFinderProductException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.ColorLab32f;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.rh.database.ymk.conditionalinfo.ConditionalInfo;
import com.renvivel.perfectlib.rh.database.ymk.conditionalinfo.ConditionalInfoDao;
import com.renvivel.perfectlib.rh.database.ymk.conditionalinfo.WcldInfo;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.shadefinder.ShadeFinderInfoResponse;
import com.renvivel.perfectlib.rh.utility.networkcache.ShadeFinderInfoCache;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKGetRecommendationEvent;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.collect.Maps;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the inputs for one recommendation request; create() stores them as given, and nothing runs
 * until call().
 */
final class ShadeFinderRecommendationCallable implements Callable {
    private final BeautyMode mode;
    private final PerfectEffect effect;
    /**
     * Passed to the effect transformer and to neighbor lookup. In neighbor lookup, true means the
     * product id comes from product mapping; false means the SKU guid serves as the product id.
     */
    private final boolean useProductMapping;
    /**
     * Untyped here, but call() reads it as an AtomicReference of SkuHandler.ListStatus; it is only
     * handed to the effect transformer.
     */
    private final AtomicReference reference;
    private final ShadeFinderData data;
    /**
     * Two thresholds: bestMatchDeltaE ends the best-match list, and neighborDeltaE limits the
     * neighbors Venus finds.
     */
    private final ShadeFinderDeltaE deltaE;
    private final RecommendationHandler.GetRecommendedResultCallback callback;

    private ShadeFinderRecommendationCallable(BeautyMode mode, PerfectEffect effect, boolean useProductMapping, AtomicReference reference, ShadeFinderData data, ShadeFinderDeltaE deltaE, RecommendationHandler.GetRecommendedResultCallback callback) {
        this.mode = mode;
        this.effect = effect;
        this.useProductMapping = useProductMapping;
        this.reference = reference;
        this.data = data;
        this.deltaE = deltaE;
        this.callback = callback;
    }

    public static ShadeFinderRecommendationCallable create(BeautyMode mode, PerfectEffect effect, boolean useProductMapping, AtomicReference reference, ShadeFinderData data, ShadeFinderDeltaE deltaE, RecommendationHandler.GetRecommendedResultCallback callback) {
        return new ShadeFinderRecommendationCallable(mode, effect, useProductMapping, reference, data, deltaE, callback);
    }

    @Override
    public final Object call() {
        final BeautyMode mode = this.mode;
        final PerfectEffect effect = this.effect;
        final boolean useProductMapping = this.useProductMapping;
        // Unchecked cast to the typed reference the effect transformer takes.
        final AtomicReference<SkuHandler.ListStatus> reference = this.reference;
        final ShadeFinderData data = this.data;
        final ShadeFinderDeltaE deltaE = this.deltaE;
        final RecommendationHandler.GetRecommendedResultCallback callback = this.callback;
        // The Single subscribes on the io scheduler for the database read. observeOn(single) then
        // moves every later stage, up to the final observeOn, onto RxJava's one shared
        // single-thread scheduler, off the main thread.
        return Single.fromCallable(() -> SkuDao.getByFeatureType(YMKDatabase.getReadableDb(), mode.getFeatureType().toString(), false, ItemSubType.NONE))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .compose(SkuHandler.getInstance().createEffectTransformer(effect, useProductMapping, reference))
                .map(productInfos -> {
                    Log.i("ShadeFinderRecommendationHandler", "[flattenSkuItems] Flatten all items. productInfos#size()=" + productInfos.size());
                    // Fails the chain at once when the transformer yields no products; the
                    // exception travels down to callback.onFailure.
                    if (productInfos.isEmpty()) {
                        throw new NoShadeFinderProductException("productInfos is empty.");
                    }

                    // Fetches the ConditionalInfo rows for all product ids in one query and
                    // indexes them by guid. Guava's uniqueIndex throws IllegalArgumentException on
                    // a duplicate guid, which fails the whole request. blockingGet waits on the
                    // current single-scheduler thread.
                    final Map<String, ConditionalInfo> conditionalInfoMap = Observable.fromIterable(productInfos)
                            .map(productInfo -> productInfo.skuId)
                            .toList()
                            .map(productGuids -> Maps.uniqueIndex(
                                    ConditionalInfoDao.INSTANCE.queryByGuids(YMKDatabase.getReadableDb(), productGuids),
                                    conditionalInfo -> conditionalInfo.guid
                            ))
                            .blockingGet();

                    final List<SkuData> skuDatas = new ArrayList<>();
                    for (final ProductInfo productInfo : productInfos) {
                        final ConditionalInfo info = conditionalInfoMap.get(productInfo.skuId);
                        ConditionalInfo.Info labInfoContent;
                        ConditionalInfo.Info.ShadeFinder labShadeFinder;
                        // The L*a*b* table is found at
                        // info.shadeFinder.shadeFinderV4ItemGuidLabMapping. A missing row or any
                        // null link on that path leaves the whole product out, with a log line.
                        final Optional<Map<String, float[]>> labMappingOptional = (info != null && (labInfoContent = info.getInfo()) != null && (labShadeFinder = labInfoContent.shadeFinder) != null && labShadeFinder.shadeFinderV4ItemGuidLabMapping != null)
                                ? Optional.of(labShadeFinder.shadeFinderV4ItemGuidLabMapping)
                                : Optional.absent();
                        if (labMappingOptional.isPresent()) {
                            final Map<String, float[]> labMapping = labMappingOptional.get();
                            // Only SKUs in the product mask set are kept; any other SKU is logged
                            // and dropped, even when it has a color.
                            final Set<String> accessibleSkuGuids = SkuHandler.getProductMaskGuids(productInfo.skuId);
                            for (final SkuInfo skuInfo : productInfo.getSkus()) {
                                if (accessibleSkuGuids.contains(skuInfo.skuGuid)) {
                                    final float[] value = labMapping.get(skuInfo.skuGuid);
                                    if (value != null) {
                                        // Reads the first three floats as L*, a*, b*; a SKU with
                                        // no entry in the table is skipped.
                                        final ColorLab32f labColor = new ColorLab32f(value[0], value[1], value[2]);
                                        ConditionalInfo.Info wcldInfoContent;
                                        ConditionalInfo.Info.ShadeFinder wcldShadeFinder;
                                        Map<String, WcldInfo> wcldMapping;
                                        // Walks the same info to the WCLD table. A null here makes
                                        // the best-match step ask Venus for neighbors instead.
                                        final WcldInfo neighbors = (info != null && (wcldInfoContent = info.getInfo()) != null && (wcldShadeFinder = wcldInfoContent.shadeFinder) != null && (wcldMapping = wcldShadeFinder.shadeFinderV4ItemGuidWcldMapping) != null)
                                                ? wcldMapping.get(skuInfo.skuGuid)
                                                : null;
                                        skuDatas.add(new SkuData(productInfo, skuInfo, labColor, neighbors));
                                    } else {
                                        Log.i("ShadeFinderRecommendationHandler", "[flattenSkuItems] Skip SKU \"" + skuInfo.skuGuid + "\" since it has no L*a*b* color.");
                                    }
                                } else {
                                    Log.i("ShadeFinderRecommendationHandler", "[flattenSkuItems] Filter out SKU by product mask. productGuid=" + productInfo.skuId + ", skuGuid=" + skuInfo.skuGuid);
                                }
                            }
                        } else {
                            Log.i("ShadeFinderRecommendationHandler", "[flattenSkuItems] Skip product \"" + productInfo.skuId + "\" since it has no L*a*b* color.");
                        }
                    }
                    Log.i("ShadeFinderRecommendationHandler", "[flattenSkuItems] All items are flattened. skuDatas#size()=" + skuDatas.size());
                    // A non-empty product list can still flatten to nothing when no SKU has a
                    // color or passes the mask; that also fails the chain.
                    if (skuDatas.isEmpty()) {
                        throw new NoShadeFinderProductException("skuDatas is empty.");
                    }

                    return skuDatas;
                })
                .flatMap(skuDatas -> {
                    Log.i("ShadeFinderRecommendationHandler", "[filterSkuDatas] request enabled SKU item list");
                    return Single.fromCallable(() -> {
                        final ShadeFinderInfoResponse shadeFinderInfo;
                        try {
                            // Any failure of the cached shade finder info request is rethrown as
                            // NoShadeFinderProductException, with the cause kept.
                            shadeFinderInfo = new ShadeFinderInfoCache.Request().query().get();
                        } catch (final Throwable throwable) {
                            throw new NoShadeFinderProductException("Get shade finder info cache failed.", throwable);
                        }

                        // The enabled guids are copied into an ImmutableSet for the contains
                        // checks below. An empty set means no usable products, not "no filter".
                        final Set<String> itemGuids = ImmutableSet.copyOf(shadeFinderInfo.getResult().getV4ItemGuids());
                        Log.i("ShadeFinderRecommendationHandler", "[filterSkuDatas] enabled SKU items=" + itemGuids);

                        if (itemGuids.isEmpty()) {
                            throw new NoShadeFinderProductException("V4ItemGuids is empty.");
                        }

                        //
                        // start filter out data
                        //
                        Log.i("ShadeFinderRecommendationHandler", "[filterSkuDatas] Start filter out data. skuDatas#size()=" + skuDatas.size());
                        List<SkuData> newSkuDatas = new ArrayList<>();
                        // Keeps list order: entries A, B, C with only A and C enabled give [A, C].
                        // The result can be empty, which the next stage rejects.
                        for (SkuData skuData : skuDatas) {
                            if (itemGuids.contains(skuData.skuInfo.skuGuid)) {
                                newSkuDatas.add(skuData);

                            } else {
                                Log.i("ShadeFinderRecommendationHandler", "[filterSkuDatas] Skip item=\"" + skuData.skuInfo.skuGuid + "\" since it wasn't enabled.");
                                continue;
                            }

                        }

                        Log.i("ShadeFinderRecommendationHandler", "[filterSkuDatas] All data are filtered. newSkuDatas#size()=" + newSkuDatas.size());
                        return newSkuDatas;
                    });
                })
                .map(skuDatas -> {
                    if (skuDatas.isEmpty()) {
                        Log.i("ShadeFinderRecommendationHandler", "[sortSkuDatas] skuDatas is empty");
                        throw new NoShadeFinderProductException("skuDatas is empty.");
                    }
                    Log.i("ShadeFinderRecommendationHandler", "[sortSkuDatas] Collect color array for Venus. skuDatas#size()=" + skuDatas.size());
                    // Colors go to the native call in list index order, so index i of the color
                    // array and index i of the SkuData array name the same SKU.
                    final ColorLab32f[] itemInputLab32fs = new ColorLab32f[skuDatas.size()];

                    for (int i = 0; i < itemInputLab32fs.length; i++) {
                        itemInputLab32fs[i] = skuDatas.get(i).labColor;
                    }

                    // The customer's skin tone comes from the request data and is copied into the
                    // native color type.
                    final LabColorSpace colorSpace = data.getLabSkinTone();
                    final ColorLab32f customerLab32f = new ColorLab32f(colorSpace.getL(), colorSpace.getA(), colorSpace.getB());

                    Log.i("ShadeFinderRecommendationHandler", "[sortSkuDatas] Get matching results.");
                    // The native matcher gets the skin color, every SKU color and the SkuData
                    // objects. The sort and the threshold steps that follow read the order and
                    // distance fields those objects hold once it returns true; false fails the
                    // chain with a RuntimeException.
                    if (!ShadeFinderSingleton.finder.getShadeFinderShadeMatching(customerLab32f, itemInputLab32fs, skuDatas.toArray(new SkuData[0]))) {
                        Log.e("ShadeFinderRecommendationHandler", "Get shade finder matching result (L*a*b*) failed.");
                        throw new RuntimeException("Can't get shade finder matching result.");
                    }

                    Log.i("ShadeFinderRecommendationHandler", "[sortSkuDatas] skuDatas=" + skuDatas);

                    Log.i("ShadeFinderRecommendationHandler", "[sortSkuDatas] Sort data by order.");
                    // Ascending by order, so the loop below sees entries from the lowest order
                    // value up.
                    Collections.sort(skuDatas, (o1, o2) -> o1.order - o2.order);
                    Log.i("ShadeFinderRecommendationHandler", "[sortSkuDatas] skuDatas=" + skuDatas);

                    Log.i("ShadeFinderRecommendationHandler", "[sortSkuDatas] Return result.");
                    return skuDatas;
                })
                .map(skuDatas -> {
                    if (skuDatas.isEmpty()) {
                        Log.i("ShadeFinderRecommendationHandler", "[getBestMatchAndNeighborsList] skuDatas is empty");
                        throw new NoShadeFinderProductException("skuDatas is empty.");
                    }

                    final ImmutableList.Builder<ShadeFinderProductSet> productSets = new ImmutableList.Builder<>();
                    // Walks the sorted list and stops at the first entry whose distance exceeds
                    // bestMatchDeltaE; entries after it are never checked. For example, distances
                    // 1.2, 2.5, 4.0, 1.0 in that order with bestMatchDeltaE 3.0 give two product
                    // sets.
                    for (int i = 0; i < skuDatas.size(); i++) {
                        final SkuData skuData = skuDatas.get(i);
                        final Optional<ShadeFinderProductSet> productSet;
                        if (skuData.distance > deltaE.bestMatchDeltaE) {
                            productSet = Optional.absent();
                        } else {
                            final ShadeFinderProductSet.Builder productSetBuilder = new ShadeFinderProductSet.Builder(new ShadeFinderProduct(skuData.productInfo, skuData.skuInfo, ShadeFinderProduct.Type.BEST_MATCH));
                            final WcldInfo neighbors = skuData.neighbors;
                            // If a stored WCLD table exists, neighbors come from it, resolved by
                            // SKU guid through the database. Otherwise Venus picks them from this
                            // same sorted list around index i.
                            if (neighbors != null) {
                                Log.i("ShadeFinderRecommendationHandler", "[getBestMatchAndNeighbors] Add neighbors by WCLD table=" + neighbors);
                                // A neighbor guid that is empty or cannot be resolved leaves that
                                // slot null through orNull().
                                productSetBuilder.setWarmer(ShadeFinderRecommendationHandler.getNeighborProduct(neighbors.warmer, useProductMapping, ShadeFinderProduct.Type.WARMER).orNull());
                                productSetBuilder.setCooler(ShadeFinderRecommendationHandler.getNeighborProduct(neighbors.cooler, useProductMapping, ShadeFinderProduct.Type.COOLER).orNull());
                                productSetBuilder.setLighter(ShadeFinderRecommendationHandler.getNeighborProduct(neighbors.lighter, useProductMapping, ShadeFinderProduct.Type.LIGHTER).orNull());
                                productSetBuilder.setDarker(ShadeFinderRecommendationHandler.getNeighborProduct(neighbors.darker, useProductMapping, ShadeFinderProduct.Type.DARKER).orNull());
                            } else {
                                Log.i("ShadeFinderRecommendationHandler", "[getBestMatchAndNeighbors] Add neighbors by Venus.");
                                ShadeFinderRecommendationHandler.addNeighborsByVenus(skuDatas, i, deltaE.neighborDeltaE, productSetBuilder);
                            }
                            productSet = Optional.of(new ShadeFinderProductSet(productSetBuilder));
                        }

                        if (productSet.isPresent()) {
                            productSets.add(productSet.get());
                        } else {
                            break;
                        }
                    }

                    final List<ShadeFinderProductSet> result = productSets.build();
                    Log.i("ShadeFinderRecommendationHandler", "[getBestMatchAndNeighborsList] Return result. productSet size=" + result.size());
                    // An empty list is not an error here: the callback still gets a result with no
                    // product sets, and only a warning is logged.
                    if (result.isEmpty()) {
                        Log.w("ShadeFinderRecommendationHandler", "There has no products. Maybe the delta E is too small?");
                    }

                    Log.i("ShadeFinderRecommendationHandler", "[getRecommendedResult] productSets.size()=" + result.size());
                    return new ShadeFinderRecommendationResult(result);
                })
                .doOnSuccess(result -> new MCSDKGetRecommendationEvent(MCSDKGetRecommendationEvent.Type.SHADE_FINER).send())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.i("ShadeFinderRecommendationHandler", "[getRecommendedResult] onSuccess");
                    callback.onSuccess(result);
                }, throwable -> {
                    // An exception from any stage, including NoShadeFinderProductException and
                    // native matching failures, ends up here and is passed to onFailure unchanged.
                    Log.error("ShadeFinderRecommendationHandler", "[getRecommendedResult] failed", throwable);
                    callback.onFailure(throwable);
                });
    }
}
