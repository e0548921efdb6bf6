/*
 * Callable that builds a SkinCareSurveyForm from survey JSON cached in shared preferences under
 * SURVEY_CONTENT, tagged with the captured form id.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.common.gson.GsonHelper;

import java.util.concurrent.Callable;

final class SkinCare3RecommendationHandler$$Lambda$35 implements Callable {
    private final String formId;

    private SkinCare3RecommendationHandler$$Lambda$35(String str) {
        this.formId = str;
    }

    public static Callable create(String str) {
        return new SkinCare3RecommendationHandler$$Lambda$35(str);
    }

    @Override
    public Object call() {
        String str = this.formId;
        String string = SkinCare3RecommendationHandler.Preferences.sharedPreferences.getString("SURVEY_CONTENT", "");
        // A missing or empty entry throws IllegalStateException rather than being parsed, so the
        // survey content must be stored before this runs.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalStateException("There has no survey content.");
        }
        return new SkinCareSurveyForm(GsonHelper.GSON.fromJson(string, SkinCareSurveyForm.Page.class), str);
    }
}
