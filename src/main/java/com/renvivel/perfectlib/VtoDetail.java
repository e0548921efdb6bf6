/*
 * Builds the try-on details of one product SKU (its palettes, patterns and wearing styles) and
 * hands each result to a caller-supplied callback instead of returning it. The static create
 * method picks one of three concrete subclasses from the product's beauty mode. Each subclass
 * answers a query in one of two ways: it posts a fixed list, or it builds an RxJava chain that
 * works on Schedulers.io() and delivers on the Android main thread. Each such chain is registered
 * through ApplyEffectUtility.addSkuDisposable. In those chains a SkipCallbackException counts as
 * cancellation, and every other error reaches onFailure.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.VtoObject.Callback;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternQuery;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateComponent;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Abstract base whose subclasses share the two info fields; callers reach instances only through
 * create or EMPTY.
 */
@Keep
@KeepPublicClassMembers
public abstract class VtoDetail
{
    /**
     * Non-null in every instance made by the two-argument constructor; null only in EMPTY, whose
     * overrides never read it.
     */
    final ProductInfo productInfo;
    final SkuInfo skuInfo;

    /**
     * Only EMPTY uses this constructor; it leaves both fields null because that placeholder has no
     * product to describe.
     */
    private VtoDetail()
    {
        productInfo = null;
        skuInfo = null;
    }

    /**
     * Rejects null arguments with NullPointerException up front, so the subclasses dereference
     * productInfo and skuInfo without further checks.
     */
    VtoDetail(ProductInfo productInfo, SkuInfo skuInfo)
    {
        this.productInfo = Objects.requireNonNull(productInfo);
        this.skuInfo = Objects.requireNonNull(skuInfo);
    }

    /**
     * The branch order matters: EARRINGS always takes the first branch, but NAIL takes it only
     * when item has non-empty extra info; a NAIL item with empty extra info falls through to the
     * overlay test. Because of short-circuiting, item is read only for EARRINGS and NAIL, so for
     * other modes it is never dereferenced here.
     */
    static VtoDetail create(ProductInfo productInfo, SkuInfo skuInfo, SkuItem item)
    {
        if (productInfo.beautyMode == BeautyMode.EARRINGS || (productInfo.beautyMode == BeautyMode.NAIL && !TextUtils.isEmpty(item.getExtraInfo())))
        {
            return new PatternEarringsOrNail(productInfo, skuInfo, item);
        }

        if (SkuTemplateUtils.isOverlayMode(productInfo.beautyMode))
        {
            return new PatternMajor(productInfo, skuInfo);
        }

        return new PaletteMajor(productInfo, skuInfo);
    }

    // Placeholder detail that reports empty lists for every query.
    static final VtoDetail EMPTY = new VtoDetail()
    {
        // Each placeholder query hands an empty list to onSuccess through PfCommons.post instead
        // of calling the callback directly; none of them checks callback for null.
        @Override
        public void getPalettes(Callback<VtoPalette> callback)
        {
            PfCommons.post(() -> callback.onSuccess(Collections.emptyList()));
        }

        @Override
        public void getPatterns(Callback<VtoPattern> callback)
        {
            PfCommons.post(() -> callback.onSuccess(Collections.emptyList()));
        }

        @Override
        public void getWearingStyles(Callback<VtoWearingStyle> callback)
        {
            PfCommons.post(() -> callback.onSuccess(Collections.emptyList()));
        }
    };

    /**
     * Implementations deliver the result through callback.onSuccess, with an empty list when the
     * kind has no palettes, or through onFailure when loading fails.
     */
    public abstract void getPalettes(Callback<VtoPalette> callback);

    public abstract void getPatterns(Callback<VtoPattern> callback);

    public abstract void getWearingStyles(Callback<VtoWearingStyle> callback);

    /**
     * Detail for earrings, and for nails that carry extra info; its patterns and wearing styles
     * come from the item's extra data, not from the SKU tables.
     */
    static final class PatternEarringsOrNail extends VtoDetail
    {
        /**
         * Captured at construction; a null value makes the constructor throw a
         * NullPointerException whose message names the SKU guid.
         */
        final SkuItem.Extra extraData;

