/*
 * Stateless Function that converts one ProductId into a Makeup through
 * MakeupVideoSourceImpl$3.lambda$onSuccess$0$MakeupVideoSourceImpl$3. Because it holds no state,
 * lambdaFactory$ always returns the same shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupVideoSourceImpl$3$$Lambda$1 implements Function {
    private static final MakeupVideoSourceImpl$3$$Lambda$1 instance = new MakeupVideoSourceImpl$3$$Lambda$1();

    private MakeupVideoSourceImpl$3$$Lambda$1() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupVideoSourceImpl$3.lambda$onSuccess$0$MakeupVideoSourceImpl$3((ProductId) obj);
    }
}
