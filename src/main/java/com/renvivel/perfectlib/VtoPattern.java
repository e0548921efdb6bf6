/*
 * Each VtoPattern subclass builds the list of VtoPalette objects for one pattern of a product and
 * returns it through a Callback. PaletteMajor, PatternMajor and SubPalette read SKUs and pattern
 * rows on the RxJava io scheduler, turn each match into a palette, collect them into one list and
 * call onSuccess on the Android main thread. Errors reach onFailure, except SkipCallbackException,
 * which is only logged. Each subscription is handed to ApplyEffectUtility.addSkuDisposable.
 * PatternEarrings does no lookup and posts an empty list. The shared product field is passed into
 * every palette these methods create.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternItem;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternQuery;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.cache.CacheBuilder;
import com.renvivel.thirdparty.com.google.common.cache.CacheLoader;
import com.renvivel.thirdparty.com.google.common.cache.LoadingCache;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.com.google.common.collect.Sets;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Keep
@KeepPublicClassMembers
public abstract class VtoPattern extends VtoObject
{
    /**
     * Product this pattern belongs to; each subclass passes it into every VtoPalette it builds.
     */
    final ProductInfo product;

    /**
     * Takes guid, name and thumbnail URL from the SKU, in that order.
     */
    VtoPattern(ProductInfo product, SkuInfo info)
    {
        super(info.getGuid(), info.getName(), info.getThumbnailUrl());
        this.product = product;
    }

    /**
     * Passes id, guid and image path to VtoObject, in that order, unlike the SkuInfo constructor.
     */
    VtoPattern(ProductInfo product, SubItemInfo info)
    {
        super(info.getId(), info.getGuid(), info.getImagePath());
        this.product = product;
    }

    /**
     * The name is always the empty string for patterns built this way.
     */
    VtoPattern(ProductInfo product, String guid, String thumbnailUrl)
    {
        super(guid, "", thumbnailUrl);
        this.product = product;
    }

    /**
     * Results arrive asynchronously through the callback; in the shown subclasses a null callback
     * throws NullPointerException before any work starts.
     */
    public abstract void getPalettes(Callback<VtoPalette> callback);

    /**
     * Each SKU of the product becomes a palette when the database lists its guid as a palette of
     * this pattern.
     */
    static final class PaletteMajor extends VtoPattern
    {
        PaletteMajor(ProductInfo product, SubItemInfo info)
        {
            super(product, info);
        }

        @Override
        public final void getPalettes(Callback<VtoPalette> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoPattern$PaletteMajor", "[getPalettes] start");
            // The configuration flag is read on the calling thread and captured, so the background
            // callable does not read it later.
            boolean isPerformance = PerfectLib.configuration.mappingMode;
            // Filled inside the callable before any SKU is emitted, so every later map stage sees
            // the complete set even though it is a plain HashSet.
            Set paletteGuids = Sets.newHashSet();
            ApplyEffectUtility.addSkuDisposable(Observable.fromCallable(() ->
            {
                paletteGuids.addAll(PatternQuery.getPaletteGuidsOfPatterns(YMKDatabase.getReadableDb(), Collections.singletonList(getGuid()), false));
                // The returned SKU list is flattened by flatMapIterable(identity), so the
                // following stages see one SKU at a time in list order.
                return SkuHandler.createSkuInfos(product, isPerformance);
            }).subscribeOn(Schedulers.io()).flatMapIterable(Functions.identity()).map((skuObject) ->
            {
                SkuInfo sku = skuObject;
                // The full one-color hair dye pattern also takes SKUs for which the palette query finds nothing.
                if (paletteGuids.contains(sku.skuGuid) || (product.beautyMode == BeautyMode.HAIR_DYE
                        && "hairdye_pattern_one_color_full".equalsIgnoreCase(getGuid())
                        && PatternQuery.getPatternPalettes(YMKDatabase.getReadableDb(), sku.skuGuid, "1").isEmpty())) {
                    // For example, a SKU whose guid is missing from paletteGuids is still kept
                    // when the product is hair dye, this guid matches ignoring case, and the
                    // palette query for that SKU returns an empty list.
                    return Optional.of(sku);
                }
                return Optional.absent();
            }).filter((optional) ->
            {
                return ((Optional) optional).isPresent();
            }).map((optional) ->
            {
                return ((Optional) optional).get();
            }).map((sku) ->
            {
                return new VtoPalette.PaletteMajor(product, (SkuInfo) sku);
            }).cast(VtoPalette.class).toList().observeOn(AndroidSchedulers.mainThread()).subscribe((result) ->
            {
                List palettes = (List) result;
                Log.info("VtoPattern$PaletteMajor", "[getPalettes] onSuccess. size=" + palettes.size());
                callback.onSuccess(palettes);
            }, (error) ->
            {
                Throwable throwable = error;
                // A skipped task calls neither onSuccess nor onFailure, so the caller hears
                // nothing back.
                if (throwable instanceof SkipCallbackException) {
                    Log.warn("VtoPattern$PaletteMajor", "[getPalettes] task canceled.", throwable);
                } else {
                    Log.error("VtoPattern$PaletteMajor", "[getPalettes] failed.", throwable);
                    callback.onFailure(throwable);
                }

            }));
        }
    }

    /**
     * Builds one palette per pattern item, all tied to the single SKU this pattern was created
     * from.
     */
    static final class PatternMajor extends VtoPattern
    {
        final SkuInfo sku;

        PatternMajor(ProductInfo product, SkuInfo sku)
        {
            super(product, sku);
            this.sku = sku;
        }

        @Override
        public final void getPalettes(Callback<VtoPalette> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoPattern$PatternMajor", "[getPalettes] start");
            ApplyEffectUtility.addSkuDisposable(Observable.fromCallable(() ->
            {
                return PatternQuery.queryItemsByPattern(YMKDatabase.getReadableDb(), getGuid(), false);
            }).subscribeOn(Schedulers.io()).flatMapIterable(Functions.identity()).map((itemObject) ->
            {
                PatternItem item = itemObject;
                // The item id is used as the palette id, and that palette's colors become the
                // color list.
                List colors = TemplateConverter.getPaletteColors(TemplateUtils.getPalette(item.getId()));
                // Lists.transform only gives a lazy view; copyOf builds the immutable list of
                // color values once.
                ImmutableList colorValues = ImmutableList.copyOf(Lists.transform(colors, (color) -> ((YMKPrimitiveData.MakeupColor) color).getColor()));
                SubItemInfo info = (new SubItemInfo.Builder()).setId(item.getId()).setColorIndexes(colorValues).build();
                return new VtoPalette.PatternMajor(product, sku, info);
            }).cast(VtoPalette.class).toList().observeOn(AndroidSchedulers.mainThread()).subscribe((result) ->
            {
                List palettes = (List) result;
                Log.info("VtoPattern$PatternMajor", "[getPalettes] onSuccess. size=" + palettes.size());
                callback.onSuccess(palettes);
            }, (error) ->
            {
                Throwable throwable = error;
                if (throwable instanceof SkipCallbackException) {
                    Log.warn("VtoPattern$PatternMajor", "[getPalettes] task canceled.", throwable);
                } else {
                    Log.error("VtoPattern$PatternMajor", "[getPalettes] failed.", throwable);
                    callback.onFailure(throwable);
                }

            }));
        }
    }

    /**
     * Earrings patterns have no palettes.
     */
    static final class PatternEarrings extends VtoPattern
    {
        PatternEarrings(ProductInfo product, String guid, String thumbnailUrl)
        {
            super(product, guid, thumbnailUrl);
        }

        @Override
        public final void getPalettes(Callback<VtoPalette> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoPatternPatternEarrings", "[getPalettes] start");
            // The empty list goes through PfCommons.post instead of a direct call inside
            // getPalettes.
            PfCommons.post(() ->
            {
                Log.info("VtoPatternPatternEarrings", "[getPalettes] empty list");
                callback.onSuccess(Collections.emptyList());
            });
        }
    }

    /**
     * Joins the pattern's items with the product's SKUs: an item's id must equal a SKU guid, and
     * each match becomes a palette limited to the item's chosen color indexes.
     */
    static final class SubPalette extends VtoPattern
    {
        SubPalette(ProductInfo product, SubItemInfo info)
        {
            super(product, info);
        }

        @Override
        public final void getPalettes(Callback<VtoPalette> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoPattern$SubPalette", "[getPalettes] start");
            boolean isPerformance = PerfectLib.configuration.mappingMode;
            // Filled on the io thread before any item is emitted. A repeated skuGuid keeps the
            // last SKU, and a null guid throws, because ConcurrentHashMap rejects null keys; that
            // error goes to onFailure.
            ConcurrentHashMap skuMap = new ConcurrentHashMap();
            ApplyEffectUtility.addSkuDisposable(Observable.fromCallable(() ->
            {
                List skuInfos = SkuHandler.createSkuInfos(product, isPerformance);
                Iterator skuIterator = skuInfos.iterator();

                while (skuIterator.hasNext())
                {
                    SkuInfo sku = (SkuInfo) skuIterator.next();
                    skuMap.put(sku.skuGuid, sku);
                }

                return PatternQuery.queryItemsByPattern(YMKDatabase.getReadableDb(), getGuid(), false);
            }).subscribeOn(Schedulers.io()).flatMapIterable(Functions.identity()).map((itemObject) ->
            {
                PatternItem item = itemObject;
                // Items whose id matches no SKU of this product are dropped.
                SkuInfo sku = (SkuInfo) ((Map) skuMap).get(item.getId());
                return sku == null ? Optional.absent() : Optional.of(Pair.create(item, sku));
            }).filter((optional) ->
            {
                return ((Optional) optional).isPresent();
            }).map((optional) ->
            {
                return ((Optional) optional).get();
            }).toList().map((pairsObject) ->
            {
                List pairs = (List) pairsObject;
                // The cache is created for each call. Items that share an id load their palette
                // once; if the loader fails, getUnchecked throws an unchecked exception that ends
                // in onFailure.
                LoadingCache paletteCache = CacheBuilder.newBuilder().build(new CacheLoader()
                {
                    @Override
                    public final Object load(Object paletteId)
                    {
                        return TemplateUtils.getPalette((String) paletteId);
                    }
                });
                ImmutableList.Builder builder = ImmutableList.builder();
                Iterator pairIterator = pairs.iterator();

                while (pairIterator.hasNext())
                {
                    Pair pair = (Pair) pairIterator.next();
                    YMKPrimitiveData.Palette palette = (YMKPrimitiveData.Palette) paletteCache.getUnchecked(((PatternItem) pair.first).getId());
                    PatternItem item = (PatternItem) pair.first;
                    List colors = TemplateConverter.getPaletteColors(palette);
                    ImmutableList colorValues = ImmutableList.copyOf(Lists.transform(colors, (color) -> ((YMKPrimitiveData.MakeupColor) color).getColor()));
                    // The index string selects which colors of the full palette this sub-palette
                    // keeps, and together with the item id it forms the new sub-palette id.
                    String indexes = item.getColorIndexString();
                    SubItemInfo info = (new SubItemInfo.Builder()).setId(ApplyEffectUtility.buildSubPaletteGuid(item.getId(), indexes)).setColorIndexes(SubItemInfo.pickByIndexes(colorValues, PatternItem.parseIndexes(indexes))).build();
                    builder.add(Pair.create(pair.second, info));
                }

                return builder.build();
            }).flattenAsObservable((pairs) -> (Iterable<?>) pairs).map((pairObject) ->
            {
                Pair pair = (Pair) pairObject;
                // The pair's first value is the SKU and its second is the SubItemInfo built above.
                return new VtoPalette.SubPalette(product, (SkuInfo) pair.first, (SubItemInfo) pair.second);
            }).cast(VtoPalette.class).toList().observeOn(AndroidSchedulers.mainThread()).subscribe((result) ->
            {
                List palettes = (List) result;
                Log.info("VtoPattern$SubPalette", "[getPalettes] onSuccess. size=" + palettes.size());
                callback.onSuccess(palettes);
            }, (error) ->
            {
                Throwable throwable = error;
                if (throwable instanceof SkipCallbackException) {
                    Log.warn("VtoPattern$SubPalette", "[getPalettes] task canceled.", throwable);
                } else {
                    Log.error("VtoPattern$SubPalette", "[getPalettes] failed.", throwable);
                    callback.onFailure(throwable);
                }

            }));
        }
    }
}
