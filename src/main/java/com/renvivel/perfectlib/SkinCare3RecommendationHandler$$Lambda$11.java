/*
 * Ignores the value it receives and posts a task built from the stored callback to the main thread
 * through PfCommons.runOnMainThread, so whatever that task does with the callback happens on the
 * main thread and not on the calling thread.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.PfCommons;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$11 implements Consumer {
    private final RecommendationHandler.SyncServerCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$11(RecommendationHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$11(callback);
    }

    @Override
    public void accept(Object obj) {
        PfCommons.runOnMainThread(SkinCare3RecommendationHandler$$Lambda$74.create(this.callback));
    }
}
