/*
 * Wraps a VtoApplier.ApplyCallback in a Runnable that, each time it runs, passes that callback to
 * MakeupCamInternal.access$37400.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$42 implements Runnable {
    /**
     * Final and set only by the private constructor through create.
     */
    private final VtoApplier.ApplyCallback callback;

    private MakeupCamInternal$$Lambda$42(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(VtoApplier.ApplyCallback callback) {
        return new MakeupCamInternal$$Lambda$42(callback);
    }

    @Override
    public void run() {
        MakeupCamInternal.access$37400(callback);
    }
}
