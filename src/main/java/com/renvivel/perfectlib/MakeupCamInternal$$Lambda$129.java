/*
 * Binds a MakeupCamInternal instance and an int into a Function that maps each ConfigureData to
 * the result of MakeupCamInternal.access$51400 called with both.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$129 implements Function {
    private final MakeupCamInternal arg$1;
    /**
     * Set when create is called, so every apply on this object reuses the same value.
     */
    private final int arg$2;

    private MakeupCamInternal$$Lambda$129(MakeupCamInternal makeupCamInternal, int i) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, int i) {
        return new MakeupCamInternal$$Lambda$129(makeupCamInternal, i);
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.access$51400(this.arg$1, this.arg$2, (MakeupCamInternal.ConfigureData) obj);
    }
}
