/*
 * Final success step of a server sync: when run, it logs the success and then calls onSuccess on
 * the callback captured at creation, on whichever thread runs the action.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class SkinCare3RecommendationHandler$$Lambda$2 implements Action {
    private final RecommendationHandler.SyncServerCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$2(RecommendationHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static Action create(RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$2(callback);
    }

    @Override
    public void run() {
        Log.debug("SkinCare3RecommendationHandler", "[syncServer] succeed");
        // Because logging comes first, the success is recorded even if onSuccess throws.
        this.callback.onSuccess();
    }
}
