/*
 * Provides one shared RxJava Function that maps a List to the result of LookHandler.access$50200.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class LookHandler$$Lambda$71 implements Function {
    private static final LookHandler$$Lambda$71 instance = new LookHandler$$Lambda$71();

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$50200((List) obj);
    }

    private LookHandler$$Lambda$71() {}
}
