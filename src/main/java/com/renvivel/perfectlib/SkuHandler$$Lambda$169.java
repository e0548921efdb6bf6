/*
 * Function that casts its input to List and returns SkuHandler.access$57400, called with the
 * captured SkuHandler, boolean and AtomicReference plus that list. A non-List input throws
 * ClassCastException before the call, while a null input passes through the cast unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class SkuHandler$$Lambda$169 implements Function {
    private final SkuHandler arg$1;
    private final boolean arg$2;
    private final AtomicReference arg$3;

    private SkuHandler$$Lambda$169(SkuHandler skuHandler, boolean z, AtomicReference atomicReference) {
        this.arg$1 = skuHandler;
        this.arg$2 = z;
        this.arg$3 = atomicReference;
    }

    public static Function lambdaFactory$(SkuHandler skuHandler, boolean z, AtomicReference atomicReference) {
        return new SkuHandler$$Lambda$169(skuHandler, z, atomicReference);
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.access$57400(this.arg$1, this.arg$2, this.arg$3, (List) obj);
    }
}
