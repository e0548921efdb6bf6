/*
 * Callable that captures a NailVtoApplierImpl, an int id and a Set, and on call returns whatever
 * NailVtoApplierImpl.access$49500 yields for them.
 */
package com.renvivel.perfectlib;

import java.util.Set;
import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$20 implements Callable {

    private final NailVtoApplierImpl nailVtoApplierImpl;
    private final int id;

    /**
     * The Set is kept by reference, so its contents at call time, not at creation, reach
     * access$49500.
     */
    private final Set set;

    private NailVtoApplierImpl$$Lambda$20(NailVtoApplierImpl nailVtoApplierImpl, int id, Set set) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.id = id;
        this.set = set;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl, int id, Set set) {
        return new NailVtoApplierImpl$$Lambda$20(nailVtoApplierImpl, id, set);
    }

    @Override
    public final Object call() {
        return NailVtoApplierImpl.access$49500(this.nailVtoApplierImpl, this.id, this.set);
    }
}
