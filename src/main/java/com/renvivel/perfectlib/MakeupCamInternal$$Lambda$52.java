/*
 * Consumer that takes a Throwable and passes it, after the List and ApplyCallback captured by
 * create, to MakeupCamInternal.access$53900.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.ApplyCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$52 implements Consumer {
    private final List arg$1;
    private final ApplyCallback arg$2;

    private MakeupCamInternal$$Lambda$52(List list, ApplyCallback applyCallback) {
        this.arg$1 = list;
        this.arg$2 = applyCallback;
    }

    public static Consumer create(List list, ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$52(list, applyCallback);
    }

    public void accept(Object obj) {
        // The List is held by reference, so changes made to it after create are seen here. A
        // non-Throwable item throws ClassCastException.
        MakeupCamInternal.access$53900(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
