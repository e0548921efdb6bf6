/*
 * Chains the second download of the recommendation rule. The setting JSON from the first response
 * is staged in the editor and a main-thread task is posted. The JSON is then parsed to find
 * scriptPath, and a GET request for that path is built and passed to y with a step holding the
 * editor, callback and parsed setting. The return value is that chained request, so the caller
 * continues with the script download.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;

import com.renvivel.common.PfCommons;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.utility.networkcache.Factory;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkinCare3RecommendationHandler$$Lambda$18 implements Function {
    private final SharedPreferences.Editor editor;
    private final RecommendationHandler.SyncServerCallback callback;
    private final DownloadTaskCancelable cancelable;

    private SkinCare3RecommendationHandler$$Lambda$18(SharedPreferences.Editor editor,
                                                      RecommendationHandler.SyncServerCallback callback, DownloadTaskCancelable cancelable) {
        this.editor = editor;
        this.callback = callback;
        this.cancelable = cancelable;
    }

    public static Function create(SharedPreferences.Editor editor,
                                  RecommendationHandler.SyncServerCallback callback, DownloadTaskCancelable cancelable) {
        return new SkinCare3RecommendationHandler$$Lambda$18(editor, callback, cancelable);
    }

    @Override
    public Object apply(Object obj) {
        String json = (String) ((RequestTask.Response) obj).getResult();
        // This only stages the value; the JSON reaches the preferences when the editor is
        // committed.
        this.editor.putString("RECOMMENDATION_SETTING", json);
        PfCommons.runOnMainThread(SkinCare3RecommendationHandler$$Lambda$68.create(this.callback));
        // This check comes after the setting is staged and the main-thread task is posted, so a
        // cancellation seen here leaves both done and stops the script request from being built.
        this.cancelable.checkCanceled();
        // The setting points to the script that is downloaded next
        SkinCare3RecommendationHandler.RecommendationSetting setting = GsonHelper.gson.fromJson(json,
                SkinCare3RecommendationHandler.RecommendationSetting.class);
        // Gson returns null for a null JSON string, and in that case setting.scriptPath throws
        // NullPointerException at this line.
        return new Factory.StringResponseBuilder(setting.scriptPath, RequestTask.RequestMethod.GET).build()
                .y(SkinCare3RecommendationHandler$$Lambda$69.create(this.editor, this.callback, setting));
    }
}
