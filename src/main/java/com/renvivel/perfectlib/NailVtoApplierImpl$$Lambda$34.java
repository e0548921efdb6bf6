/*
 * Consumer for Throwable items: accept casts its argument and hands it, with the captured
 * NailVtoApplierImpl and ApplyCallback, to NailVtoApplierImpl.access$42500.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$34 implements Consumer {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final NailVtoApplier.ApplyCallback applyCallback;

    private NailVtoApplierImpl$$Lambda$34(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.applyCallback = applyCallback;
    }

    /**
     * Both references are final, so one instance always reports to the same callback on every
     * accept.
     */
    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$34(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public final void accept(Object obj) {
        NailVtoApplierImpl.access$42500(this.nailVtoApplierImpl, this.applyCallback, (Throwable) obj);
    }
}
