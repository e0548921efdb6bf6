/*
 * Stateless error handler that logs the received value, cast to Throwable, as a failed
 * survey-content download; one shared INSTANCE is reused because nothing is captured.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$16 implements Consumer {
    private static final SkinCare3RecommendationHandler$$Lambda$16 INSTANCE = new SkinCare3RecommendationHandler$$Lambda$16();

    private SkinCare3RecommendationHandler$$Lambda$16() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        Log.error("SkinCare3RecommendationHandler", "[downloadSurveyContent] failed", (Throwable) obj);
    }
}