        PatternEarringsOrNail(ProductInfo productInfo, SkuInfo skuInfo, SkuItem item)
        {
            super(productInfo, skuInfo);
            extraData = Objects.requireNonNull(item.getExtra(), "extra data is null for SKU '" + item.getSkuGuid() + "'");
        }

        /**
         * This kind never has palettes, so the callback always gets an empty list.
         */
        @Override
        public void getPalettes(Callback<VtoPalette> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoDetailPatternEarrings", "[getPalettes] start");
            PfCommons.post(() -> {
                Log.info("VtoDetailPatternEarrings", "[getPalettes] empty list");
                callback.onSuccess(Collections.emptyList());
            });
        }

        /**
         * Single.defer postpones iterating patternGuids until subscription, so the lookups in the
         * map step run on the io scheduler, and results return on the main thread.
         */
        @Override
        public void getPatterns(Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoDetailPatternEarrings", "[getPatterns] start");
            ApplyEffectUtility.addSkuDisposable(
                    Single.defer(() -> Observable
                            .fromIterable(extraData.earringsOrNail.patternGuids)
                            .map((Function<String, Optional<VtoPattern>>)(patternId) -> {
                                // Runs on the Schedulers.io() worker set below, so the database
                                // read stays off the main thread.
                                final TemplateComponent pattern = PatternDao.find(YMKDatabase.getReadableDb(), patternId);
                                // A guid with no stored pattern becomes Optional.absent and is
                                // dropped by the filter below; for guids a, b, c where b is
                                // missing, onSuccess gets two patterns, still in list order.
                                if (pattern == null)
                                {
                                    Log.e("VtoDetailPatternEarrings", "[getPatterns] can not get pattern, ID=" + patternId);
                                    return Optional.absent();
                                }
                                // The stored image path is converted to a file URI before it is
                                // placed in the pattern object.
                                String imagePath = SubItemInfo.toFileUri(pattern.getImagePath());
                                return Optional.of(new VtoPattern.PatternEarrings(productInfo, patternId, imagePath));
                            })
                            .filter(Optional::isPresent)
                            .map(Optional::get)
                            .toList()
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    (patterns) -> {
                                        Log.info("VtoDetailPatternEarrings", "[getPatterns] onSuccess. size=" + patterns.size());
                                        callback.onSuccess(patterns);
                                    },
                                    (throwable) -> {
                                        // A SkipCallbackException means the task was cancelled: it
                                        // is logged at debug level and the callback receives
                                        // neither success nor failure.
                                        if (throwable instanceof SkipCallbackException)
                                        {
                                            Log.d("VtoDetailPatternEarrings", "[getPatterns] task canceled.", throwable);
                                            return;
                                        }
                                        Log.error("VtoDetailPatternEarrings", "[getPatterns] failed.", throwable);
                                        callback.onFailure(throwable);
                                    }
                            )
            );
        }

        @Override
        public void getWearingStyles(Callback<VtoWearingStyle> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoDetailPatternEarrings", "[getWearingStyles] start");
            // Each stored wearing style maps to exactly one VtoWearingStyle in the same order; an
            // empty source list still ends in onSuccess with an empty list.
            ApplyEffectUtility.addSkuDisposable(Single.defer(() -> Observable
                                .fromIterable(extraData.earringsOrNail.getWearingStyles())
                                .map((Function<SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle, VtoWearingStyle>)(VtoWearingStyle::new))
                                .toList()
                        )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((wearingStyles) -> {
                                    Log.info("VtoDetailPatternEarrings", "[getWearingStyles] onSuccess. size=" + wearingStyles.size());
                                    callback.onSuccess(wearingStyles);
                                }, (throwable) -> {
                                    // Same cancellation rule as getPatterns: a skipped task never
                                    // reaches the callback.
                                    if (throwable instanceof SkipCallbackException)
                                    {
                                        Log.d("VtoDetailPatternEarrings", "[getWearingStyles] task canceled.", throwable);
                                        return;
                                    }
                                    Log.error("VtoDetailPatternEarrings", "[getWearingStyles] failed.", throwable);
                                    callback.onFailure(throwable);
                                })
            );
        }
    }

