/*
 * Reactive Action that reports completion straight to the captured DeleteSkuSetsCallback by
 * calling its onComplete, with no SkuHandler helper in between.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$102 implements Action {
    private final SkuHandler.DeleteSkuSetsCallback callback;

    private SkuHandler$$Lambda$102(SkuHandler.DeleteSkuSetsCallback deleteSkuSetsCallback) {
        this.callback = deleteSkuSetsCallback;
    }

    /**
     * Each call builds a new Action bound to its own callback; nothing is cached or shared between
     * calls.
     */
    public static Action of(SkuHandler.DeleteSkuSetsCallback deleteSkuSetsCallback) {
        return new SkuHandler$$Lambda$102(deleteSkuSetsCallback);
    }

    @Override
    public final void run() {
        this.callback.onComplete();
    }
}
