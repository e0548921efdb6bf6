/*
 * Runnable holding a NailVtoApplierImpl, a Throwable and an ApplyCallback that, when run, forwards
 * them in that order to NailVtoApplierImpl.access$47700.
 */
package com.renvivel.perfectlib;

final class NailVtoApplierImpl$$Lambda$23 implements Runnable {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final Throwable throwable;

    private final NailVtoApplier.ApplyCallback applyCallback;

    private NailVtoApplierImpl$$Lambda$23(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.ApplyCallback applyCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.throwable = throwable;
        this.applyCallback = applyCallback;
    }

    /**
     * The arguments are stored as given, so run uses exactly the throwable and callback passed
     * here, however late it executes.
     */
    public static Runnable create(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$23(nailVtoApplierImpl, throwable, applyCallback);
    }

    @Override
    public final void run() {
        NailVtoApplierImpl.access$47700(this.nailVtoApplierImpl, this.throwable, this.applyCallback);
    }
}
