/*
 * Callable that captures a NailVtoApplierImpl, an int id and a String, and on call returns the
 * result of NailVtoApplierImpl.access$48600 for them.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$3 implements Callable {

    private final NailVtoApplierImpl nailVtoApplierImpl;
    private final int id;

    /**
     * The String is stored as given, so a null passed to create reaches access$48600 unchanged.
     */
    private final String value;

    private NailVtoApplierImpl$$Lambda$3(NailVtoApplierImpl nailVtoApplierImpl, int id, String value) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.id = id;
        this.value = value;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl, int id, String value) {
        return new NailVtoApplierImpl$$Lambda$3(nailVtoApplierImpl, id, value);
    }

    @Override
    public final Object call() {
        return NailVtoApplierImpl.access$48600(this.nailVtoApplierImpl, this.id, this.value);
    }
}
