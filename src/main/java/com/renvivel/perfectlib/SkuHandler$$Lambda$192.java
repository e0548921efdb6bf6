/*
 * Defers SkuHandler.lambda$null$68 behind a Callable that holds a shared AtomicInteger, two
 * Multimaps and a ProgressCallback. Its call passes them in that order and returns the target's
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.thirdparty.com.google.common.collect.Multimap;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$192 implements Callable {
    private final AtomicInteger arg$1;
    private final Multimap arg$2;
    private final Multimap arg$3;
    private final ProgressCallback arg$4;

    private SkuHandler$$Lambda$192(AtomicInteger atomicInteger, Multimap multimap, Multimap multimap2, ProgressCallback progressCallback) {
        this.arg$1 = atomicInteger;
        this.arg$2 = multimap;
        this.arg$3 = multimap2;
        this.arg$4 = progressCallback;
    }

    public static Callable lambdaFactory$(AtomicInteger atomicInteger, Multimap multimap, Multimap multimap2, ProgressCallback progressCallback) {
        return new SkuHandler$$Lambda$192(atomicInteger, multimap, multimap2, progressCallback);
    }

    @Override
    public final Object call() {
        // The counter and collections are references, so their contents are read when call runs,
        // not when the Callable was built. Changes made between construction and call are
        // therefore visible to the target.
        return SkuHandler.lambda$null$68(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
