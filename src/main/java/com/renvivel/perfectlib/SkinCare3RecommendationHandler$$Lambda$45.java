/*
 * Failure consumer for getRecommendedResult. It logs the Throwable at error level and hands the
 * same object, unwrapped, to GetRecommendedResultCallback.onFailure, so the caller can inspect the
 * original exception type.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$45 implements Consumer {
    private final RecommendationHandler.GetRecommendedResultCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$45(RecommendationHandler.GetRecommendedResultCallback getRecommendedResultCallback) {
        this.callback = getRecommendedResultCallback;
    }

    public static Consumer create(RecommendationHandler.GetRecommendedResultCallback getRecommendedResultCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$45(getRecommendedResultCallback);
    }

    @Override
    public void accept(Object obj) {
        RecommendationHandler.GetRecommendedResultCallback getRecommendedResultCallback = this.callback;
        Throwable th = (Throwable) obj;
        // Logging comes first, so the error is recorded even if the callback itself throws.
        Log.error("SkinCare3RecommendationHandler", "[getRecommendedResult] failed", th);
        getRecommendedResultCallback.onFailure(th);
    }
}
