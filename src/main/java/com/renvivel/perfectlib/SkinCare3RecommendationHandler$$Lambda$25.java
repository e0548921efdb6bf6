/*
 * Stateless error handler for the product download that logs the received value, cast to
 * Throwable, as the failure; one shared INSTANCE is reused since nothing is captured.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$25 implements Consumer {
    private static final SkinCare3RecommendationHandler$$Lambda$25 INSTANCE = new SkinCare3RecommendationHandler$$Lambda$25();

    private SkinCare3RecommendationHandler$$Lambda$25() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        Log.error("SkinCare3RecommendationHandler", "[downloadProducts] failed", (Throwable) obj);
    }
}
