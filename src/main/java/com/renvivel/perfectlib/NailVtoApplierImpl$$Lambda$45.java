/*
 * Consumer for the result of an apply step: it keeps the applier and an ApplyCallback, and accept
 * casts the incoming value to a raw Optional and forwards it to
 * NailVtoApplierImpl.handleApplyResult.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$45 implements Consumer {
    private final NailVtoApplierImpl impl;
    private final NailVtoApplier.ApplyCallback callback;

    private NailVtoApplierImpl$$Lambda$45(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        this.impl = nailVtoApplierImpl;
        this.callback = applyCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$45(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public final void accept(Object obj) {
        // Whether the Optional holds a value is not inspected here; the handler decides what each
        // case means.
        NailVtoApplierImpl.handleApplyResult(this.impl, this.callback, (Optional) obj);
    }
}
