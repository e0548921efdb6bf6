/*
 * Stateless reactivex Action whose run calls SkuHandler.lambda$fetchUnanalyzedSkus$53. With
 * nothing to capture, lambdaFactory$ returns the one shared static instance every time.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class SkuHandler$$Lambda$19 implements Action {
    private static final SkuHandler$$Lambda$19 instance = new SkuHandler$$Lambda$19();

    private SkuHandler$$Lambda$19() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public final void run() {
        SkuHandler.lambda$fetchUnanalyzedSkus$53();
    }
}
