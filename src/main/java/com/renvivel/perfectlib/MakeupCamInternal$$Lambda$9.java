/*
 * Supplies a shared RxJava Predicate that is true exactly when a Guava Optional holds a value, so
 * a filter using it drops absent results.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final /* synthetic */ class MakeupCamInternal$$Lambda$9 implements Predicate {
    private static final MakeupCamInternal$$Lambda$9 instance;

    static {
        instance = new MakeupCamInternal$$Lambda$9();
    }

    private MakeupCamInternal$$Lambda$9() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    /**
     * For example, Optional.of(x) passes and Optional.absent() is rejected; an input that is not
     * an Optional fails the cast.
     */
    public boolean test(Object x0) {
        return ((Optional) x0).isPresent();
    }
}
