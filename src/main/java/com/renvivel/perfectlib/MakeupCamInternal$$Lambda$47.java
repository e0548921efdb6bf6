/*
 * Consumer that takes a Throwable and hands it, with the ImmutableList and ApplyCallback captured
 * by create, to MakeupCamInternal.access$52200.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.ApplyCallback;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$47 implements Consumer {
    private final ImmutableList arg$1;
    private final ApplyCallback arg$2;

    private MakeupCamInternal$$Lambda$47(ImmutableList immutableList, ApplyCallback applyCallback) {
        this.arg$1 = immutableList;
        this.arg$2 = applyCallback;
    }

    public static Consumer create(ImmutableList immutableList, ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$47(immutableList, applyCallback);
    }

    public void accept(Object obj) {
        // The unchecked cast throws ClassCastException for a non-Throwable item. The captured list
        // and callback are the same on every call to this instance.
        MakeupCamInternal.access$52200(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
