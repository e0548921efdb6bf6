/*
 * Runnable that, when run, passes a captured ApplyCallback and Throwable to
 * MakeupCamInternal.access$57000, so the pair can be handed to an executor as one task.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$121 implements Runnable {
    private final VtoApplier.ApplyCallback arg$1;
    private final Throwable arg$2;

    private MakeupCamInternal$$Lambda$121(VtoApplier.ApplyCallback applyCallback, Throwable th) {
        this.arg$1 = applyCallback;
        // The Throwable is bound at creation, so run() reports that same error however late it
        // executes.
        this.arg$2 = th;
    }

    public static Runnable create(VtoApplier.ApplyCallback applyCallback, Throwable th) {
        return new MakeupCamInternal$$Lambda$121(applyCallback, th);
    }

    @Override
    public final void run() {
        MakeupCamInternal.access$57000(this.arg$1, this.arg$2);
    }
}
