/*
 * Reports a fixed progress of 0.2 to the sync callback, as a Runnable suited to posting on the
 * main thread.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$71 implements Runnable {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$71(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Runnable lambdaFactory$(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$71(syncServerCallback);
    }

    @Override
    public void run() {
        // Lowest of the fixed values among these Runnables, next to 0.3, 0.4, just above 0.6 and
        // 1.0.
        this.arg$1.progress(0.2d);
    }
}
