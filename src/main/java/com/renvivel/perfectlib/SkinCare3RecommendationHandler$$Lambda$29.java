/*
 * Holds an int index captured at creation and, when applied to a Map, returns
 * SkinCare3RecommendationHandler.convertProducts for that index and map, so each instance serves
 * one fixed index.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class SkinCare3RecommendationHandler$$Lambda$29 implements Function {
    private final int index;

    private SkinCare3RecommendationHandler$$Lambda$29(int index) {
        this.index = index;
    }

    public static Function create(int index) {
        return new SkinCare3RecommendationHandler$$Lambda$29(index);
    }

    @Override
    public Object apply(Object obj) {
        return SkinCare3RecommendationHandler.convertProducts(this.index, (Map) obj);
    }
}
