/*
 * Wraps six captured values in a reactivex Function whose apply forwards them, plus the incoming
 * List, to SkuHandler.lambda$null$71. Its int and AtomicInteger parameters sit in a different
 * order than in SkuHandler$$Lambda$180. The factory, the constructor and the call must therefore
 * all keep the order the target method declares.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$181 implements Function {
    private final DownloadTaskCancelable arg$1;
    private final AtomicInteger arg$2;
    private final int arg$3;
    private final ProgressCallback arg$4;
    private final AtomicInteger arg$5;
    private final double arg$6;

    private SkuHandler$$Lambda$181(DownloadTaskCancelable cancelable, AtomicInteger atomicInteger, int i, ProgressCallback progressCallback, AtomicInteger atomicInteger2, double d) {
        this.arg$1 = cancelable;
        this.arg$2 = atomicInteger;
        this.arg$3 = i;
        this.arg$4 = progressCallback;
        this.arg$5 = atomicInteger2;
        this.arg$6 = d;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable cancelable, AtomicInteger atomicInteger, int i, ProgressCallback progressCallback, AtomicInteger atomicInteger2, double d) {
        return new SkuHandler$$Lambda$181(cancelable, atomicInteger, i, progressCallback, atomicInteger2, d);
    }

    @Override
    public final Object apply(Object x$0) {
        // The List is passed raw and no element type is checked here. Only an input that is not a
        // List at all fails the cast.
        return SkuHandler.lambda$null$71(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (List) x$0);
    }
}
