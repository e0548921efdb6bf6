/*
 * Shared no-op Action: create always returns the same instance, and run does nothing but call
 * SkuHandler.doNothing.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$51 implements Action {
    private static final SkuHandler$$Lambda$51 instance = new SkuHandler$$Lambda$51();

    private SkuHandler$$Lambda$51() {
    }

    @Override
    public void run() {
        SkuHandler.doNothing();
    }

    public static Action create() {
        return instance;
    }
}
