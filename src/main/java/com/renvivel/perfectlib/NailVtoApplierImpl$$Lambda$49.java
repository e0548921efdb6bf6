/*
 * Consumer with no callback of its own: accept casts the received value to Throwable and passes it
 * to NailVtoApplierImpl.handleError together with the captured applier.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$49 implements Consumer {
    private final NailVtoApplierImpl impl;

    private NailVtoApplierImpl$$Lambda$49(NailVtoApplierImpl nailVtoApplierImpl) {
        this.impl = nailVtoApplierImpl;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl) {
        return new NailVtoApplierImpl$$Lambda$49(nailVtoApplierImpl);
    }

    @Override
    public final void accept(Object obj) {
        // A non-Throwable argument fails with ClassCastException before handleError runs.
        NailVtoApplierImpl.handleError(this.impl, (Throwable) obj);
    }
}
