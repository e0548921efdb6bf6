/*
 * Runnable that calls SkinCare3RecommendationHandler.access$30800 on the captured handler when it
 * runs. The handler reference lives as long as this object, so queuing it keeps the handler
 * reachable.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$48 implements Runnable {
    private final SkinCare3RecommendationHandler handler;

    private SkinCare3RecommendationHandler$$Lambda$48(SkinCare3RecommendationHandler skinCare3RecommendationHandler) {
        this.handler = skinCare3RecommendationHandler;
    }

    public static Runnable create(SkinCare3RecommendationHandler skinCare3RecommendationHandler) {
        return new SkinCare3RecommendationHandler$$Lambda$48(skinCare3RecommendationHandler);
    }

    @Override
    public void run() {
        SkinCare3RecommendationHandler.access$30800(this.handler);
    }
}
