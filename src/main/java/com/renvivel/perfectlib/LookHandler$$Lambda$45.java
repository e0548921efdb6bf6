/*
 * Provides one shared RxJava Predicate that accepts an item only when it is a Guava Optional
 * holding a value.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final /* synthetic */ class LookHandler$$Lambda$45 implements Predicate {
    private static final LookHandler$$Lambda$45 instance = new LookHandler$$Lambda$45();

    /**
     * Every call returns the single static instance, and because no state is captured one instance
     * serves all callers.
     */
    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        return ((Optional) obj).isPresent();
    }

    private LookHandler$$Lambda$45() {}
}
