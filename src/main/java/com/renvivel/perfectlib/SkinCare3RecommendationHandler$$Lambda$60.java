/*
 * Delivers one progress value to a sync callback as a Runnable, so it can be posted to the main
 * thread, as Lambda$58 does.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$60 implements Runnable {
    private final RecommendationHandler.SyncServerCallback arg$1;
    /**
     * Fixed at creation; the caller computes it before posting.
     */
    private final double arg$2;

    private SkinCare3RecommendationHandler$$Lambda$60(RecommendationHandler.SyncServerCallback syncServerCallback, double d) {
        this.arg$1 = syncServerCallback;
        this.arg$2 = d;
    }

    public static Runnable lambdaFactory$(RecommendationHandler.SyncServerCallback syncServerCallback, double d) {
        return new SkinCare3RecommendationHandler$$Lambda$60(syncServerCallback, d);
    }

    @Override
    public void run() {
        this.arg$1.progress(this.arg$2);
    }
}
