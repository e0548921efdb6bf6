/*
 * Runnable that rejects a getRecommendedResult request. It calls the callback's onFailure with an
 * IllegalArgumentException saying that RecommendationType.SKIN_CARE needs a
 * SkinCareRecommendationData, and it does no other work.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$38 implements Runnable {
    private final RecommendationHandler.GetRecommendedResultCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$38(RecommendationHandler.GetRecommendedResultCallback getRecommendedResultCallback) {
        this.callback = getRecommendedResultCallback;
    }

    public static Runnable create(RecommendationHandler.GetRecommendedResultCallback getRecommendedResultCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$38(getRecommendedResultCallback);
    }

    @Override
    public void run() {
        this.callback.onFailure(new IllegalArgumentException("Recommendation type " + RecommendationType.SKIN_CARE + " needs a SkinCareRecommendationData."));
    }
}
