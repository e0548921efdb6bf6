/*
 * Holds one shared reactive Function that casts its input to VtoSetting and returns the value
 * MakeupCamInternal.access$51300 produces from it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$21 implements Function {
    /**
     * Created eagerly and carries no state, so getInstance can return this one object each time.
     */
    private static final MakeupCamInternal$$Lambda$21 INSTANCE = new MakeupCamInternal$$Lambda$21();

    public static Function getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$21() {
    }

    @Override
    public Object apply(Object arg) {
        return MakeupCamInternal.access$51300((VtoSetting) arg);
    }
}
