/*
 * Supplies one shared, stateless reactive Function that casts each argument to VtoSetting and
 * returns whatever MakeupCamInternal.access$50000 yields for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$16 implements Function {
    /**
     * Built once when the class loads; getInstance returns this same object on every call.
     */
    private static final MakeupCamInternal$$Lambda$16 INSTANCE = new MakeupCamInternal$$Lambda$16();

    public static Function getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$16() {
    }

    @Override
    public Object apply(Object arg) {
        // An argument that is not a VtoSetting fails this cast with ClassCastException before the
        // delegate is reached.
        return MakeupCamInternal.access$50000((VtoSetting) arg);
    }
}
