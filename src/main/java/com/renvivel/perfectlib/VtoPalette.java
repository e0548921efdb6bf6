/*
 * Models a VTO palette: a color list plus a way to fetch the patterns that belong to it, delivered
 * through a callback. PaletteMajor and SubPalette build a list of SubItemInfo on an io thread.
 * They wrap each item as the matching VtoPattern subclass and deliver the gathered list on the
 * main thread. PatternMajor needs no lookup and posts a one-element list. The product and colors
 * are fixed at construction and shared by every pattern a palette creates.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternQuery;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Joiner;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Represents palette information on Virtual Try On (VTO).
 */
@Keep
@KeepPublicClassMembers
public abstract class VtoPalette extends VtoObject
{
    /**
     * Set once in a constructor; getColors returns this reference itself, not a copy.
     */
    private List<Integer> colors;
    /**
     * Passed into every VtoPattern a subclass builds; PaletteMajor also reads its beautyMode to
     * choose how sub-items are made.
     */
    final ProductInfo product;

    VtoPalette(ProductInfo product, SubItemInfo subItem)
    {
        super(subItem.getId(),subItem.getGuid(),subItem.getImagePath());
        colors = subItem.getColorIndexes();
        this.product = product;
    }

    VtoPalette(ProductInfo product, SkuInfo sku)
    {
        // SKU-based palettes use the SKU's guid, name and thumbnail URL as the three base values,
        // while the sub-item constructor above passes id, guid and image path.
        super(sku.getGuid(),sku.getName(),sku.getThumbnailUrl());
        colors = SkuInfo.getColorIds(sku);
        this.product = product;
    }

    /**
     * Gets palette colors.
     *
     * @return A list of colors.
     */
    public List<Integer> getColors()
    {
        return colors;
    }

    /**
     * Gets a list of {@code VtoPattern} as the patterns in the {@code VtoPalette}.
     *
     * @param callback Callback when the operation completed or failed.
     */
    public abstract void getPatterns(Callback<VtoPattern> callback);


    static final class PaletteMajor extends VtoPalette
    {
        final SkuInfo sku;

        PaletteMajor(ProductInfo product, SkuInfo sku)
        {
            super(product, sku);
            this.sku = sku;
        }

