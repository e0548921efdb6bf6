/*
 * Defers a call to MakeupCamInternal.access$55500 until call() runs, holding its five arguments in
 * final fields set at construction. As a Callable it can be handed to an executor or an RxJava
 * fromCallable source. The captured Set, LiveSettingCtrl, LiveMakeupCtrlInterface, flag and
 * Consumer are passed in their stored order.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Set;
import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$76 implements Callable {
    /**
     * Only the Set reference is stored, so changes made to that Set before call() runs are what
     * the accessor sees.
     */
    private final Set arg$1;
    private final LiveSettingCtrl arg$2;
    private final LiveMakeupCtrlInterface arg$3;
    private final boolean arg$4;
    private final Consumer arg$5;

    private MakeupCamInternal$$Lambda$76(Set set, LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface, boolean z, Consumer consumer) {
        this.arg$1 = set;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = liveMakeupCtrlInterface;
        this.arg$4 = z;
        this.arg$5 = consumer;
    }

    public static Callable create(Set arg0, LiveSettingCtrl arg1, LiveMakeupCtrlInterface arg2, boolean arg3, Consumer arg4) {
        return new MakeupCamInternal$$Lambda$76(arg0, arg1, arg2, arg3, arg4);
    }

    /**
     * Declares throws Exception, so any checked exception from the accessor propagates to whoever
     * invokes call().
     */
    public Object call() throws Exception {
        return MakeupCamInternal.access$55500(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
