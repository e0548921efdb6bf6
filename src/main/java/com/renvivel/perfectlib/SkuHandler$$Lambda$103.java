/*
 * Shared stateless Consumer that drops each item it receives and calls
 * SkuHandler.ignoreConsumedValue instead; getInstance returns the single instance made at class
 * initialisation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$103 implements Consumer {
    private static final /* synthetic */ SkuHandler$$Lambda$103 instance;

    static {
        instance = new SkuHandler$$Lambda$103();
    }

    private SkuHandler$$Lambda$103() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        // The consumed value itself is not used.
        SkuHandler.ignoreConsumedValue();
    }
}
