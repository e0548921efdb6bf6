/*
 * Consumer that ignores the item it receives and calls MakeupCamInternal.access$53300 with the
 * ApplyCallback captured by create.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.ApplyCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$61 implements Consumer {
    private final ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$61(ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Consumer create(ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$61(applyCallback);
    }

    public void accept(Object obj) {
        // Because obj is unused, the item's type and value have no effect on the call.
        MakeupCamInternal.access$53300(this.arg$1);
    }
}
