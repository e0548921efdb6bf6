/*
 * Adapts a VtoApplier.ApplyCallback into an RxJava Consumer that calls
 * MakeupCamInternal.access$47700 with that callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$91 implements Consumer {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$91(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback arg0) {
        return new MakeupCamInternal$$Lambda$91(arg0);
    }

    /**
     * The received item x0 is ignored, so only the arrival of an item matters, not its value.
     */
    public void accept(Object x0) {
        MakeupCamInternal.access$47700(this.arg$1);
    }
}
