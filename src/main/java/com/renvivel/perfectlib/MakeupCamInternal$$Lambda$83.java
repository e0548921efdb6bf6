/*
 * Error-side companion for a ProductIdCallback: an RxJava Consumer that forwards each Throwable,
 * with the callback, to MakeupCamInternal.access$49900.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$83 implements Consumer {
    private final VtoApplier.ProductIdCallback arg$1;

    private MakeupCamInternal$$Lambda$83(VtoApplier.ProductIdCallback productIdCallback) {
        this.arg$1 = productIdCallback;
    }

    public static Consumer create(VtoApplier.ProductIdCallback arg0) {
        return new MakeupCamInternal$$Lambda$83(arg0);
    }

    /**
     * Input that is not a Throwable fails the cast with ClassCastException.
     */
    public void accept(Object x0) {
        MakeupCamInternal.access$49900(this.arg$1, (Throwable) x0);
    }
}
