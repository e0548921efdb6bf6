/*
 * Callable that defers to SkinCare3RecommendationHandler.access$20800 with the captured
 * SkinCareRecommendationData and string. That work runs only when call is invoked, not when this
 * object is created, and each call repeats it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkinCare3RecommendationHandler$$Lambda$40 implements Callable {
    private final SkinCareRecommendationData data;
    private final String str;

    private SkinCare3RecommendationHandler$$Lambda$40(SkinCareRecommendationData skinCareRecommendationData, String str) {
        this.data = skinCareRecommendationData;
        this.str = str;
    }

    public static Callable create(SkinCareRecommendationData skinCareRecommendationData, String str) {
        return new SkinCare3RecommendationHandler$$Lambda$40(skinCareRecommendationData, str);
    }

    @Override
    public Object call() {
        return SkinCare3RecommendationHandler.access$20800(this.data, this.str);
    }
}
