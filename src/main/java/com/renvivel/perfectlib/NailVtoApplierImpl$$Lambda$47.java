package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

/**
 * Completion action that forwards to handleComplete.
 */
final class NailVtoApplierImpl$$Lambda$47 implements Action {
    private NailVtoApplierImpl impl;

    @Override
    public final void run() {
        NailVtoApplierImpl.handleComplete(this.impl);
    }
}
