/*
 * Action that calls onCleared on the captured ClearCallback each time it runs, calling the
 * callback directly rather than through a SkuHandler static method.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$108 implements Action {
    private final SkuHandler.ClearCallback callback;

    private SkuHandler$$Lambda$108(SkuHandler.ClearCallback clearCallback) {
        this.callback = clearCallback;
    }

    public static Action of(SkuHandler.ClearCallback clearCallback) {
        return new SkuHandler$$Lambda$108(clearCallback);
    }

    @Override
    public final void run() {
        this.callback.onCleared();
    }
}
