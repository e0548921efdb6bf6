/*
 * Captures a sync-server callback and a Throwable when created, and on run passes that same
 * Throwable to the callback's onFailure, so a failure can be delivered later from whichever thread
 * runs it.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$1 implements Runnable {
    private final RecommendationHandler.SyncServerCallback callback;
    private final Throwable error;

    private SkinCare3RecommendationHandler$$Lambda$1(RecommendationHandler.SyncServerCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(RecommendationHandler.SyncServerCallback callback, Throwable error) {
        return new SkinCare3RecommendationHandler$$Lambda$1(callback, error);
    }

    @Override
    public void run() {
        this.callback.onFailure(this.error);
    }
}
