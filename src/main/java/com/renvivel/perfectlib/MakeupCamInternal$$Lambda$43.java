/*
 * Shares a single stateless reactive Function that casts each input to VtoSetting and returns
 * MakeupCamInternal.access$55000 of it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$43 implements Function {
    /**
     * Made at class load; getInstance returns this one object every time.
     */
    private static final MakeupCamInternal$$Lambda$43 INSTANCE = new MakeupCamInternal$$Lambda$43();

    public static Function getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$43() {
    }

    @Override
    public Object apply(Object arg) {
        return MakeupCamInternal.access$55000((VtoSetting) arg);
    }
}
