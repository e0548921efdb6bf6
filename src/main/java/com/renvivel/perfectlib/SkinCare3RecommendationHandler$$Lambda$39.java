/*
 * Runnable that fails a getRecommendedResult request by passing an IllegalStateException to
 * onFailure, saying clearAll() is running. It only reports and neither waits for that operation
 * nor retries.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$39 implements Runnable {
    private final RecommendationHandler.GetRecommendedResultCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$39(RecommendationHandler.GetRecommendedResultCallback getRecommendedResultCallback) {
        this.callback = getRecommendedResultCallback;
    }

    public static Runnable create(RecommendationHandler.GetRecommendedResultCallback getRecommendedResultCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$39(getRecommendedResultCallback);
    }

    @Override
    public void run() {
        this.callback.onFailure(new IllegalStateException("clearAll() is running"));
    }
}
