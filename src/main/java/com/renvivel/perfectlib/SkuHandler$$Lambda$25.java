/*
 * RxJava Function that calls SkuHandler.access$61800 on each emission with a handler, a
 * cancelable, a double and a progress callback fixed at creation, and returns the callee's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$25 implements Function {
    private final SkuHandler arg$1;
    private final DownloadTaskCancelable arg$2;
    private final double arg$3;
    private final ProgressCallback arg$4;

    private SkuHandler$$Lambda$25(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, double d, ProgressCallback progressCallback) {
        this.arg$1 = skuHandler;
        this.arg$2 = downloadTaskCancelable;
        this.arg$3 = d;
        this.arg$4 = progressCallback;
    }

    public static Function create(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, double d, ProgressCallback progressCallback) {
        return new SkuHandler$$Lambda$25(skuHandler, downloadTaskCancelable, d, progressCallback);
    }

    /**
     * The emitted value obj is ignored, so the result depends only on the four captured values and
     * the callee.
     */
    public final Object apply(Object obj) {
        return SkuHandler.access$61800(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
