/*
 * Function that ignores its input and returns the result of MakeupCamInternal.access$52600 for the
 * MakeupCamInternal, int, List and EffectConfig captured by create.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$50 implements Function {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final List arg$3;
    private final EffectConfig arg$4;

    private MakeupCamInternal$$Lambda$50(MakeupCamInternal makeupCamInternal, int i, List list, EffectConfig effectConfig) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = list;
        this.arg$4 = effectConfig;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, int i, List list, EffectConfig effectConfig) {
        return new MakeupCamInternal$$Lambda$50(makeupCamInternal, i, list, effectConfig);
    }

    public Object apply(Object obj) {
        // obj is never passed on, so every item yields a call with identical arguments; the item's
        // value has no effect here.
        return MakeupCamInternal.access$52600(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
