/*
 * Stateless consumer, shared through INSTANCE, that ignores the emitted value and sends one new
 * MCSDKGetRecommendationEvent of type SKINCARE per call, so every emission produces exactly one
 * event.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.clflurry.MCSDKGetRecommendationEvent;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$43 implements Consumer {
    private static final SkinCare3RecommendationHandler$$Lambda$43 INSTANCE = new SkinCare3RecommendationHandler$$Lambda$43();

    private SkinCare3RecommendationHandler$$Lambda$43() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        new MCSDKGetRecommendationEvent(MCSDKGetRecommendationEvent.Type.SKINCARE).send();
    }
}
