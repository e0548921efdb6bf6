/*
 * Adapts a VtoApplier.ApplyCallback into an RxJava Consumer that triggers
 * MakeupCamInternal.access$48400 with that callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$95 implements Consumer {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$95(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback arg0) {
        return new MakeupCamInternal$$Lambda$95(arg0);
    }

    /**
     * The item x0 is not used; each accepted item causes one accessor call with the same callback.
     */
    public void accept(Object x0) {
        MakeupCamInternal.access$48400(this.arg$1);
    }
}
