/*
 * Runnable that calls cancel on the captured Cancelable when run, so cancellation can be scheduled
 * or posted like any other task.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkuHandler$$Lambda$113 implements Runnable {
    private final Cancelable canceler;

    private SkuHandler$$Lambda$113(Cancelable cancelable) {
        this.canceler = cancelable;
    }

    public static Runnable of(Cancelable cancelable) {
        return new SkuHandler$$Lambda$113(cancelable);
    }

    @Override
    public final void run() {
        this.canceler.cancel();
    }
}
