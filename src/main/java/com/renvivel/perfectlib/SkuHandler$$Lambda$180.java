/*
 * Packs six captured values into a reactivex Function. Each apply call forwards them, together
 * with the incoming SkuDataForProtocol, to SkuHandler.lambda$downloadSkuComponents$72 and returns
 * that method's result. The two AtomicInteger fields are held by reference, so any counter change
 * SkuHandler makes through them is seen by every other holder of the same objects.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$180 implements Function {
    private final DownloadTaskCancelable arg$1;
    private final int arg$2;
    private final AtomicInteger arg$3;
    private final ProgressCallback arg$4;
    private final double arg$5;
    private final AtomicInteger arg$6;

    private SkuHandler$$Lambda$180(DownloadTaskCancelable cancelable, int i, AtomicInteger atomicInteger, ProgressCallback progressCallback, double d, AtomicInteger atomicInteger2) {
        this.arg$1 = cancelable;
        this.arg$2 = i;
        this.arg$3 = atomicInteger;
        this.arg$4 = progressCallback;
        this.arg$5 = d;
        this.arg$6 = atomicInteger2;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable cancelable, int i, AtomicInteger atomicInteger, ProgressCallback progressCallback, double d, AtomicInteger atomicInteger2) {
        return new SkuHandler$$Lambda$180(cancelable, i, atomicInteger, progressCallback, d, atomicInteger2);
    }

    @Override
    public final Object apply(Object x$0) {
        // Arguments go out in field order arg$1 to arg$6, followed by the input. An input that is
        // not a SkuDataForProtocol fails the cast with ClassCastException before the target runs.
        return SkuHandler.lambda$downloadSkuComponents$72(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (SkuDataForProtocol) x$0);
    }
}
