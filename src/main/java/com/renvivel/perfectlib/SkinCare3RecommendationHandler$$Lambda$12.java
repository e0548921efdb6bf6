/*
 * Holds seven values captured at creation: two keys, a preferences editor, a cancel token, the
 * sync callback, a boolean flag and an AtomicReference. When applied, it passes them with the
 * incoming SettingResponse to SkinCare3RecommendationHandler.handleSettingResponse and returns
 * that method's result. SkinCare3RecommendationHandler$$Lambda$13 runs an Action read from its
 * reference, and SkinCare3RecommendationHandler$$Lambda$24 stores a step in its reference, so
 * these steps coordinate only when they share the same reference instance.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.SettingResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicReference;

final class SkinCare3RecommendationHandler$$Lambda$12 implements Function {
    private final String firstKey;
    private final SharedPreferences.Editor editor;
    private final RecommendationHandler.SyncServerCallback callback;
    private final boolean flag;
    private final AtomicReference reference;
    private final String secondKey;
    private final DownloadTaskCancelable cancelable;

    /**
     * The parameter order differs from the field order, and create passes its arguments in this
     * constructor's order, so keep the two in step when changing either.
     */
    private SkinCare3RecommendationHandler$$Lambda$12(String firstKey, String secondKey, SharedPreferences.Editor editor,
                                                      DownloadTaskCancelable cancelable, RecommendationHandler.SyncServerCallback callback, boolean flag,
                                                      AtomicReference reference) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.editor = editor;
        this.cancelable = cancelable;
        this.callback = callback;
        this.flag = flag;
        this.reference = reference;
    }

    public static Function create(String firstKey, String secondKey, SharedPreferences.Editor editor,
                                  DownloadTaskCancelable cancelable, RecommendationHandler.SyncServerCallback callback, boolean flag,
                                  AtomicReference reference) {
        return new SkinCare3RecommendationHandler$$Lambda$12(firstKey, secondKey, editor, cancelable, callback,
                flag, reference);
    }

    @Override
    public Object apply(Object obj) {
        // The incoming value is cast to SettingResponse, so a value of another type throws
        // ClassCastException before handleSettingResponse runs.
        return SkinCare3RecommendationHandler.handleSettingResponse(this.firstKey, this.secondKey, this.editor,
                this.cancelable, this.callback, this.flag, this.reference, (SettingResponse) obj);
    }
}
