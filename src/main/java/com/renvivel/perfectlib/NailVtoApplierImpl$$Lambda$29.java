/*
 * Consumer that casts each item to List and forwards it, with the captured NailVtoApplierImpl and
 * EffectIdCallback, to NailVtoApplierImpl.access$13900.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final class NailVtoApplierImpl$$Lambda$29 implements Consumer {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final NailVtoApplier.EffectIdCallback effectIdCallback;

    private NailVtoApplierImpl$$Lambda$29(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.EffectIdCallback effectIdCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.effectIdCallback = effectIdCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.EffectIdCallback effectIdCallback) {
        return new NailVtoApplierImpl$$Lambda$29(nailVtoApplierImpl, effectIdCallback);
    }

    @Override
    public final void accept(Object obj) {
        // A non-List item fails with ClassCastException before access$13900 runs; the List itself
        // is passed by reference, not copied.
        NailVtoApplierImpl.access$13900(this.nailVtoApplierImpl, this.effectIdCallback, (List) obj);
    }
}
