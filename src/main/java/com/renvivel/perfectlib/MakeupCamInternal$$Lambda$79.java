/*
 * Error-side partner for a ReshapeEffectIdCallback: an RxJava Consumer that sends each Throwable,
 * with the callback, to MakeupCamInternal.access$50700.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$79 implements Consumer {
    private final VtoApplier.ReshapeEffectIdCallback arg$1;

    private MakeupCamInternal$$Lambda$79(VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        this.arg$1 = reshapeEffectIdCallback;
    }

    public static Consumer create(VtoApplier.ReshapeEffectIdCallback arg0) {
        return new MakeupCamInternal$$Lambda$79(arg0);
    }

    /**
     * A non-Throwable input fails the cast with ClassCastException before reaching the accessor.
     */
    public void accept(Object x0) {
        MakeupCamInternal.access$50700(this.arg$1, (Throwable) x0);
    }
}
