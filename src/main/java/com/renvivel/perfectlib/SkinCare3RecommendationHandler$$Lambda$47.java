/*
 * Stateless Guava Function, shared through INSTANCE, that returns the productId of a
 * SkinCareProductInfo. It performs the same mapping as SkinCare3RecommendationHandler$$Lambda$30
 * but is a separate instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareProductInfo;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class SkinCare3RecommendationHandler$$Lambda$47 implements Function {
    private static final SkinCare3RecommendationHandler$$Lambda$47 INSTANCE = new SkinCare3RecommendationHandler$$Lambda$47();

    private SkinCare3RecommendationHandler$$Lambda$47() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return ((SkinCareProductInfo) obj).productId;
    }
}
