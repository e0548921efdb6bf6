/*
 * A stateless Function that maps each android.util.Pair to the result of
 * MakeupCamInternal.access$54400, with one shared instance serving all callers.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$133 implements Function {
    private static final MakeupCamInternal$$Lambda$133 instance = new MakeupCamInternal$$Lambda$133();

    private MakeupCamInternal$$Lambda$133() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // The Pair is cast raw, so its element types are not checked here.
        return MakeupCamInternal.access$54400((Pair) obj);
    }
}
