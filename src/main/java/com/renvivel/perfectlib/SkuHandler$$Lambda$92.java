/*
 * Shared, stateless Function that maps each String to the result of SkuHandler.lambda$null$35.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$92 implements Function {
    private static final SkuHandler$$Lambda$92 instance = new SkuHandler$$Lambda$92();

    private SkuHandler$$Lambda$92() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A null String passes the cast and reaches the handler as null.
        return SkuHandler.lambda$null$35((String) obj);
    }
}
