/*
 * Runnable that captures a NailVtoApplierImpl, a Throwable and an EffectIdCallback, and on run
 * passes them unchanged to NailVtoApplierImpl.access$34400.
 */
package com.renvivel.perfectlib;

final class NailVtoApplierImpl$$Lambda$27 implements Runnable {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final Throwable throwable;

    private final NailVtoApplier.EffectIdCallback effectIdCallback;

    private NailVtoApplierImpl$$Lambda$27(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.EffectIdCallback effectIdCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.throwable = throwable;
        this.effectIdCallback = effectIdCallback;
    }

    /**
     * A new object per call with no null checks, so a null throwable or callback is handed on as
     * is when run executes.
     */
    public static Runnable create(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.EffectIdCallback effectIdCallback) {
        return new NailVtoApplierImpl$$Lambda$27(nailVtoApplierImpl, throwable, effectIdCallback);
    }

    @Override
    public final void run() {
        NailVtoApplierImpl.access$34400(this.nailVtoApplierImpl, this.throwable, this.effectIdCallback);
    }
}