    /**
     * Detail for palette-based products; palettes and patterns are built from the SKU and its
     * pattern rows in the database.
     */
    static final class PaletteMajor extends VtoDetail
    {
        PaletteMajor(ProductInfo productInfo, SkuInfo skuInfo)
        {
            super(productInfo, skuInfo);
        }

        /**
         * Reads the SKU's pattern guids and turns each into a SubItemInfo, dropping any guid whose
         * pattern is missing or whose texture mode is unsupported for this beauty mode. It asserts
         * a worker thread, so callers must run it off the main thread, as getPatterns does. The
         * hair-dye fallback depends on the raw guid list: three guids that are all skipped give an
         * empty result, not the fallback.
         */
        static List<SubItemInfo> createPatternInfos(ProductInfo productInfo, SkuInfo skuInfo)
        {
            Threads.assertWorkerThread();
            final List<String> patternGuids = PatternQuery.getPatternGuids(YMKDatabase.getReadableDb(), skuInfo.skuGuid, null, false);
            final ImmutableList.Builder<SubItemInfo> builder = ImmutableList.builder();
            for (String patternId : patternGuids)
            {
                YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternId);
                if (pattern == null)
                {
                    Log.e("VtoDetail$PaletteMajor", "[createPatternInfos] can not get pattern, ID=" + patternId);
                    continue;
                }

                if (SubItemInfo.shouldSkipTexture(productInfo.beautyMode, pattern.getTextureSupportedMode()))
                {
                    Log.e("VtoDetail$PaletteMajor", "[createPatternInfos] unsupported 2D pattern, ID=" + patternId);
                    continue;
                }

                // Kept patterns appear in the same order as the guids returned by the query.
                builder.add(SubItemInfo.fromPattern(pattern));
            }

            // Hair dye without any pattern falls back to a single full-color pattern.
            if (productInfo.beautyMode == BeautyMode.HAIR_DYE && patternGuids.isEmpty())
            {
                // The fallback entry has an empty guid and an empty image path; only its id
                // identifies it.
                SubItemInfo si = new SubItemInfo.Builder().setId("hairdye_pattern_one_color_full").setGuid("").setImagePath("").build();
                builder.add(si);
            }

            return builder.build();
        }

