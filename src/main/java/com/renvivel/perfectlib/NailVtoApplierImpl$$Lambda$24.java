/*
 * Callable binding a NailVtoApplierImpl and an int id; call returns the result of
 * NailVtoApplierImpl.access$48400 for that pair.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$24 implements Callable {

    private final NailVtoApplierImpl nailVtoApplierImpl;
    /**
     * Copied as a primitive at creation, so later changes to the caller's variable do not affect
     * call.
     */
    private final int id;

    private NailVtoApplierImpl$$Lambda$24(NailVtoApplierImpl nailVtoApplierImpl, int id) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.id = id;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl, int id) {
        return new NailVtoApplierImpl$$Lambda$24(nailVtoApplierImpl, id);
    }

    @Override
    public final Object call() {
        return NailVtoApplierImpl.access$48400(this.nailVtoApplierImpl, this.id);
    }
}
