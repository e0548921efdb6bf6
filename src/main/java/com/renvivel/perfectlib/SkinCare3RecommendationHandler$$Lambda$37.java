/*
 * Failure consumer for getSurveyForm. It logs the Throwable at error level and passes the same
 * object to GetSurveyFormCallback.onFailure. Unlike the sync failure path, it does not wrap the
 * error first, so the caller sees the original exception type.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$37 implements Consumer {
    private final RecommendationHandler.GetSurveyFormCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$37(RecommendationHandler.GetSurveyFormCallback getSurveyFormCallback) {
        this.callback = getSurveyFormCallback;
    }

    public static Consumer create(RecommendationHandler.GetSurveyFormCallback getSurveyFormCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$37(getSurveyFormCallback);
    }

    @Override
    public void accept(Object obj) {
        RecommendationHandler.GetSurveyFormCallback getSurveyFormCallback = this.callback;
        Throwable th = (Throwable) obj;
        Log.error("SkinCare3RecommendationHandler", "[getSurveyForm] failed.", th);
        getSurveyFormCallback.onFailure(th);
    }
}
