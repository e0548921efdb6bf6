/*
 * Error-side partner of the intensities Consumer: accept casts the received value to Throwable and
 * forwards it, with the captured applier and IntensitiesCallback, to
 * NailVtoApplierImpl.handleIntensitiesError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$42 implements Consumer {
    private final NailVtoApplierImpl impl;
    private final NailVtoApplier.IntensitiesCallback callback;

    private NailVtoApplierImpl$$Lambda$42(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.IntensitiesCallback intensitiesCallback) {
        this.impl = nailVtoApplierImpl;
        this.callback = intensitiesCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, NailVtoApplier.IntensitiesCallback intensitiesCallback) {
        return new NailVtoApplierImpl$$Lambda$42(nailVtoApplierImpl, intensitiesCallback);
    }

    @Override
    public final void accept(Object obj) {
        // Every accept call uses the same captured callback, so repeated errors all report to one
        // IntensitiesCallback.
        NailVtoApplierImpl.handleIntensitiesError(this.impl, this.callback, (Throwable) obj);
    }
}
