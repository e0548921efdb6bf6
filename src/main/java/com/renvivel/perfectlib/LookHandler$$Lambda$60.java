/*
 * Provides one shared RxJava Function that takes a Future and returns the result of
 * MoreFutures.getUnchecked on it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.MoreFutures;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.concurrent.Future;

final /* synthetic */ class LookHandler$$Lambda$60 implements Function {
    private static final LookHandler$$Lambda$60 instance = new LookHandler$$Lambda$60();

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return MoreFutures.getUnchecked((Future) obj);
    }

    private LookHandler$$Lambda$60() {}
}
