/*
 * Callable that runs SkuHandler.lambda$getSkuSetsFromCache$106 with a List captured by
 * lambdaFactory$ when call() is invoked.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$90 implements Callable {
    private final List arg$1;

    private SkuHandler$$Lambda$90(List list) {
        this.arg$1 = list;
    }

    public static Callable lambdaFactory$(List list) {
        return new SkuHandler$$Lambda$90(list);
    }

    @Override
    public Object call() {
        // The List is read when call() runs, not when the Callable is built.
        return SkuHandler.lambda$getSkuSetsFromCache$106(this.arg$1);
    }
}
