/*
 * RxJava Action that clears the SyncServerCallback entries, by class, from the captured
 * SyncingTask's callbacks. After it runs, that task no longer holds those listeners.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class SkinCare3RecommendationHandler$$Lambda$4 implements Action {
    private final RecommendationHandler.SyncingTask task;

    private SkinCare3RecommendationHandler$$Lambda$4(RecommendationHandler.SyncingTask syncingTask) {
        this.task = syncingTask;
    }

    public static Action create(RecommendationHandler.SyncingTask syncingTask) {
        return new SkinCare3RecommendationHandler$$Lambda$4(syncingTask);
    }

    @Override
    public void run() {
        this.task.callbacks.clear(RecommendationHandler.SyncServerCallback.class);
    }
}
