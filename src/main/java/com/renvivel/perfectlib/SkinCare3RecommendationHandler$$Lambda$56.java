/*
 * Adapts SkinCare3RecommendationHandler.access$13100 into an RxJava Function over String items,
 * passing along the cancelable download task, the shared completion counter, the total count and
 * the sync callback captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$56 implements Function {
    private final DownloadTaskCancelable arg$1;
    /**
     * The same AtomicInteger is passed on every apply, so all items this function handles share
     * one count.
     */
    private final AtomicInteger arg$2;
    private final int arg$3;
    private final RecommendationHandler.SyncServerCallback arg$4;

    private SkinCare3RecommendationHandler$$Lambda$56(DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, int i, RecommendationHandler.SyncServerCallback callback) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = atomicInteger;
        this.arg$3 = i;
        this.arg$4 = callback;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, int i, RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$56(downloadTaskCancelable, atomicInteger, i, callback);
    }

    @Override
    public Object apply(Object obj) {
        // Each incoming item is cast to String, and the result of access$13100 is returned
        // unchanged.
        return SkinCare3RecommendationHandler.access$13100(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (String) obj);
    }
}
