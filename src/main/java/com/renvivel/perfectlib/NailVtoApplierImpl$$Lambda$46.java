/*
 * Error-side Consumer for the apply step: accept casts the value to Throwable and hands it, with
 * the captured applier and ApplyCallback, to NailVtoApplierImpl.handleApplyError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$46 implements Consumer {
    private final NailVtoApplierImpl impl;
    private final NailVtoApplier.ApplyCallback callback;

    private NailVtoApplierImpl$$Lambda$46(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        this.impl = nailVtoApplierImpl;
        this.callback = applyCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$46(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public final void accept(Object obj) {
        // Each call forwards on its own; nothing here keeps a second error from reaching the same
        // callback.
        NailVtoApplierImpl.handleApplyError(this.impl, this.callback, (Throwable) obj);
    }
}
