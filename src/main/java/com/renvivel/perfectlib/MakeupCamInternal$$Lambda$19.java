/*
 * Adapts a VtoApplier.ApplyCallback into a reactive Consumer that, on each accept, passes only
 * that callback to MakeupCamInternal.access$34400.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class MakeupCamInternal$$Lambda$19 implements Consumer {
    private final VtoApplier.ApplyCallback callback;

    private MakeupCamInternal$$Lambda$19(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ApplyCallback callback) {
        return new MakeupCamInternal$$Lambda$19(callback);
    }

    @Override
    public void accept(Object arg) {
        // The emitted value arg is ignored; only the callback captured at creation reaches the
        // delegate.
        MakeupCamInternal.access$34400(callback);
    }
}
