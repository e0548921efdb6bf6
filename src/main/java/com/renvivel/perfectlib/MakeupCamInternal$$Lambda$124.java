/*
 * Turns a logger and a live-setting controller into a reactive Function: each ConfigureData that
 * reaches apply is passed, with both stored values, to MakeupCamInternal.access$57500, and its
 * return value becomes the emitted result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$124 implements Function {
    private final MakeupCamInternal.Logger arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$124(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = logger;
        this.arg$2 = liveSettingCtrl;
    }

    public static Function create(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$124(logger, liveSettingCtrl);
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException if the upstream emits anything that is not a
        // ConfigureData.
        return MakeupCamInternal.access$57500(this.arg$1, this.arg$2, (MakeupCamInternal.ConfigureData) obj);
    }
}
