/*
 * Adapts an io.reactivex Consumer so each emitted item is cast to Optional and forwarded, with the
 * captured NailVtoApplierImpl and ApplyCallback, to NailVtoApplierImpl.access$49100.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$12 implements Consumer {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final NailVtoApplier.ApplyCallback applyCallback;

    private NailVtoApplierImpl$$Lambda$12(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.applyCallback = applyCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$12(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public final void accept(Object obj) {
        // An item that is not an Optional fails with ClassCastException here, before access$49100
        // runs; a null item passes the cast unchanged.
        NailVtoApplierImpl.access$49100(this.nailVtoApplierImpl, this.applyCallback, (Optional) obj);
    }
}
