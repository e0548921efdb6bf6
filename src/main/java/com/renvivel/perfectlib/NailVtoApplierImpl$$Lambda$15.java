/*
 * io.reactivex Function that maps each incoming item, cast to List, through
 * NailVtoApplierImpl.access$49000 with the captured NailVtoApplierImpl and int id, returning that
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class NailVtoApplierImpl$$Lambda$15 implements Function {

    private final NailVtoApplierImpl nailVtoApplierImpl;
    private final int id;

    private NailVtoApplierImpl$$Lambda$15(NailVtoApplierImpl nailVtoApplierImpl, int id) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.id = id;
    }

    public static Function create(NailVtoApplierImpl nailVtoApplierImpl, int id) {
        return new NailVtoApplierImpl$$Lambda$15(nailVtoApplierImpl, id);
    }

    @Override
    public final Object apply(Object obj) {
        // A non-List input fails with ClassCastException before the forwarded call is made.
        return NailVtoApplierImpl.access$49000(this.nailVtoApplierImpl, this.id, (List) obj);
    }
}
