/*
 * Stateless reactivex Function shared through one static instance. Its apply casts the input to
 * Boolean and returns SkuHandler.lambda$getSkuTreeFileTimestampOrExcetpion$25 for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkuHandler$$Lambda$2 implements Function {
    private static final SkuHandler$$Lambda$2 instance = new SkuHandler$$Lambda$2();

    private SkuHandler$$Lambda$2() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object apply(Object x$0) {
        return SkuHandler.lambda$getSkuTreeFileTimestampOrExcetpion$25((Boolean) x$0);
    }
}
