/*
 * Maps each SkuBeautyMode.FeatureType to its toString text as a ReactiveX Function, using one
 * shared instance that holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$31 implements Function {
    private static final ContentPreloader$$Lambda$31 instance = new ContentPreloader$$Lambda$31();

    private ContentPreloader$$Lambda$31() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * A null element throws NullPointerException here, because toString is called on it directly.
     */
    public Object apply(Object obj) {
        return ((SkuBeautyMode.FeatureType) obj).toString();
    }
}
