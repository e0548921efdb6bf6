/*
 * RxJava Function that hands an emitted List to SkuHandler.access$62200 as its last argument. The
 * other arguments are a handler instance, a cancelable, two counters, a progress callback and a
 * double, all fixed at creation. The counters and callback are shared by reference, so any change
 * to them is visible to every holder.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$24 implements Function {
    private final SkuHandler arg$1;
    private final DownloadTaskCancelable arg$2;
    private final AtomicInteger arg$3;
    private final ProgressCallback arg$4;
    /**
     * The double is stored as a primitive, so its value is copied at creation and cannot change
     * afterwards.
     */
    private final double arg$5;
    private final AtomicInteger arg$6;

    private SkuHandler$$Lambda$24(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, ProgressCallback progressCallback, double d, AtomicInteger atomicInteger2) {
        this.arg$1 = skuHandler;
        this.arg$2 = downloadTaskCancelable;
        this.arg$3 = atomicInteger;
        this.arg$4 = progressCallback;
        this.arg$5 = d;
        this.arg$6 = atomicInteger2;
    }

    public static Function create(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, ProgressCallback progressCallback, double d, AtomicInteger atomicInteger2) {
        return new SkuHandler$$Lambda$24(skuHandler, downloadTaskCancelable, atomicInteger, progressCallback, d, atomicInteger2);
    }

    public final Object apply(Object obj) {
        // The captured values come first, in the order they were given to create, and the emitted
        // List is the last argument.
        return SkuHandler.access$62200(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (List) obj);
    }
}
