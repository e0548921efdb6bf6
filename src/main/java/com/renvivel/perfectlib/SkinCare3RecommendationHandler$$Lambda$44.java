/*
 * Success consumer for getRecommendedResult: it casts the emitted value to RecommendationResult,
 * logs success, then passes the result to GetRecommendedResultCallback.onSuccess.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$44 implements Consumer {
    private final RecommendationHandler.GetRecommendedResultCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$44(RecommendationHandler.GetRecommendedResultCallback getRecommendedResultCallback) {
        this.callback = getRecommendedResultCallback;
    }

    public static Consumer create(RecommendationHandler.GetRecommendedResultCallback getRecommendedResultCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$44(getRecommendedResultCallback);
    }

    @Override
    public void accept(Object obj) {
        RecommendationHandler.GetRecommendedResultCallback getRecommendedResultCallback = this.callback;
        // The cast throws ClassCastException if upstream emits anything other than a
        // RecommendationResult, and that happens before the success log and before the callback is
        // reached.
        RecommendationResult recommendationResult = (RecommendationResult) obj;
        Log.info("SkinCare3RecommendationHandler", "[getRecommendedResult] success");
        getRecommendedResultCallback.onSuccess(recommendationResult);
    }
}
