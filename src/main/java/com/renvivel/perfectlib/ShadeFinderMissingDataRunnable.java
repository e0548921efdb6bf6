/*
 * Runnable that reports a failure to the callback it captured when created. Each run passes an
 * IllegalArgumentException saying the shade finder recommendation type needs a
 * ShadeFinderRecommendationData.
 */
package com.renvivel.perfectlib;

final class ShadeFinderMissingDataRunnable implements Runnable {
    private final RecommendationHandler.GetRecommendedResultCallback callback;

    private ShadeFinderMissingDataRunnable(final RecommendationHandler.GetRecommendedResultCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(final RecommendationHandler.GetRecommendedResultCallback callback) {
        return new ShadeFinderMissingDataRunnable(callback);
    }

    @Override
    public final void run() {
        callback.onFailure(new IllegalArgumentException("Recommendation type " + RecommendationType.SHADE_FINDER + " needs a ShadeFinderRecommendationData."));
    }
}
