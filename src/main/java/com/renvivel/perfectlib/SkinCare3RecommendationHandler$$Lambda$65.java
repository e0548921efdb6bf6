/*
 * On each item, which it ignores, posts Lambda$66 to the main thread with the captured counter,
 * total and sync callback, so progress is counted and reported there.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.PfCommons;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$65 implements Consumer {
    private final AtomicInteger arg$1;
    private final int arg$2;
    private final RecommendationHandler.SyncServerCallback arg$3;

    private SkinCare3RecommendationHandler$$Lambda$65(AtomicInteger atomicInteger, int i, RecommendationHandler.SyncServerCallback callback) {
        this.arg$1 = atomicInteger;
        this.arg$2 = i;
        this.arg$3 = callback;
    }

    public static Consumer lambdaFactory$(AtomicInteger atomicInteger, int i, RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$65(atomicInteger, i, callback);
    }

    @Override
    public void accept(Object obj) {
        // The counter is incremented inside the posted Runnable, not here, so counting happens on
        // the main thread in post order.
        PfCommons.runOnMainThread(SkinCare3RecommendationHandler$$Lambda$66.lambdaFactory$(this.arg$1, this.arg$2, this.arg$3));
    }
}
