/*
 * Wraps a NailVtoApplierImpl and a boolean into a Callable whose call passes both to the static
 * NailVtoApplierImpl.callWithFlag and returns its result unchanged; create is the only way to
 * build one because the constructor is private.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$36 implements Callable {
    private final NailVtoApplierImpl impl;
    private final boolean flag;

    private NailVtoApplierImpl$$Lambda$36(NailVtoApplierImpl nailVtoApplierImpl, boolean flag) {
        this.impl = nailVtoApplierImpl;
        this.flag = flag;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl, boolean flag) {
        return new NailVtoApplierImpl$$Lambda$36(nailVtoApplierImpl, flag);
    }

    @Override
    public final Object call() {
        return NailVtoApplierImpl.callWithFlag(this.impl, this.flag);
    }
}
