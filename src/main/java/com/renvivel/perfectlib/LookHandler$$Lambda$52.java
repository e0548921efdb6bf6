/*
 * Provides one shared RxJava Function that ignores its input and returns the result of
 * LookHandler.access$40300.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$52 implements Function {
    private static final LookHandler$$Lambda$52 instance = new LookHandler$$Lambda$52();

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$40300();
    }

    private LookHandler$$Lambda$52() {}
}
