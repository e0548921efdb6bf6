/*
 * Stateless Function that casts each item to VtoSetting and returns whatever
 * MakeupCamInternal.access$7000 gives for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupCamInternal$$Lambda$48 implements Function {
    /**
     * With nothing captured, this one instance is shared by every getInstance caller.
     */
    private static final MakeupCamInternal$$Lambda$48 instance = new MakeupCamInternal$$Lambda$48();

    private MakeupCamInternal$$Lambda$48() {
    }

    public static Function getInstance() {
        return instance;
    }

    public Object apply(Object obj) {
        return MakeupCamInternal.access$7000((VtoSetting) obj);
    }
}
