/*
 * Callable that defers a call to MakeupCamInternal.access$35200 on the captured instance until
 * call() runs, returning whatever that method returns.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$100 implements Callable {
    private final MakeupCamInternal arg$1;

    private MakeupCamInternal$$Lambda$100(MakeupCamInternal makeupCamInternal) {
        this.arg$1 = makeupCamInternal;
    }

    /**
     * Each call creates a fresh Callable bound to the given instance.
     */
    public static Callable create(MakeupCamInternal makeupCamInternal) {
        return new MakeupCamInternal$$Lambda$100(makeupCamInternal);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.access$35200(this.arg$1);
    }
}
