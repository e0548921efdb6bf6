/*
 * Error-side Consumer for the product-id step: it captures the applier and a ProductIdCallback,
 * and accept casts the received value to Throwable and passes it, with both, to
 * NailVtoApplierImpl.handleProductIdsError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$38 implements Consumer {
    private final NailVtoApplierImpl impl;
    private final NailVtoApplier.ProductIdCallback callback;

    private NailVtoApplierImpl$$Lambda$38(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ProductIdCallback productIdCallback) {
        this.impl = nailVtoApplierImpl;
        this.callback = productIdCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ProductIdCallback productIdCallback) {
        return new NailVtoApplierImpl$$Lambda$38(nailVtoApplierImpl, productIdCallback);
    }

    @Override
    public final void accept(Object obj) {
        // A non-Throwable argument throws ClassCastException here instead of reaching the handler.
        NailVtoApplierImpl.handleProductIdsError(this.impl, this.callback, (Throwable) obj);
    }
}
