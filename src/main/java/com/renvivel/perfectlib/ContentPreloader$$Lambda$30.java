/*
 * Filters SkuBeautyMode.FeatureType values with the static ContentPreloader.isSupportedFeature as
 * a ReactiveX Predicate, using one shared instance that holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final class ContentPreloader$$Lambda$30 implements Predicate {
    private static final ContentPreloader$$Lambda$30 instance = new ContentPreloader$$Lambda$30();

    private ContentPreloader$$Lambda$30() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    /**
     * Elements pass the filter exactly when isSupportedFeature returns true.
     */
    public boolean test(Object obj) {
        return ContentPreloader.isSupportedFeature((SkuBeautyMode.FeatureType) obj);
    }
}
