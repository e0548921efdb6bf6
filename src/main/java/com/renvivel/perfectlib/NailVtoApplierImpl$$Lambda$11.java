/*
 * Packages a call as a Callable that, once invoked, hands the captured NailVtoApplierImpl, int id
 * and List to NailVtoApplierImpl.access$37400 and returns its result as the call value.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$11 implements Callable {

    private final NailVtoApplierImpl nailVtoApplierImpl;
    private final int id;

    /**
     * Only the reference is stored, so changes made to the List after create are what access$37400
     * sees.
     */
    private final List list;

    private NailVtoApplierImpl$$Lambda$11(NailVtoApplierImpl nailVtoApplierImpl, int id, List list) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.id = id;
        this.list = list;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl, int id, List list) {
        return new NailVtoApplierImpl$$Lambda$11(nailVtoApplierImpl, id, list);
    }

    @Override
    public final Object call() {
        return NailVtoApplierImpl.access$37400(this.nailVtoApplierImpl, this.id, this.list);
    }
}
