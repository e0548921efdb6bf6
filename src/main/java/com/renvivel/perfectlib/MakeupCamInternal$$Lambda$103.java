/*
 * RxJava Consumer that takes a Throwable and forwards it with the captured
 * ReshapeIntensitiesCallback to MakeupCamInternal.access$51500.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class MakeupCamInternal$$Lambda$103 implements Consumer {
    /**
     * Fixed at creation, so every error this consumer receives goes to the same callback.
     */
    private final VtoApplier.ReshapeIntensitiesCallback arg$1;

    private MakeupCamInternal$$Lambda$103(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        this.arg$1 = reshapeIntensitiesCallback;
    }

    public static Consumer create(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        return new MakeupCamInternal$$Lambda$103(reshapeIntensitiesCallback);
    }

    @Override
    public final void accept(Object obj) {
        MakeupCamInternal.access$51500(this.arg$1, (Throwable) obj);
    }
}
