/*
 * Stateless RxJava Function, so the factory always returns one shared instance; apply casts its
 * argument to String and returns ContentPreloader.access$48700's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class ContentPreloader$$Lambda$6 implements Function {
    private static final ContentPreloader$$Lambda$6 instance = new ContentPreloader$$Lambda$6();

    private ContentPreloader$$Lambda$6() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    public final Object apply(Object obj) {
        return ContentPreloader.access$48700((String) obj);
    }
}
