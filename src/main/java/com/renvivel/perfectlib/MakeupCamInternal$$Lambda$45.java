/*
 * Consumer that takes a Throwable and forwards it, with the ImmutableList and ApplyCallback
 * captured by create, to MakeupCamInternal.access$48200.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.ApplyCallback;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$45 implements Consumer {
    private final ImmutableList arg$1;
    private final ApplyCallback arg$2;

    private MakeupCamInternal$$Lambda$45(ImmutableList immutableList, ApplyCallback applyCallback) {
        this.arg$1 = immutableList;
        this.arg$2 = applyCallback;
    }

    public static Consumer create(ImmutableList immutableList, ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$45(immutableList, applyCallback);
    }

    public void accept(Object obj) {
        // The cast is unchecked, so a non-Throwable item throws ClassCastException. The two
        // captured references stay the same for every call on this instance.
        MakeupCamInternal.access$48200(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
