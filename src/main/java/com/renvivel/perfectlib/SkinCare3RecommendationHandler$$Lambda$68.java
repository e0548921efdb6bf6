/*
 * Reports a fixed progress of about 0.3 to the sync callback, as a Runnable suited to posting on
 * the main thread.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$68 implements Runnable {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$68(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Runnable lambdaFactory$(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$68(syncServerCallback);
    }

    @Override
    public void run() {
        // The stored double is slightly above 0.3, so exact equality checks against 0.3 would
        // fail.
        this.arg$1.progress(0.30000000000000004d);
    }
}
