/*
 * Builds a reactive Consumer for error values. Each accepted item is cast to Throwable and passed,
 * with the captured ApplyCallback, to MakeupCamInternal.access$20800.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class MakeupCamInternal$$Lambda$20 implements Consumer {
    private final VtoApplier.ApplyCallback callback;

    private MakeupCamInternal$$Lambda$20(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ApplyCallback callback) {
        return new MakeupCamInternal$$Lambda$20(callback);
    }

    @Override
    public void accept(Object arg) {
        // A non-Throwable argument fails the cast with ClassCastException.
        MakeupCamInternal.access$20800(callback, (Throwable) arg);
    }
}
