/*
 * Consumer for Throwable items: accept casts its argument and passes it, with the captured
 * NailVtoApplierImpl and EffectIdCallback, to NailVtoApplierImpl.access$13100.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$30 implements Consumer {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final NailVtoApplier.EffectIdCallback effectIdCallback;

    private NailVtoApplierImpl$$Lambda$30(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.EffectIdCallback effectIdCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.effectIdCallback = effectIdCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.EffectIdCallback effectIdCallback) {
        return new NailVtoApplierImpl$$Lambda$30(nailVtoApplierImpl, effectIdCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast happens before the call, so an item that is not a Throwable raises
        // ClassCastException and the callback is never reached here.
        NailVtoApplierImpl.access$13100(this.nailVtoApplierImpl, this.effectIdCallback, (Throwable) obj);
    }
}
