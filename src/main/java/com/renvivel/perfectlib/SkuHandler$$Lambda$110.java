/*
 * Shared stateless Consumer that casts each received object to Throwable and passes it to
 * SkuHandler.logThrowable; getInstance returns the single instance built once at class load.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$110 implements Consumer {
    private static final /* synthetic */ SkuHandler$$Lambda$110 instance;

    static {
        instance = new SkuHandler$$Lambda$110();
    }

    private SkuHandler$$Lambda$110() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.logThrowable((Throwable) obj);
    }
}
