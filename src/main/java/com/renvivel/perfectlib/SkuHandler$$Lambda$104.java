/*
 * Shared stateless Consumer that casts each received object to Throwable and hands it to
 * SkuHandler.handleThrowable; getInstance returns the one instance created at class load.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$104 implements Consumer {
    private static final /* synthetic */ SkuHandler$$Lambda$104 instance;

    static {
        instance = new SkuHandler$$Lambda$104();
    }

    private SkuHandler$$Lambda$104() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.handleThrowable((Throwable) obj);
    }
}
