/*
 * Shared Consumer that discards the value it receives and calls SkuHandler.handleEmptyCompletion
 * with no arguments, so the emitted item never reaches the handler.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$60 implements Consumer {
    private static final SkuHandler$$Lambda$60 instance = new SkuHandler$$Lambda$60();

    private SkuHandler$$Lambda$60() {
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.handleEmptyCompletion();
    }

    public static Consumer create() {
        return instance;
    }
}
