/*
 * Callable that captures the applier, an int index and a raw Map, and on call returns the result
 * of NailVtoApplierImpl.callWithMap for those three values.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$44 implements Callable {
    private final NailVtoApplierImpl impl;
    private final int index;
    /**
     * Stored by reference, not copied, so changes made to the Map before call runs are what
     * callWithMap sees.
     */
    private final Map map;

    private NailVtoApplierImpl$$Lambda$44(NailVtoApplierImpl nailVtoApplierImpl, int index, Map map) {
        this.impl = nailVtoApplierImpl;
        this.index = index;
        this.map = map;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl, int index, Map map) {
        return new NailVtoApplierImpl$$Lambda$44(nailVtoApplierImpl, index, map);
    }

    @Override
    public final Object call() {
        return NailVtoApplierImpl.callWithMap(this.impl, this.index, this.map);
    }
}
