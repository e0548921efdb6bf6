/*
 * Wraps a logger and a live-setting controller into a Function applied to GroupedObservable items,
 * as emitted by a groupBy step, and passes each group with both stored values to
 * MakeupCamInternal.access$50600.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.observables.GroupedObservable;

final class MakeupCamInternal$$Lambda$127 implements Function {
    private final MakeupCamInternal.Logger arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$127(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = logger;
        this.arg$2 = liveSettingCtrl;
    }

    public static Function create(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$127(logger, liveSettingCtrl);
    }

    @Override
    public Object apply(Object obj) {
        // The group is forwarded as a raw GroupedObservable, so its key and element types are not
        // checked here.
        return MakeupCamInternal.access$50600(this.arg$1, this.arg$2, (GroupedObservable) obj);
    }
}
