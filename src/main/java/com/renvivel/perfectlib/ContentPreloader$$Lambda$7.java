/*
 * Stateless RxJava Predicate, so the factory always returns one shared instance; test casts its
 * argument to String and returns ContentPreloader.access$48100's answer.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final /* synthetic */ class ContentPreloader$$Lambda$7 implements Predicate {
    private static final ContentPreloader$$Lambda$7 instance = new ContentPreloader$$Lambda$7();

    private ContentPreloader$$Lambda$7() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    public final boolean test(Object obj) {
        return ContentPreloader.access$48100((String) obj);
    }
}
