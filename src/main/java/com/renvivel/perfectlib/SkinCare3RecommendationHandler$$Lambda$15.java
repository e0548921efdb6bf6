/*
 * Handles a finished survey-content download. It stores the response body in the editor under
 * SURVEY_CONTENT, posts a task built from the callback to the main thread, and logs the end.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;

import com.renvivel.common.PfCommons;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$15 implements Consumer {
    private final SharedPreferences.Editor editor;
    private final RecommendationHandler.SyncServerCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$15(SharedPreferences.Editor editor,
                                                      RecommendationHandler.SyncServerCallback callback) {
        this.editor = editor;
        this.callback = callback;
    }

    public static Consumer create(SharedPreferences.Editor editor, RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$15(editor, callback);
    }

    @Override
    public void accept(Object obj) {
        // putString only stages the value; it reaches the preferences when this editor is
        // committed, as SkinCare3RecommendationHandler$$Lambda$13 does for its editor. The result
        // is cast to String, so a non-String result throws ClassCastException.
        this.editor.putString("SURVEY_CONTENT", (String) ((RequestTask.Response) obj).getResult());
        PfCommons.runOnMainThread(SkinCare3RecommendationHandler$$Lambda$71.create(this.callback));
        Log.debug("SkinCare3RecommendationHandler", "[downloadSurveyContent] end");
    }
}
