/*
 * Supplies one shared RxJava Function that applies MoreFutures.getUnchecked to an incoming Future
 * and returns the result.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.MoreFutures;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.concurrent.Future;

final /* synthetic */ class LookHandler$$Lambda$67 implements Function {
    private static final LookHandler$$Lambda$67 instance = new LookHandler$$Lambda$67();

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return MoreFutures.getUnchecked((Future) obj);
    }

    private LookHandler$$Lambda$67() {}
}
