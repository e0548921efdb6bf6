package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

/**
 * Error consumer that casts to Throwable and forwards to handleError.
 */
final class NailVtoApplierImpl$$Lambda$49 implements Consumer {
    private NailVtoApplierImpl impl;

    @Override
    public final void accept(Object obj) {
        NailVtoApplierImpl.handleError(this.impl, (Throwable) obj);
    }
}
