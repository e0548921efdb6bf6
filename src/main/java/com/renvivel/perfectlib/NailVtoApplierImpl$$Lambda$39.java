/*
 * Runnable that holds an error and an IntensitiesCallback, so the error can be reported whenever
 * the Runnable is executed; run passes the applier, the error and the callback to
 * NailVtoApplierImpl.notifyIntensitiesError.
 */
package com.renvivel.perfectlib;

final class NailVtoApplierImpl$$Lambda$39 implements Runnable {
    private final NailVtoApplierImpl impl;
    /**
     * Set once at creation, so the same Throwable is reported each time run is called.
     */
    private final Throwable error;
    private final NailVtoApplier.IntensitiesCallback callback;

    private NailVtoApplierImpl$$Lambda$39(NailVtoApplierImpl nailVtoApplierImpl, Throwable error, NailVtoApplier.IntensitiesCallback intensitiesCallback) {
        this.impl = nailVtoApplierImpl;
        this.error = error;
        this.callback = intensitiesCallback;
    }

    public static Runnable create(NailVtoApplierImpl nailVtoApplierImpl, Throwable error, NailVtoApplier.IntensitiesCallback intensitiesCallback) {
        return new NailVtoApplierImpl$$Lambda$39(nailVtoApplierImpl, error, intensitiesCallback);
    }

    @Override
    public final void run() {
        NailVtoApplierImpl.notifyIntensitiesError(this.impl, this.error, this.callback);
    }
}
