/*
 * Logs a failed thumbnail download with its URL and cause, as an RxJava error Consumer bound to
 * that URL.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$62 implements Consumer {
    private final String arg$1;

    private SkinCare3RecommendationHandler$$Lambda$62(String str) {
        this.arg$1 = str;
    }

    public static Consumer lambdaFactory$(String str) {
        return new SkinCare3RecommendationHandler$$Lambda$62(str);
    }

    @Override
    public void accept(Object obj) {
        // Nothing else happens here; the builders for this URL are left untouched.
        Log.error("SkinCare3RecommendationHandler", "[getThumbnailDownloadTasks] download failed. url=" + this.arg$1, (Throwable) obj);
    }
}
