/*
 * Reactivex Action that captures only the applier; run takes no input and calls
 * NailVtoApplierImpl.handleComplete with it, fitting spots where a completion hook carrying no
 * value is expected.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class NailVtoApplierImpl$$Lambda$47 implements Action {
    private final NailVtoApplierImpl impl;

    private NailVtoApplierImpl$$Lambda$47(NailVtoApplierImpl nailVtoApplierImpl) {
        this.impl = nailVtoApplierImpl;
    }

    public static Action create(NailVtoApplierImpl nailVtoApplierImpl) {
        return new NailVtoApplierImpl$$Lambda$47(nailVtoApplierImpl);
    }

    @Override
    public final void run() {
        NailVtoApplierImpl.handleComplete(this.impl);
    }
}
