/*
 * Reports a fixed progress of 1.0 to the sync callback, as a Runnable suited to posting on the
 * main thread.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$72 implements Runnable {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$72(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Runnable lambdaFactory$(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$72(syncServerCallback);
    }

    @Override
    public void run() {
        // Lambda$58's per-download updates top out at 0.99 when every download completes; this
        // Runnable reports the full 1.0.
        this.arg$1.progress(1.0d);
    }
}
