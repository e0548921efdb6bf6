/*
 * Handles a network response: it puts the response result into the captured
 * SharedPreferences.Editor under RECOMMENDATION_JS, posts a progress of 0.4 to the main thread
 * through Lambda$70, and maps the response to a fresh list of the setting's items for the next
 * step.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;

import com.renvivel.common.PfCommons;
import com.renvivel.common.network.RequestTask;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.ArrayList;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$69 implements Function {
    private final SharedPreferences.Editor arg$1;
    private final RecommendationHandler.SyncServerCallback arg$2;
    private final SkinCare3RecommendationHandler.RecommendationSetting arg$3;

    private SkinCare3RecommendationHandler$$Lambda$69(SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback callback, SkinCare3RecommendationHandler.RecommendationSetting recommendationSetting) {
        this.arg$1 = editor;
        this.arg$2 = callback;
        this.arg$3 = recommendationSetting;
    }

    public static Function lambdaFactory$(SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback callback, SkinCare3RecommendationHandler.RecommendationSetting recommendationSetting) {
        return new SkinCare3RecommendationHandler$$Lambda$69(editor, callback, recommendationSetting);
    }

    @Override
    public Object apply(Object obj) {
        SharedPreferences.Editor editor = this.arg$1;
        RecommendationHandler.SyncServerCallback callback = this.arg$2;
        SkinCare3RecommendationHandler.RecommendationSetting recommendationSetting = this.arg$3;
        // putString only stages the value; it is written to the preferences when the caller later
        // calls apply or commit on this editor.
        editor.putString("RECOMMENDATION_JS", (String) ((RequestTask.Response) obj).getResult());
        PfCommons.runOnMainThread(SkinCare3RecommendationHandler$$Lambda$70.lambdaFactory$(callback));
        // A new ArrayList is returned so later steps get their own list rather than the setting's
        // collection.
        return new ArrayList<>(recommendationSetting.getItems());
    }
}
