/*
 * Shared stateless RxJava Action whose run calls ApplyEffectUtility.onComplete, so it fits where a
 * stream expects a completion callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class SkuAction implements Action {
    private static final SkuAction INSTANCE = new SkuAction();

    private SkuAction() {
    }

    public static Action get() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        ApplyEffectUtility.onComplete();
    }
}
