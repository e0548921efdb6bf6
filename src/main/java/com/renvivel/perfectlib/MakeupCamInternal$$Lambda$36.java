/*
 * Provides one shared reactive Function that casts each input to android.util.Pair and returns
 * MakeupCamInternal.access$51700 of that pair.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$36 implements Function {
    /**
     * Carries no state, so a single instance built at class load is reused by every getInstance
     * call.
     */
    private static final MakeupCamInternal$$Lambda$36 INSTANCE = new MakeupCamInternal$$Lambda$36();

    public static Function getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$36() {
    }

    @Override
    public Object apply(Object arg) {
        return MakeupCamInternal.access$51700((Pair) arg);
    }
}
