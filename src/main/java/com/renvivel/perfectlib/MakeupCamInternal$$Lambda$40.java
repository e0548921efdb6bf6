/*
 * Supplies one shared reactive Function that casts its input to android.util.Pair and returns what
 * MakeupCamInternal.access$55200 produces from it.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$40 implements Function {
    /**
     * No fields besides this one, so a single instance made at class load serves every getInstance
     * call.
     */
    private static final MakeupCamInternal$$Lambda$40 INSTANCE = new MakeupCamInternal$$Lambda$40();

    public static Function getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$40() {
    }

    @Override
    public Object apply(Object arg) {
        return MakeupCamInternal.access$55200((Pair) arg);
    }
}
