/*
 * Consumer for the success value of an intensities query: create captures the applier and an
 * IntensitiesCallback, and accept casts the received value to a raw Map and forwards it, with
 * both, to NailVtoApplierImpl.handleIntensities.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;

final class NailVtoApplierImpl$$Lambda$41 implements Consumer {
    private final NailVtoApplierImpl impl;
    private final NailVtoApplier.IntensitiesCallback callback;

    private NailVtoApplierImpl$$Lambda$41(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.IntensitiesCallback intensitiesCallback) {
        this.impl = nailVtoApplierImpl;
        this.callback = intensitiesCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.IntensitiesCallback intensitiesCallback) {
        return new NailVtoApplierImpl$$Lambda$41(nailVtoApplierImpl, intensitiesCallback);
    }

    @Override
    public final void accept(Object obj) {
        // Key and value types of the Map are not checked; only a value that is not a Map fails,
        // with ClassCastException.
        NailVtoApplierImpl.handleIntensities(this.impl, this.callback, (Map) obj);
    }
}
