/*
 * Stateless RxJava Function wrapping a String[] with Arrays.asList: the result is a fixed-size
 * view backed by the array, so add and remove throw.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Arrays;

final /* synthetic */ class ContentPreloader$$Lambda$5 implements Function {
    private static final ContentPreloader$$Lambda$5 instance = new ContentPreloader$$Lambda$5();

    private ContentPreloader$$Lambda$5() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    public final Object apply(Object obj) {
        return Arrays.asList((String[]) obj);
    }
}
