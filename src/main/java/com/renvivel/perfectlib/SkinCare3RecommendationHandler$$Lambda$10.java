/*
 * Combines two upstream values into the SettingResponse held by the first one, which must be a
 * RequestTask.Response; the second value is ignored.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.SettingResponse;
import com.renvivel.thirdparty.io.reactivex.functions.BiFunction;

final class SkinCare3RecommendationHandler$$Lambda$10 implements BiFunction {
    private final DownloadTaskCancelable cancelable;

    private SkinCare3RecommendationHandler$$Lambda$10(DownloadTaskCancelable cancelable) {
        this.cancelable = cancelable;
    }

    public static BiFunction create(DownloadTaskCancelable cancelable) {
        return new SkinCare3RecommendationHandler$$Lambda$10(cancelable);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        RequestTask.Response response = (RequestTask.Response) obj;
        // Cancellation is checked before the result is unwrapped, so it is observed at this point
        // before anything is passed on.
        this.cancelable.checkCanceled();
        // The cast throws ClassCastException if the response result is not a SettingResponse.
        return (SettingResponse) response.getResult();
    }
}
