/*
 * Runnable that calls MakeupCamInternal.access$56700 with the ApplyCallback captured by create
 * each time run is invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.ApplyCallback;

final /* synthetic */ class MakeupCamInternal$$Lambda$53 implements Runnable {
    private final ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$53(ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Runnable create(ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$53(applyCallback);
    }

    /**
     * run takes no input, so repeated runs make identical calls.
     */
    public void run() {
        MakeupCamInternal.access$56700(this.arg$1);
    }
}
