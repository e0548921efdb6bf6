/*
 * Error-side partner for an ApplyCallback: an RxJava Consumer that passes each Throwable, with the
 * callback, to MakeupCamInternal.access$48000.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$92 implements Consumer {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$92(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback arg0) {
        return new MakeupCamInternal$$Lambda$92(arg0);
    }

    /**
     * The Throwable is passed after the callback; a non-Throwable input fails the cast.
     */
    public void accept(Object x0) {
        MakeupCamInternal.access$48000(this.arg$1, (Throwable) x0);
    }
}
