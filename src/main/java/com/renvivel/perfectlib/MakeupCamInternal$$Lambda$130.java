/*
 * A Function that ignores its input and returns MakeupCamInternal.access$52800 applied to the
 * ConfigureData captured at create time.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$130 implements Function {
    private final MakeupCamInternal.ConfigureData arg$1;

    private MakeupCamInternal$$Lambda$130(MakeupCamInternal.ConfigureData configureData) {
        this.arg$1 = configureData;
    }

    public static Function create(MakeupCamInternal.ConfigureData configureData) {
        return new MakeupCamInternal$$Lambda$130(configureData);
    }

    @Override
    public Object apply(Object obj) {
        // Because obj is unused, every emission is mapped from the same stored ConfigureData
        // rather than from the item itself.
        return MakeupCamInternal.access$52800(this.arg$1);
    }
}
