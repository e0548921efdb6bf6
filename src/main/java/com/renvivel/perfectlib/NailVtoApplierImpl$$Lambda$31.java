/*
 * Runnable holding a NailVtoApplierImpl, a Throwable and an ApplyCallback that, when run, forwards
 * all three to NailVtoApplierImpl.access$46700.
 */
package com.renvivel.perfectlib;

final class NailVtoApplierImpl$$Lambda$31 implements Runnable {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final Throwable throwable;

    private final NailVtoApplier.ApplyCallback applyCallback;

    private NailVtoApplierImpl$$Lambda$31(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.ApplyCallback applyCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.throwable = throwable;
        this.applyCallback = applyCallback;
    }

    /**
     * Every call creates a separate instance; running one instance repeatedly repeats the same
     * forwarded call with the same arguments.
     */
    public static Runnable create(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$31(nailVtoApplierImpl, throwable, applyCallback);
    }

    @Override
    public final void run() {
        NailVtoApplierImpl.access$46700(this.nailVtoApplierImpl, this.throwable, this.applyCallback);
    }
}
