/*
 * Adapts a SkinCare.CreateCallback to a Consumer, so each SkinCare delivered to accept is passed
 * to the callback's onSuccess.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkinCare$$Lambda$7 implements Consumer {
    private final SkinCare.CreateCallback arg$1;

    private SkinCare$$Lambda$7(SkinCare.CreateCallback createCallback) {
        this.arg$1 = createCallback;
    }

    /**
     * Each call wraps the given callback in a new object, so every caller gets its own success
     * handler.
     */
    public static Consumer lambdaFactory$(SkinCare.CreateCallback createCallback) {
        return new SkinCare$$Lambda$7(createCallback);
    }

    @Override
    public final void accept(Object obj) {
        this.arg$1.onSuccess((SkinCare) obj);
    }
}
