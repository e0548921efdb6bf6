/*
 * Adapts SkinCare3RecommendationHandler.access$17700 into an RxJava Function over List items,
 * passing the cancelable download task, the sync callback, a boolean flag and an AtomicReference
 * captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$73 implements Function {
    private final DownloadTaskCancelable arg$1;
    private final RecommendationHandler.SyncServerCallback arg$2;
    private final boolean arg$3;
    /**
     * The same AtomicReference goes to every apply, so values set through it are visible across
     * items and to whoever created it.
     */
    private final AtomicReference arg$4;

    private SkinCare3RecommendationHandler$$Lambda$73(DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback callback, boolean z, AtomicReference atomicReference) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = callback;
        this.arg$3 = z;
        this.arg$4 = atomicReference;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback callback, boolean z, AtomicReference atomicReference) {
        return new SkinCare3RecommendationHandler$$Lambda$73(downloadTaskCancelable, callback, z, atomicReference);
    }

    @Override
    public Object apply(Object obj) {
        // Each item is cast to a raw List, and the result of access$17700 is returned unchanged.
        return SkinCare3RecommendationHandler.access$17700(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (List) obj);
    }
}
