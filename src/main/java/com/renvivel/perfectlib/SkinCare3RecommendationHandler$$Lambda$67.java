/*
 * Reports a fixed progress of just above 0.6 to the sync callback, as a Runnable suited to posting
 * on the main thread.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$67 implements Runnable {
    private final RecommendationHandler.SyncServerCallback arg$1;

    private SkinCare3RecommendationHandler$$Lambda$67(RecommendationHandler.SyncServerCallback syncServerCallback) {
        this.arg$1 = syncServerCallback;
    }

    public static Runnable lambdaFactory$(RecommendationHandler.SyncServerCallback syncServerCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$67(syncServerCallback);
    }

    @Override
    public void run() {
        // The value sits at the lower end of the range Lambda$66 reports.
        this.arg$1.progress(0.6000000000000001d);
    }
}
