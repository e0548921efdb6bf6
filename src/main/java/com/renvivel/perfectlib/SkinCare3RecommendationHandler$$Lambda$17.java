/*
 * Delays building the recommendation-rule download request until call runs. It checks the cancel
 * token, logs the URL and returns a GET request from Factory.StringResponseBuilder for the
 * captured URL. It follows the same pattern as SkinCare3RecommendationHandler$$Lambda$14 with a
 * different log tag.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.utility.networkcache.Factory;

import java.util.concurrent.Callable;

final class SkinCare3RecommendationHandler$$Lambda$17 implements Callable {
    private final DownloadTaskCancelable cancelable;
    private final String url;

    private SkinCare3RecommendationHandler$$Lambda$17(DownloadTaskCancelable cancelable, String url) {
        this.cancelable = cancelable;
        this.url = url;
    }

    public static Callable create(DownloadTaskCancelable cancelable, String url) {
        return new SkinCare3RecommendationHandler$$Lambda$17(cancelable, url);
    }

    @Override
    public Object call() {
        // The cancel check comes before the log and the request build, so a canceled task is
        // stopped before any request exists.
        this.cancelable.checkCanceled();
        Log.debug("SkinCare3RecommendationHandler", "[downloadRecommendRule] start url=" + this.url);
        return new Factory.StringResponseBuilder(this.url, RequestTask.RequestMethod.GET).build();
    }
}
