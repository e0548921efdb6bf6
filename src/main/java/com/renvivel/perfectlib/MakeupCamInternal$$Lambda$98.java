/*
 * Adapts a VtoApplier.IntensitiesCallback to an RxJava error Consumer, so any Throwable from a
 * stream is passed with the held callback to MakeupCamInternal.access$49400.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$98 implements Consumer {
    private final VtoApplier.IntensitiesCallback arg$1;

    private MakeupCamInternal$$Lambda$98(VtoApplier.IntensitiesCallback intensitiesCallback) {
        this.arg$1 = intensitiesCallback;
    }

    public static Consumer create(VtoApplier.IntensitiesCallback intensitiesCallback) {
        return new MakeupCamInternal$$Lambda$98(intensitiesCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast assumes only Throwables are delivered, which holds when this is used as an
        // error handler.
        MakeupCamInternal.access$49400(this.arg$1, (Throwable) obj);
    }
}
