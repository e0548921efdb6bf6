/*
 * Runnable that passes its single captured ProgressCallback to SkuHandler.access$60900 when run()
 * executes. Nothing else is captured, so every run of one instance makes the identical call.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

final class SkuHandler$$Lambda$170 implements Runnable {
    private final ProgressCallback arg$1;

    private SkuHandler$$Lambda$170(ProgressCallback progressCallback) {
        this.arg$1 = progressCallback;
    }

    public static Runnable lambdaFactory$(ProgressCallback progressCallback) {
        return new SkuHandler$$Lambda$170(progressCallback);
    }

    @Override
    public final void run() {
        SkuHandler.access$60900(this.arg$1);
    }
}
