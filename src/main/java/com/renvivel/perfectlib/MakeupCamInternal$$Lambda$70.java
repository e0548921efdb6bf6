/*
 * Packages five values captured at creation time into an RxJava Function. For each
 * GroupedObservable it receives, it calls MakeupCamInternal.access$49300 with those values
 * followed by the group.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.observables.GroupedObservable;

final /* synthetic */ class MakeupCamInternal$$Lambda$70 implements Function {
    /**
     * arg$1 through arg$5 are fixed at construction and passed in this order on every apply call,
     * so their order must match the accessor's parameter list.
     */
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;
    private final boolean arg$3;
    private final int arg$4;
    private final int arg$5;

    private MakeupCamInternal$$Lambda$70(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, boolean z, int i, int i2) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = z;
        this.arg$4 = i;
        this.arg$5 = i2;
    }

    /**
     * The only way to build an instance, since the constructor is private; each call returns a new
     * object.
     */
    public static Function create(ApplyEffectCtrl arg0, LiveSettingCtrl arg1, boolean arg2, int arg3, int arg4) {
        return new MakeupCamInternal$$Lambda$70(arg0, arg1, arg2, arg3, arg4);
    }

    /**
     * GroupedObservable is the type RxJava's groupBy emits; the input is cast to it and passed as
     * the last argument.
     */
    public Object apply(Object x0) {
        return MakeupCamInternal.access$49300(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (GroupedObservable) x0);
    }
}
