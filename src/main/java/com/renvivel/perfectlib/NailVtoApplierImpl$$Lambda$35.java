/*
 * Runnable that captures a NailVtoApplierImpl, a Throwable and a ProductIdCallback, and on run
 * passes them unchanged to NailVtoApplierImpl.access$36400.
 */
package com.renvivel.perfectlib;

final class NailVtoApplierImpl$$Lambda$35 implements Runnable {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final Throwable throwable;

    private final NailVtoApplier.ProductIdCallback productIdCallback;

    private NailVtoApplierImpl$$Lambda$35(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.ProductIdCallback productIdCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.throwable = throwable;
        this.productIdCallback = productIdCallback;
    }

    /**
     * A new object per call with no null checks, so whatever throwable and callback are given
     * here, including null, reach access$36400 when run executes.
     */
    public static Runnable create(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.ProductIdCallback productIdCallback) {
        return new NailVtoApplierImpl$$Lambda$35(nailVtoApplierImpl, throwable, productIdCallback);
    }

    @Override
    public final void run() {
        NailVtoApplierImpl.access$36400(this.nailVtoApplierImpl, this.throwable, this.productIdCallback);
    }
}
