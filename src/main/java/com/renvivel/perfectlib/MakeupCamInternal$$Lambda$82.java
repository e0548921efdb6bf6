/*
 * Turns a VtoApplier.ProductIdCallback into an RxJava Consumer that forwards each List it
 * receives, with the callback, to MakeupCamInternal.access$50100.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$82 implements Consumer {
    private final VtoApplier.ProductIdCallback arg$1;

    private MakeupCamInternal$$Lambda$82(VtoApplier.ProductIdCallback productIdCallback) {
        this.arg$1 = productIdCallback;
    }

    public static Consumer create(VtoApplier.ProductIdCallback arg0) {
        return new MakeupCamInternal$$Lambda$82(arg0);
    }

    /**
     * The callback is passed first and the list second; the cast only checks that the item is a
     * List.
     */
    public void accept(Object x0) {
        MakeupCamInternal.access$50100(this.arg$1, (List) x0);
    }
}
