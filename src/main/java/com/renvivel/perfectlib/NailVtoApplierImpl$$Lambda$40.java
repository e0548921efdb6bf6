/*
 * Callable that keeps only the applier and, when called, returns whatever the static
 * NailVtoApplierImpl.callTask produces for it, so no work happens until call runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$40 implements Callable {
    private final NailVtoApplierImpl impl;

    private NailVtoApplierImpl$$Lambda$40(NailVtoApplierImpl nailVtoApplierImpl) {
        this.impl = nailVtoApplierImpl;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl) {
        return new NailVtoApplierImpl$$Lambda$40(nailVtoApplierImpl);
    }

    @Override
    public final Object call() {
        return NailVtoApplierImpl.callTask(this.impl);
    }
}
