/*
 * Success consumer for getSurveyForm: it casts the emitted value to SurveyForm, logs success and
 * hands the form to the caller's GetSurveyFormCallback.onSuccess. A non-SurveyForm value fails the
 * cast before anything is logged or delivered.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$36 implements Consumer {
    private final RecommendationHandler.GetSurveyFormCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$36(RecommendationHandler.GetSurveyFormCallback getSurveyFormCallback) {
        this.callback = getSurveyFormCallback;
    }

    public static Consumer create(RecommendationHandler.GetSurveyFormCallback getSurveyFormCallback) {
        return new SkinCare3RecommendationHandler$$Lambda$36(getSurveyFormCallback);
    }

    @Override
    public void accept(Object obj) {
        RecommendationHandler.GetSurveyFormCallback getSurveyFormCallback = this.callback;
        SurveyForm surveyForm = (SurveyForm) obj;
        Log.info("SkinCare3RecommendationHandler", "[getSurveyForm] succeed");
        getSurveyFormCallback.onSuccess(surveyForm);
    }
}
