/*
 * Consumer that passes each Throwable it receives, with the ApplyCallback captured by create, to
 * MakeupCamInternal.access$55700.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.ApplyCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$57 implements Consumer {
    private final ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$57(ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Consumer create(ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$57(applyCallback);
    }

    public void accept(Object obj) {
        // The cast is unchecked, so any item that is not a Throwable throws ClassCastException
        // before the target runs.
        MakeupCamInternal.access$55700(this.arg$1, (Throwable) obj);
    }
}
