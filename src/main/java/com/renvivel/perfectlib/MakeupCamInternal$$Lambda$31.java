/*
 * Provides one shared Guava-style Predicate that casts each input to android.util.Pair and returns
 * the boolean that MakeupCamInternal.access$51100 computes.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

final class MakeupCamInternal$$Lambda$31 implements Predicate {
    /**
     * Stateless, so this single eagerly built instance serves every getInstance call.
     */
    private static final MakeupCamInternal$$Lambda$31 INSTANCE = new MakeupCamInternal$$Lambda$31();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$31() {
    }

    @Override
    public boolean apply(Object arg) {
        return MakeupCamInternal.access$51100((Pair) arg);
    }
}
