/*
 * Callable that captures a NailVtoApplierImpl, an int id, a List and a boolean, and on call
 * returns what NailVtoApplierImpl.access$49200 yields for them.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$32 implements Callable {

    private final NailVtoApplierImpl nailVtoApplierImpl;
    private final int id;

    /**
     * Stored by reference, so the List contents at call time are what access$49200 receives.
     */
    private final List list;
    private final boolean flag;

    private NailVtoApplierImpl$$Lambda$32(NailVtoApplierImpl nailVtoApplierImpl, int id, List list, boolean flag) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.id = id;
        this.list = list;
        this.flag = flag;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl, int id, List list, boolean flag) {
        return new NailVtoApplierImpl$$Lambda$32(nailVtoApplierImpl, id, list, flag);
    }

    @Override
    public final Object call() {
        return NailVtoApplierImpl.access$49200(this.nailVtoApplierImpl, this.id, this.list, this.flag);
    }
}
