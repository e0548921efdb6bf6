/*
 * Stateless Consumer that ignores the emitted item and calls SkuHandler.access$56200 with no
 * arguments. get$Lambda() returns one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$173 implements Consumer {
    private static final SkuHandler$$Lambda$173 instance = new SkuHandler$$Lambda$173();

    private SkuHandler$$Lambda$173() {
    }

    public static Consumer get$Lambda() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.access$56200();
    }
}
