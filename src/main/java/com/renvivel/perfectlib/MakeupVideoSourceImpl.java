/*
 * Implements MakeupVideoSource on top of a single VtoApplier, which is its only instance state.
 * The static helpers are run by the small adapter classes. They list the effect names supported
 * for a feature type, check feature types against fixed thresholds, resolve palette GUIDs, and
 * look up a SKU's feature type and keyword. They also apply or clear makeup, wrapping each
 * ProgressResultCallback in an applier callback object. Results and failures reach the caller only
 * through that callback.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;

import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternQuery;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableMap;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.ObservableSource;
import com.renvivel.videoconsultsdk.api.MakeupVideoSource;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressLint({"RestrictedApi"})
final class MakeupVideoSourceImpl implements MakeupVideoSource {

    // Initialization-on-demand holder: both maps are built the first time ConstantHolder is
    // accessed, not when the outer class loads.
    private static final class ConstantHolder {
        /**
         * Float threshold for each feature-type string, used by lambda$getFlawPatterns$7. For
         * example, EYE_SHADOW passes at a value of 40.0 because 37.0 ≤ 40.0, and fails at 30.0. A
         * feature type missing from the map never passes.
         */
        static final Map<String, Float> floatThresholds = ImmutableMap.<String, Float>builder().put(SkuBeautyMode.FeatureType.EYE_SHADOW.toString(), Float.valueOf(37.0f)).put(SkuBeautyMode.FeatureType.EYE_CONTACT.toString(), Float.valueOf(1.0f)).put(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN.toString(), Float.valueOf(36.0f)).put(SkuBeautyMode.FeatureType.BLUSH.toString(), Float.valueOf(1.0f)).put(SkuBeautyMode.FeatureType.EYE_BROW.toString(), Float.valueOf(36.0f)).put(SkuBeautyMode.FeatureType.EYE_LASH.toString(), Float.valueOf(1.0f)).put(SkuBeautyMode.FeatureType.EYE_LINE.toString(), Float.valueOf(1.0f)).put(SkuBeautyMode.FeatureType.EYE_WEAR.toString(), Float.valueOf(1.0f)).put(SkuBeautyMode.FeatureType.HAIR_BAND.toString(), Float.valueOf(1.0f)).put(SkuBeautyMode.FeatureType.HAIR_DYE.toString(), Float.valueOf(1.0f)).put(SkuBeautyMode.FeatureType.LIP_LINER.toString(), Float.valueOf(40.0f)).put(SkuBeautyMode.FeatureType.LIPSTICK.toString(), Float.valueOf(1.0f)).put(SkuBeautyMode.FeatureType.SKIN_TONE.toString(), Float.valueOf(1.0f)).build();
        /**
         * Integer thresholds keyed by the same feature-type strings: EYE_CONTACT is 10 and every
         * other entry is 1.
         */
        static final Map<String, Integer> intThresholds = ImmutableMap.<String, Integer>builder().put(SkuBeautyMode.FeatureType.EYE_SHADOW.toString(), 1).put(SkuBeautyMode.FeatureType.EYE_CONTACT.toString(), 10).put(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN.toString(), 1).put(SkuBeautyMode.FeatureType.BLUSH.toString(), 1).put(SkuBeautyMode.FeatureType.EYE_BROW.toString(), 1).put(SkuBeautyMode.FeatureType.EYE_LASH.toString(), 1).put(SkuBeautyMode.FeatureType.EYE_LINE.toString(), 1).put(SkuBeautyMode.FeatureType.EYE_WEAR.toString(), 1).put(SkuBeautyMode.FeatureType.HAIR_BAND.toString(), 1).put(SkuBeautyMode.FeatureType.HAIR_DYE.toString(), 1).put(SkuBeautyMode.FeatureType.LIP_LINER.toString(), 1).put(SkuBeautyMode.FeatureType.LIPSTICK.toString(), 1).put(SkuBeautyMode.FeatureType.SKIN_TONE.toString(), 1).build();
    }

    // Every helper reaches the applier through the impl parameter; the class has no other mutable
    // state.
    final VtoApplier applier;

    MakeupVideoSourceImpl(VtoApplier vtoApplier) {
        this.applier = vtoApplier;
    }

    // Maps the feature-type string to a BeautyMode; an UNDEFINED mode yields no names. Otherwise
    // it selects the ItemSubType values whose primary type is that mode and replaces an empty
    // selection with NONE. Each sub type is then converted to a PerfectEffect name, and sub types
    // that fail conversion are dropped.
    static ObservableSource supportedEffectNames(String featureType) {
        BeautyMode mode = BeautyMode.valueOfSkuFeatureType(featureType);
        if (mode == BeautyMode.UNDEFINED) {
            return Observable.empty();
        }
        // The values are collected with toList before flattening so that an empty selection can be
        // replaced by NONE as a whole.
        return Observable.fromArray(ItemSubType.values()).filter(MakeupVideoSourceImpl$$Lambda$14.lambdaFactory$(mode)).toList()
                .flattenAsObservable(MakeupVideoSourceImpl$$Lambda$15.lambdaFactory$()).flatMap(MakeupVideoSourceImpl$$Lambda$16.lambdaFactory$(featureType));
    }

    static ObservableSource lambda$getMakeupSupportEffect$14(String featureType, ItemSubType subType) {
        // fromCallable defers the conversion so that a thrown exception becomes an error signal.
        // onErrorResumeNext then replaces that error with the empty fallback.
        return Observable.fromCallable(MakeupVideoSourceImpl$$Lambda$17.lambdaFactory$(featureType, subType)).onErrorResumeNext(MakeupVideoSourceImpl$$Lambda$18.lambdaFactory$());
    }

    // Logs the conversion failure and emits nothing, so the sub type is skipped.
    static ObservableSource lambda$null$15(Throwable e) {
        Log.error("MakeupVideoSourceImpl", "Can't convert to PerfectEffect.", e);
        return Observable.empty();
    }

    static Iterable lambda$getMakeupSubTypes$12(List list) {
        // A feature type without sub types is reported with NONE.
        return list.isEmpty() ? Collections.singletonList(ItemSubType.NONE) : list;
    }

    // Returns skuGuid + "_-1" when the palette GUID starts with the SKU GUID plus an underscore
    // and the database has a pattern palette for (skuGuid, patternGuid, ""). For example, SKU "A"
    // with palette "A_3" and a matching row gives "A_-1". Palette "B_3" is returned unchanged, and
    // the && skips the database query in that case. paletteGuid must not be null.
    static String lambda$null$2(String skuGuid, String paletteGuid, String patternGuid) {
        if (paletteGuid.startsWith(skuGuid + "_") && PatternQuery.getPatternPaletteByIndexes(YMKDatabase.getReadableDb(), skuGuid, patternGuid, "") != null) {
            return skuGuid + "_-1";
        }
        return paletteGuid;
    }

    // The outcome reaches the callback through MakeupVideoSourceImpl$5.
    static void lambda$resetMakeup$9(MakeupVideoSourceImpl impl, PerfectEffect effect, ProgressResultCallback callback) {
        impl.applier.clearEffect(effect, new MakeupVideoSourceImpl$5(impl, callback));
    }

    // The look is applied asynchronously by the applier, and MakeupVideoSourceImpl$2 reports to
    // the callback.
    static void lambda$loadLook$4(MakeupVideoSourceImpl impl, String lookGuid, ProgressResultCallback callback) {
        MakeupVideoSourceImpl$2 applyCallback = new MakeupVideoSourceImpl$2(impl, callback);
        impl.applier.apply(LookSetting.create(lookGuid), applyCallback);
    }

    static void lambda$null$3(MakeupVideoSourceImpl impl, String productGuid, String skuGuid, String patternGuid,
            ProgressResultCallback callback, String paletteGuid) {
        // Null SKU and palette GUIDs become empty strings, while the product and pattern GUIDs are
        // passed as they are. The setting is wrapped in a one-element list.
        List list = Collections.singletonList(VtoSetting.builder().setProductGuid(productGuid).setSkuGuid(Nulls.nullToEmpty(skuGuid))
                .setPaletteGuid(Nulls.nullToEmpty(paletteGuid)).setPatternGuid(patternGuid).build());
        EffectConfig config = EffectConfig.DEFAULT;
        MakeupVideoSourceImpl$1 applyCallback = new MakeupVideoSourceImpl$1(impl, callback);
        impl.applier.apply(list, config, applyCallback);
    }

    // Casts the applier to VtoApplier.MakeupCamApplier, so this throws ClassCastException for any
    // other VtoApplier. It clears the listed effects with a no-op sticker hint callback.
    static void lambda$resetMakeups$8(MakeupVideoSourceImpl impl, List list, ProgressResultCallback callback) {
        ((VtoApplier.MakeupCamApplier) impl.applier).internal
                .clearEffects(list, new MakeupVideoSourceImpl$4(impl, callback), VtoApplier.FunStickerActionHintCallback.NOP);
    }

    // Finds the first product whose GUID equals skuGuid, ignoring case, and completes with a
    // two-element list [feature-type string, sub-type keyword]. A null or empty list, or no match,
    // fails the callback with SkuNotFoundException. skuGuid must not be null.
    static void lambda$null$6(String skuGuid, ProgressResultCallback callback, List list) {
        if (!MoreCollections.isEmpty(list)) {
            for (ProductInfo info : (List<ProductInfo>) list) {
                if (skuGuid.equalsIgnoreCase(info.getGuid())) {
                    String[] result = new String[2];
                    PerfectEffect perfectEffect = info.getPerfectEffect();
                    result[0] = perfectEffect.beautyMode.getFeatureType().toString();
                    result[1] = perfectEffect.itemSubType.getKeyword();
                    callback.complete(Arrays.asList(result));
                    // The return ensures that only one callback method is invoked.
                    return;
                }
            }
        }
        callback.error(new SkuNotFoundException("Can't find SKU=" + skuGuid));
    }

    // Passes when the feature's threshold is at most value. A NaN value passes any listed feature,
    // because Float.compare orders NaN above every number.
    static boolean lambda$getFlawPatterns$7(float value, String featureType) {
        Float threshold = ConstantHolder.floatThresholds.get(featureType);
        return threshold != null && Float.compare(threshold, value) <= 0;
    }

    // Predicate that keeps every effect except PerfectEffect.SKIN_SMOOTH.
    static boolean isNotSkinSmooth(PerfectEffect effect) {
        return effect != PerfectEffect.SKIN_SMOOTH;
    }

    // Matches a sub type to a mode by its primaryType field.
    static boolean lambda$getMakeupSubTypes$10(BeautyMode mode, ItemSubType subType) {
        return subType.primaryType == mode;
    }

    // Any exception thrown by PerfectEffect.of here is caught by the onErrorResumeNext in
    // lambda$getMakeupSupportEffect$14.
    static String lambda$null$13(String featureType, ItemSubType subType) {
        return PerfectEffect.of(BeautyMode.valueOfSkuFeatureType(featureType), subType).name();
    }
}
