/*
 * Delays the product query until call runs, then returns
 * SkinCare3RecommendationHandler.queryProducts for the cancel token and list captured at creation.
 * The query therefore runs on whichever thread invokes call, not where the Callable was built.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.concurrent.Callable;

final class SkinCare3RecommendationHandler$$Lambda$21 implements Callable {
    private final DownloadTaskCancelable cancelable;
    private final List list;

    private SkinCare3RecommendationHandler$$Lambda$21(DownloadTaskCancelable cancelable, List list) {
        this.cancelable = cancelable;
        this.list = list;
    }

    public static Callable create(DownloadTaskCancelable cancelable, List list) {
        return new SkinCare3RecommendationHandler$$Lambda$21(cancelable, list);
    }

    @Override
    public Object call() {
        return SkinCare3RecommendationHandler.queryProducts(this.cancelable, this.list);
    }
}
