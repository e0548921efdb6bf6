/*
 * Wraps a deferred call as a Runnable: create captures a NailVtoApplierImpl, a Throwable and an
 * ApplyCallback, and run passes all three unchanged to NailVtoApplierImpl.access$48900.
 */
package com.renvivel.perfectlib;

final class NailVtoApplierImpl$$Lambda$10 implements Runnable {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final Throwable throwable;

    private final NailVtoApplier.ApplyCallback applyCallback;

    private NailVtoApplierImpl$$Lambda$10(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.ApplyCallback applyCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.throwable = throwable;
        this.applyCallback = applyCallback;
    }

    /**
     * Each call builds a new instance, so two runnables made from the same arguments are distinct
     * objects that repeat the same forwarded call.
     */
    public static Runnable create(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$10(nailVtoApplierImpl, throwable, applyCallback);
    }

    @Override
    public final void run() {
        NailVtoApplierImpl.access$48900(this.nailVtoApplierImpl, this.throwable, this.applyCallback);
    }
}
