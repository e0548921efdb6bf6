/*
 * RxJava Action that calls SkinCare3RecommendationHandler.access$21800 on the captured handler
 * each time it runs. It returns nothing, and the handler is fixed at creation, so every run
 * targets the same instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class SkinCare3RecommendationHandler$$Lambda$49 implements Action {
    private final SkinCare3RecommendationHandler handler;

    private SkinCare3RecommendationHandler$$Lambda$49(SkinCare3RecommendationHandler skinCare3RecommendationHandler) {
        this.handler = skinCare3RecommendationHandler;
    }

    public static Action create(SkinCare3RecommendationHandler skinCare3RecommendationHandler) {
        return new SkinCare3RecommendationHandler$$Lambda$49(skinCare3RecommendationHandler);
    }

    @Override
    public void run() {
        SkinCare3RecommendationHandler.access$21800(this.handler);
    }
}
