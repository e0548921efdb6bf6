/*
 * Captures seven values for a reactivex Consumer whose accept calls SkuHandler.lambda$null$75 with
 * them. The received item x$0 is ignored, so the consumer responds only to the fact that an item
 * arrived. The three AtomicInteger fields carry whatever counts SkuHandler keeps across calls.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$184 implements Consumer {
    private final AtomicInteger arg$1;
    private final int arg$2;
    private final int arg$3;
    private final AtomicInteger arg$4;
    private final ProgressCallback arg$5;
    private final double arg$6;
    private final AtomicInteger arg$7;

    private SkuHandler$$Lambda$184(AtomicInteger atomicInteger, int i, int i2, AtomicInteger atomicInteger2, ProgressCallback progressCallback, double d, AtomicInteger atomicInteger3) {
        this.arg$1 = atomicInteger;
        this.arg$2 = i;
        this.arg$3 = i2;
        this.arg$4 = atomicInteger2;
        this.arg$5 = progressCallback;
        this.arg$6 = d;
        this.arg$7 = atomicInteger3;
    }

    public static Consumer lambdaFactory$(AtomicInteger atomicInteger, int i, int i2, AtomicInteger atomicInteger2, ProgressCallback progressCallback, double d, AtomicInteger atomicInteger3) {
        return new SkuHandler$$Lambda$184(atomicInteger, i, i2, atomicInteger2, progressCallback, d, atomicInteger3);
    }

    @Override
    public final void accept(Object x$0) {
        // The two int fields arg$2 and arg$3 are fixed at construction. Any argument value that
        // changes between calls can only come through the AtomicInteger fields.
        SkuHandler.lambda$null$75(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7);
    }
}
