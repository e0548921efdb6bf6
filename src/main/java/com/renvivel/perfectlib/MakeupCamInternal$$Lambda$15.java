/*
 * Wraps a VtoApplier.ApplyCallback in a Runnable whose run hands that callback to
 * MakeupCamInternal.access$16900; nothing happens until run is invoked.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$15 implements Runnable {
    /**
     * Set once by create and final afterwards, so every run passes this same callback.
     */
    private final VtoApplier.ApplyCallback callback;

    private MakeupCamInternal$$Lambda$15(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(VtoApplier.ApplyCallback callback) {
        return new MakeupCamInternal$$Lambda$15(callback);
    }

    @Override
    public void run() {
        MakeupCamInternal.access$16900(callback);
    }
}
