/*
 * Adapts a VtoApplier.IntensitiesCallback to an RxJava Consumer, so a stream that emits a Map can
 * pass each emission, together with the held callback, to MakeupCamInternal.access$49600.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;

final /* synthetic */ class MakeupCamInternal$$Lambda$97 implements Consumer {
    private final VtoApplier.IntensitiesCallback arg$1;

    private MakeupCamInternal$$Lambda$97(VtoApplier.IntensitiesCallback intensitiesCallback) {
        this.arg$1 = intensitiesCallback;
    }

    public static Consumer create(VtoApplier.IntensitiesCallback intensitiesCallback) {
        return new MakeupCamInternal$$Lambda$97(intensitiesCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast assumes the stream emits only Map values; anything else throws
        // ClassCastException here.
        MakeupCamInternal.access$49600(this.arg$1, (Map) obj);
    }
}
