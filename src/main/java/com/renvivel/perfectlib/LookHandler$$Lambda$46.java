/*
 * Provides one shared RxJava Function that extracts the value held by a Guava Optional.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$46 implements Function {
    private static final LookHandler$$Lambda$46 instance = new LookHandler$$Lambda$46();

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return ((Optional) obj).get();
    }

    private LookHandler$$Lambda$46() {}
}
