/*
 * Consumer that casts each item to Optional and forwards it, with the captured NailVtoApplierImpl
 * and ApplyCallback, to NailVtoApplierImpl.access$40300.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$33 implements Consumer {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final NailVtoApplier.ApplyCallback applyCallback;

    private NailVtoApplierImpl$$Lambda$33(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.applyCallback = applyCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$33(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public final void accept(Object obj) {
        // A wrong item type throws ClassCastException at this cast before access$40300 runs; a
        // null item passes through unchanged.
        NailVtoApplierImpl.access$40300(this.nailVtoApplierImpl, this.applyCallback, (Optional) obj);
    }
}
