/*
 * Error-side RxJava Consumer for an ApplyCallback that forwards each Throwable, together with the
 * callback, to MakeupCamInternal.access$48700.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$96 implements Consumer {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$96(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback arg0) {
        return new MakeupCamInternal$$Lambda$96(arg0);
    }

    /**
     * The callback comes before the Throwable in the accessor call; a non-Throwable input fails
     * the cast.
     */
    public void accept(Object x0) {
        MakeupCamInternal.access$48700(this.arg$1, (Throwable) x0);
    }
}
