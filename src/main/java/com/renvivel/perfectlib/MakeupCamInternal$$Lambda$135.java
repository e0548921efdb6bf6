/*
 * A stateless Function that maps each android.util.Pair to the result of
 * MakeupCamInternal.access$51600, shared through one eager instance.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$135 implements Function {
    private static final MakeupCamInternal$$Lambda$135 instance = new MakeupCamInternal$$Lambda$135();

    private MakeupCamInternal$$Lambda$135() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A non-Pair item makes this cast throw ClassCastException, which ends the stream with an
        // error.
        return MakeupCamInternal.access$51600((Pair) obj);
    }
}
