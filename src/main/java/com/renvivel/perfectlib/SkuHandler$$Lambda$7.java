/*
 * Shared Consumer with no state: each value is cast to Boolean and passed to
 * SkuHandler.onSkuUpdateFlag; create always returns the same static instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$7 implements Consumer {
    private static final SkuHandler$$Lambda$7 instance = new SkuHandler$$Lambda$7();

    private SkuHandler$$Lambda$7() {
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.onSkuUpdateFlag((Boolean) obj);
    }

    public static Consumer create() {
        return instance;
    }
}
