/*
 * Adapts a list-handling step into a reactivex Consumer: create captures the applier and a
 * ProductIdCallback, and accept casts each received value to List and hands it, with both captured
 * values, to NailVtoApplierImpl.handleProductIds.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final class NailVtoApplierImpl$$Lambda$37 implements Consumer {
    private final NailVtoApplierImpl impl;
    private final NailVtoApplier.ProductIdCallback callback;

    private NailVtoApplierImpl$$Lambda$37(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ProductIdCallback productIdCallback) {
        this.impl = nailVtoApplierImpl;
        this.callback = productIdCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ProductIdCallback productIdCallback) {
        return new NailVtoApplierImpl$$Lambda$37(nailVtoApplierImpl, productIdCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast checks only that the value is a List, not its element type; any other value
        // fails here with ClassCastException before the handler runs.
        NailVtoApplierImpl.handleProductIds(this.impl, this.callback, (List) obj);
    }
}
