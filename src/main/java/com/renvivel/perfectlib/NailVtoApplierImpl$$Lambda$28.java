/*
 * Callable that binds a NailVtoApplierImpl and a boolean, returning on call whatever
 * NailVtoApplierImpl.access$38400 yields for that pair.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$28 implements Callable {

    private final NailVtoApplierImpl nailVtoApplierImpl;
    /**
     * Fixed at creation, so one instance always makes the same call, for example true on every
     * call if created with true.
     */
    private final boolean flag;

    private NailVtoApplierImpl$$Lambda$28(NailVtoApplierImpl nailVtoApplierImpl, boolean flag) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.flag = flag;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl, boolean flag) {
        return new NailVtoApplierImpl$$Lambda$28(nailVtoApplierImpl, flag);
    }

    @Override
    public final Object call() {
        return NailVtoApplierImpl.access$38400(this.nailVtoApplierImpl, this.flag);
    }
}
