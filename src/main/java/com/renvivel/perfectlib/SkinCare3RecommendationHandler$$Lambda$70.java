/*
 * Reports a fixed progress of 0.4 to the sync callback, as a Runnable that Lambda$69 posts to the
 * main thread.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$70 implements Runnable {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$70(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Runnable lambdaFactory$(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$70(syncServerCallback);
    }

    @Override
    public void run() {
        // Lambda$69 posts this right after staging the RECOMMENDATION_JS value.
        this.arg$1.progress(0.4d);
    }
}
