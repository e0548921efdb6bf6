/*
 * Stateless Guava Function, shared through the single INSTANCE, that maps a SkinCareProductInfo to
 * its productId. The argument is cast without a check, so any other type throws
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareProductInfo;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class SkinCare3RecommendationHandler$$Lambda$30 implements Function {
    private static final SkinCare3RecommendationHandler$$Lambda$30 INSTANCE = new SkinCare3RecommendationHandler$$Lambda$30();

    private SkinCare3RecommendationHandler$$Lambda$30() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return ((SkinCareProductInfo) obj).productId;
    }
}
