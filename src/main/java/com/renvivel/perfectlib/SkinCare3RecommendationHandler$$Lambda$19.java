/*
 * Stateless completion logger for the recommendation-rule download; it ignores the value it
 * receives and writes only the end debug line, and a single shared INSTANCE serves every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$19 implements Consumer {
    private static final SkinCare3RecommendationHandler$$Lambda$19 INSTANCE = new SkinCare3RecommendationHandler$$Lambda$19();

    private SkinCare3RecommendationHandler$$Lambda$19() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        Log.debug("SkinCare3RecommendationHandler", "[downloadRecommendRule] end");
    }
}
