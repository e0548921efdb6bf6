/*
 * Shares a single stateless reactive Function that casts each input to android.util.Pair and
 * returns MakeupCamInternal.access$56300 applied to it.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$22 implements Function {
    /**
     * Created at class load; getInstance returns this object on every call, so no new Function is
     * allocated per use.
     */
    private static final MakeupCamInternal$$Lambda$22 INSTANCE = new MakeupCamInternal$$Lambda$22();

    public static Function getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$22() {
    }

    @Override
    public Object apply(Object arg) {
        return MakeupCamInternal.access$56300((Pair) arg);
    }
}
