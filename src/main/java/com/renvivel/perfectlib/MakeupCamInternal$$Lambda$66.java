/*
 * RxJava Action whose run calls MakeupCamInternal.access$50400 with the ApplyCallback captured by
 * create.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.ApplyCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class MakeupCamInternal$$Lambda$66 implements Action {
    private final ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$66(ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Action create(ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$66(applyCallback);
    }

    /**
     * run receives no value, so the callback learns only that the signal came, not any data with
     * it.
     */
    public void run() {
        MakeupCamInternal.access$50400(this.arg$1);
    }
}
