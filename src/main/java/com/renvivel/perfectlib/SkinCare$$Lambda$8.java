/*
 * Adapts a SkinCare.CreateCallback to a Consumer of Throwable, so each received error is reported
 * through the callback's onFailure.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkinCare$$Lambda$8 implements Consumer {
    private final SkinCare.CreateCallback arg$1;

    private SkinCare$$Lambda$8(SkinCare.CreateCallback createCallback) {
        this.arg$1 = createCallback;
    }

    public static Consumer lambdaFactory$(SkinCare.CreateCallback createCallback) {
        // Each call wraps the given callback in a new object, so every caller gets its own failure
        // handler.
        return new SkinCare$$Lambda$8(createCallback);
    }

    @Override
    public final void accept(Object obj) {
        this.arg$1.onFailure((Throwable) obj);
    }
}