        @Override
        public void getPalettes(Callback<VtoPalette> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoDetail$PaletteMajor", "[getPalettes] start");
            ApplyEffectUtility.addSkuDisposable(Single.defer(() -> {
                        // The mode test reads skuInfo.beautyMode, not productInfo; in multi-part
                        // mode the SKU yields one SubPalette per sub item, otherwise exactly one
                        // PaletteMajor palette for the whole SKU.
                        if (SubItemInfo.isMultiPartMode(skuInfo.beautyMode))
                        {
                            return Observable
                                    .fromIterable(SubItemInfo.getSubItems(skuInfo))
                                    .map(si -> new VtoPalette.SubPalette(productInfo, skuInfo, si))
                                    .cast(VtoPalette.class)
                                    .toList();
                        }
                        // The cast to VtoPalette lets both branches return the same
                        // Single<List<VtoPalette>> type.
                        return Observable
                                .just(new VtoPalette.PaletteMajor(productInfo, skuInfo))
                                .cast(VtoPalette.class)
                                .toList();
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((palettes) -> {
                                Log.info("VtoDetail$PaletteMajor", "[getPalettes] onSuccess. size=" + palettes.size());
                                callback.onSuccess(palettes);
                            }, (throwable) -> {
                                // Cancellation is silent here as well; only other errors are
                                // passed to onFailure.
                                if (throwable instanceof SkipCallbackException)
                                {
                                    Log.d("VtoDetail$PaletteMajor", "[getPalettes] task canceled.", throwable);
                                    return;
                                }
                                Log.error("VtoDetail$PaletteMajor", "[getPalettes] failed.", throwable);
                                callback.onFailure(throwable);
                            }));
        }

        @Override
        public void getPatterns(Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoDetail$PaletteMajor", "[getPatterns] start");
            ApplyEffectUtility.addSkuDisposable(
                    Observable.fromCallable(() -> createPatternInfos(productInfo, skuInfo))
                            .subscribeOn(Schedulers.io())
                            .flatMapIterable(Functions.identity())
                            .map((Function<SubItemInfo, VtoPattern>)(pattern) -> {
                                // The mode is the same for every item, so all patterns in one
                                // result are either SubPalette or PaletteMajor objects; for two
                                // infos in multi-part mode, onSuccess gets two SubPalette
                                // patterns.
                                if (SubItemInfo.isMultiPartMode(skuInfo.beautyMode))
                                {
                                    return new VtoPattern.SubPalette(productInfo, pattern);
                                }

                                return new VtoPattern.PaletteMajor(productInfo, pattern);
                            }).toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    (patterns) -> {
                                        Log.info("VtoDetail$PaletteMajor", "[getPatterns] onSuccess. size=" + patterns.size());
                                        callback.onSuccess(patterns);
                                    },
                                    (throwable) -> {
                                        if (throwable instanceof SkipCallbackException)
                                        {
                                            Log.d("VtoDetail$PaletteMajor", "[getPatterns] task canceled.", throwable);
                                            return;
                                        }
                                        Log.error("VtoDetail$PaletteMajor", "[getPatterns] failed.", throwable);
                                        callback.onFailure(throwable);
                                    }
                            )
            );
        }

        /**
         * Palette products have no wearing styles, so the callback always gets an empty list.
         */
        @Override
        public void getWearingStyles(Callback<VtoWearingStyle> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoDetail$PaletteMajor", "[getWearingStyles] start");
            PfCommons.post(() -> {
                Log.info("VtoDetail$PaletteMajor", "[getWearingStyles] empty list");
                callback.onSuccess(Collections.emptyList());
            });
        }
    }

    /**
     * Detail for overlay-mode products, where the whole SKU is presented as one pattern.
     */
    static final class PatternMajor extends VtoDetail
    {
        PatternMajor(ProductInfo productInfo, SkuInfo skuInfo)
        {
            super(productInfo, skuInfo);
        }

        @Override
        public void getPalettes(Callback<VtoPalette> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Objects.requireNonNull(skuInfo, "skuInfo can't be null");
            Log.info("VtoDetailPatternMajor", "[getPalettes] start");
            final SkuInfo sku = skuInfo;
            // Eye contacts get an empty palette list; every other overlay mode hands the same
            // callback to a VtoPattern.PatternMajor built from this SKU, which produces the result
            // itself.
            if (sku.beautyMode == BeautyMode.EYE_CONTACT)
            {
                PfCommons.post(() -> callback.onSuccess(Collections.emptyList()));
                return;
            }

            new VtoPattern.PatternMajor(productInfo, sku).getPalettes(callback);
        }

        /**
         * Always yields exactly one pattern that wraps the whole SKU, with no database access.
         */
        @Override
        public void getPatterns(Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoDetailPatternMajor", "[getPatterns] start");
            PfCommons.post(() -> {
                Log.info("VtoDetailPatternMajor", "[getPatterns] singleton list");
                callback.onSuccess(Collections.singletonList(new VtoPattern.PatternMajor(productInfo, skuInfo)));
            });
        }

        /**
         * Overlay products have no wearing styles, so the callback always gets an empty list.
         */
        @Override
        public void getWearingStyles(Callback<VtoWearingStyle> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.info("VtoDetailPatternMajor", "[getWearingStyles] start");
            PfCommons.post(() -> {
                Log.info("VtoDetailPatternMajor", "[getWearingStyles] empty list");
                callback.onSuccess(Collections.emptyList());
            });
        }
    }
}
