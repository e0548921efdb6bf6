/*
 * Consumer that ignores the item it receives and calls MakeupCamInternal.access$55300 with the
 * ApplyCallback captured by create.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.ApplyCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$56 implements Consumer {
    private final ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$56(ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Consumer create(ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$56(applyCallback);
    }

    public void accept(Object obj) {
        // obj is neither cast nor forwarded, so any item type triggers the same call.
        MakeupCamInternal.access$55300(this.arg$1);
    }
}
