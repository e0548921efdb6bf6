/*
 * Pairs with an EffectIdCallback as an RxJava error Consumer: each Throwable it receives goes,
 * with the callback, to MakeupCamInternal.access$48900.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$75 implements Consumer {
    private final VtoApplier.EffectIdCallback arg$1;

    private MakeupCamInternal$$Lambda$75(VtoApplier.EffectIdCallback effectIdCallback) {
        this.arg$1 = effectIdCallback;
    }

    public static Consumer create(VtoApplier.EffectIdCallback arg0) {
        return new MakeupCamInternal$$Lambda$75(arg0);
    }

    /**
     * The input is cast to Throwable, the shape RxJava error consumers receive; anything else
     * throws ClassCastException.
     */
    public void accept(Object x0) {
        MakeupCamInternal.access$48900(this.arg$1, (Throwable) x0);
    }
}
