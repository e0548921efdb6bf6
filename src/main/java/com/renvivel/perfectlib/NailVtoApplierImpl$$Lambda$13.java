/*
 * Consumer that receives a Throwable, casts it and forwards it together with the captured
 * NailVtoApplierImpl and ApplyCallback to NailVtoApplierImpl.access$49300.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$13 implements Consumer {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final NailVtoApplier.ApplyCallback applyCallback;

    private NailVtoApplierImpl$$Lambda$13(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.applyCallback = applyCallback;
    }

    /**
     * Both captured references are final and set once, so every accept on one instance reports to
     * the same callback.
     */
    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$13(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public final void accept(Object obj) {
        NailVtoApplierImpl.access$49300(this.nailVtoApplierImpl, this.applyCallback, (Throwable) obj);
    }
}
