/*
 * Adapts a VtoApplier.ReshapeEffectIdCallback into an RxJava Consumer that forwards each received
 * List, with the callback, to MakeupCamInternal.access$51000.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$78 implements Consumer {
    private final VtoApplier.ReshapeEffectIdCallback arg$1;

    private MakeupCamInternal$$Lambda$78(VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        this.arg$1 = reshapeEffectIdCallback;
    }

    public static Consumer create(VtoApplier.ReshapeEffectIdCallback arg0) {
        return new MakeupCamInternal$$Lambda$78(arg0);
    }

    /**
     * The raw List cast checks only that the item is a List; its elements are not inspected here.
     */
    public void accept(Object x0) {
        MakeupCamInternal.access$51000(this.arg$1, (List) x0);
    }
}
