/*
 * Consumer that discards whatever it receives and calls MakeupCamInternal.access$57800 with the
 * ApplyCallback captured by create.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.ApplyCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$51 implements Consumer {
    private final ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$51(ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Consumer create(ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$51(applyCallback);
    }

    public void accept(Object obj) {
        // No cast is made on obj, so items of any type trigger the same call.
        MakeupCamInternal.access$57800(this.arg$1);
    }
}
