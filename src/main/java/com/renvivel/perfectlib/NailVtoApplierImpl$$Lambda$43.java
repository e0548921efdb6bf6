/*
 * Runnable carrying a Throwable and an ApplyCallback; running it calls
 * NailVtoApplierImpl.notifyApplyError with the applier, that error and that callback, at whatever
 * time and on whatever thread the Runnable is executed.
 */
package com.renvivel.perfectlib;

final class NailVtoApplierImpl$$Lambda$43 implements Runnable {
    private final NailVtoApplierImpl impl;
    /**
     * Fixed at creation; running the Runnable twice reports the same error twice.
     */
    private final Throwable error;
    private final NailVtoApplier.ApplyCallback callback;

    private NailVtoApplierImpl$$Lambda$43(NailVtoApplierImpl nailVtoApplierImpl, Throwable error, NailVtoApplier.ApplyCallback applyCallback) {
        this.impl = nailVtoApplierImpl;
        this.error = error;
        this.callback = applyCallback;
    }

    public static Runnable create(NailVtoApplierImpl nailVtoApplierImpl, Throwable error, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$43(nailVtoApplierImpl, error, applyCallback);
    }

    @Override
    public final void run() {
        NailVtoApplierImpl.notifyApplyError(this.impl, this.error, this.callback);
    }
}
