/*
 * RxJava Consumer that receives a Map and passes it, together with the captured
 * ReshapeIntensitiesCallback, to MakeupCamInternal.access$51900.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;

final class MakeupCamInternal$$Lambda$102 implements Consumer {
    private final VtoApplier.ReshapeIntensitiesCallback arg$1;

    private MakeupCamInternal$$Lambda$102(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        this.arg$1 = reshapeIntensitiesCallback;
    }

    public static Consumer create(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        return new MakeupCamInternal$$Lambda$102(reshapeIntensitiesCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast runs before the static call, so a non-Map item throws ClassCastException and
        // the callback is never reached.
        MakeupCamInternal.access$51900(this.arg$1, (Map) obj);
    }
}
