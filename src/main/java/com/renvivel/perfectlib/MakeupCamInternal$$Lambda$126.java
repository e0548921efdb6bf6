/*
 * A stateless Function that maps each ConfigureData.EventData to whatever
 * MakeupCamInternal.access$48300 returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$126 implements Function {
    /**
     * The class has no captured state, so every getInstance call shares this single, eagerly built
     * instance.
     */
    private static final MakeupCamInternal$$Lambda$126 instance = new MakeupCamInternal$$Lambda$126();

    private MakeupCamInternal$$Lambda$126() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.access$48300((MakeupCamInternal.ConfigureData.EventData) obj);
    }
}
