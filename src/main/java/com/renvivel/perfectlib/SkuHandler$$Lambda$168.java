/*
 * Function that receives a List and returns the result of SkuHandler.access$56400, called with the
 * captured SkuHandler, PerfectEffect, boolean and AtomicReference followed by that list. The
 * AtomicReference is shared by reference, so anything set on it through access$56400 is visible
 * afterwards to the code that created this function.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class SkuHandler$$Lambda$168 implements Function {
    private final SkuHandler arg$1;
    private final PerfectEffect arg$2;
    private final boolean arg$3;
    private final AtomicReference arg$4;

    private SkuHandler$$Lambda$168(SkuHandler skuHandler, PerfectEffect perfectEffect, boolean z, AtomicReference atomicReference) {
        this.arg$1 = skuHandler;
        this.arg$2 = perfectEffect;
        this.arg$3 = z;
        this.arg$4 = atomicReference;
    }

    public static Function lambdaFactory$(SkuHandler skuHandler, PerfectEffect perfectEffect, boolean z, AtomicReference atomicReference) {
        return new SkuHandler$$Lambda$168(skuHandler, perfectEffect, z, atomicReference);
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.access$56400(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (List) obj);
    }
}
