/*
 * Runnable that, when run, passes a captured ApplyCallback and Throwable to
 * MakeupCamInternal.access$58200, bundling both into one schedulable task.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$122 implements Runnable {
    private final VtoApplier.ApplyCallback arg$1;
    private final Throwable arg$2;

    private MakeupCamInternal$$Lambda$122(VtoApplier.ApplyCallback applyCallback, Throwable th) {
        this.arg$1 = applyCallback;
        this.arg$2 = th;
    }

    public static Runnable create(VtoApplier.ApplyCallback applyCallback, Throwable th) {
        return new MakeupCamInternal$$Lambda$122(applyCallback, th);
    }

    @Override
    public final void run() {
        // Nothing happens until run() is called; create only stores the two references.
        MakeupCamInternal.access$58200(this.arg$1, this.arg$2);
    }
}