        @Override
        public final void getPatterns(final Callback<VtoPattern> callback)
        {
            // A null callback fails here with NullPointerException before any work is scheduled.
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoPalette$PaletteMajor", "[getPatterns] start");
            // The callable runs on an io thread, and each item becomes a VtoPattern.PaletteMajor.
            // toList gathers them into one list, so on success the callback gets a single list on
            // the main thread, an empty one when there are no sub-items. The subscription is
            // handed to ApplyEffectUtility.addSkuDisposable.
            ApplyEffectUtility.addSkuDisposable(Observable.fromCallable(
                    () -> {
                        // Hair dye products take their pattern infos from
                        // VtoDetail.PaletteMajor.createPatternInfos; every other beauty mode uses
                        // the SKU's sub-items.
                        if (product.beautyMode == BeautyMode.HAIR_DYE) {
                            return VtoDetail.PaletteMajor.createPatternInfos(product, sku);
                        }
                        return SubItemInfo.getSubItems(sku);
                    })
                    .subscribeOn(Schedulers.io())
                    .flatMapIterable(Functions.identity())
                    .map(subItemInfo -> (VtoPattern) new VtoPattern.PaletteMajor(product, subItemInfo))
                    .cast(VtoPattern.class)
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            patterns -> {
                                Log.info("VtoPalette$PaletteMajor", "[getPatterns] onSuccess. size=" + patterns.size());
                                callback.onSuccess(patterns);
                            },
                            throwable -> {
                                // A SkipCallbackException marks a canceled task and is only
                                // logged, so the callback gets neither onSuccess nor onFailure;
                                // any other error reaches onFailure.
                                if (throwable instanceof SkipCallbackException) {
                                    Log.debug("VtoPalette$PaletteMajor", "[getPatterns] task canceled.", throwable);
                                } else {
                                    Log.error("VtoPalette$PaletteMajor", "[getPatterns] failed.", throwable);
                                    callback.onFailure(throwable);
                                }
                            }));
        }
    }

    /**
     * Palette for one sub-item of an SKU; its patterns are found in the pattern database by SKU
     * guid and the sub-item's color indexes.
     */
    static final class SubPalette extends VtoPalette
    {
        final SkuInfo sku;
        final SubItemInfo subItem;

        SubPalette(ProductInfo product, SkuInfo sku, SubItemInfo subItem)
        {
            // Base fields and colors come from the sub-item; the SKU is kept for the lookup in
            // getPatterns.
            super(product, subItem);
            this.sku = sku;
            this.subItem = subItem;
        }

        @Override
        public final void getPatterns(final Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoPalette$SubPalette", "[getPatterns] start");
            ApplyEffectUtility.addSkuDisposable(Observable.fromCallable(
                    () -> {
                        final String skuGuid = sku.skuGuid;
                        final List<Integer> colorIndexes = ApplyEffectUtility.parsePaletteColorIndexes(skuGuid, subItem.getId());
                        // With no parsed color indexes the database is not queried and the
                        // callback receives an empty list.
                        if (MoreCollections.isEmpty(colorIndexes)) {
                            return Collections.<SubItemInfo>emptyList();
                        }
                        final String colorIndexesString;
                        // A lone index of -1 goes to the query as an empty string; any other list
                        // is joined with ", ", so [2, 5] becomes "2, 5".
                        if (colorIndexes.size() == 1 && colorIndexes.get(0) == -1) {
                            colorIndexesString = "";
                        } else {
                            colorIndexesString = Joiner.on(", ").join(colorIndexes);
                        }
                        final List<String> patternIds = PatternQuery.getPatternGuids(YMKDatabase.getReadableDb(), skuGuid, colorIndexesString, false);
                        final ImmutableList.Builder<SubItemInfo> builder = ImmutableList.builder();
                        for (String patternId : patternIds) {
                            final YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternId);
                            // Pattern IDs that TemplateUtils cannot resolve are skipped with a
                            // warning, so the result can hold fewer entries than patternIds.
                            if (pattern == null) {
                                Log.warn("VtoPalette$SubPalette", "[createPatternInfos] can not get pattern, ID=" + patternId);
                                continue;
                            }
                            builder.add(SubItemInfo.fromPattern(pattern));
                        }
                        return builder.build();
                    })
                    .subscribeOn(Schedulers.io())
                    .flatMapIterable(Functions.identity())
                    .map(subItemInfo -> (VtoPattern) new VtoPattern.SubPalette(product, subItemInfo))
                    .cast(VtoPattern.class)
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            patterns -> {
                                Log.info("VtoPalette$SubPalette", "[getPatterns] onSuccess. size=" + patterns.size());
                                callback.onSuccess(patterns);
                            },
                            throwable -> {
                                if (throwable instanceof SkipCallbackException) {
                                    Log.debug("VtoPalette$SubPalette", "[getPatterns] task canceled.", throwable);
                                } else {
                                    Log.error("VtoPalette$SubPalette", "[getPatterns] failed.", throwable);
                                    callback.onFailure(throwable);
                                }
                            }));
        }
    }

    /**
     * Its single pattern is built from the SKU; the sub-item passed in only fills the base fields
     * and colors.
     */
    static final class PatternMajor extends VtoPalette
    {
        final SkuInfo sku;

        PatternMajor(ProductInfo product, SkuInfo sku, SubItemInfo subItem)
        {
            super(product, subItem);
            this.sku = sku;
        }

        @Override
        public final void getPatterns(final Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoPalette$PatternMajor", "[getPatterns] start");
            // With no lookup to do, the one-element list is delivered from a task handed to
            // PfCommons.post rather than through an Rx chain.
            PfCommons.post(
                    () -> {
                        Log.info("VtoPalette$PatternMajor", "[getPatterns] singleton list");
                        callback.onSuccess(Collections.singletonList(new VtoPattern.PatternMajor(product, sku)));
                    });
        }
    }
}
