/*
 * Runnable that keeps one ProgressCallback and, on each run, passes it to
 * SkuHandler.lambda$downloadSkuComponents$78. It takes no input, and the same callback is used
 * every time.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

final class SkuHandler$$Lambda$193 implements Runnable {
    private final ProgressCallback arg$1;

    private SkuHandler$$Lambda$193(ProgressCallback progressCallback) {
        this.arg$1 = progressCallback;
    }

    public static Runnable lambdaFactory$(ProgressCallback progressCallback) {
        return new SkuHandler$$Lambda$193(progressCallback);
    }

    @Override
    public final void run() {
        SkuHandler.lambda$downloadSkuComponents$78(this.arg$1);
    }
}
