/*
 * Runnable that stores a NailVtoApplierImpl, a Throwable and an ApplyCallback at creation and, on
 * run, passes them unchanged to NailVtoApplierImpl.access$48200.
 */
package com.renvivel.perfectlib;

final class NailVtoApplierImpl$$Lambda$19 implements Runnable {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final Throwable throwable;

    private final NailVtoApplier.ApplyCallback applyCallback;

    private NailVtoApplierImpl$$Lambda$19(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.ApplyCallback applyCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.throwable = throwable;
        this.applyCallback = applyCallback;
    }

    public static Runnable create(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$19(nailVtoApplierImpl, throwable, applyCallback);
    }

    @Override
    public final void run() {
        // Running it more than once repeats the forwarded call with the same throwable and
        // callback each time.
        NailVtoApplierImpl.access$48200(this.nailVtoApplierImpl, this.throwable, this.applyCallback);
    }
}
