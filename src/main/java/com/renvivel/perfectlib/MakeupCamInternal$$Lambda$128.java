/*
 * A Consumer holding a logger and a live-setting controller that hands each List it receives, with
 * both, to MakeupCamInternal.access$47600 and emits nothing back.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final class MakeupCamInternal$$Lambda$128 implements Consumer {
    private final MakeupCamInternal.Logger arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$128(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = logger;
        this.arg$2 = liveSettingCtrl;
    }

    public static Consumer create(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$128(logger, liveSettingCtrl);
    }

    @Override
    public void accept(Object obj) {
        // The cast is to a raw List, and this class neither inspects the elements nor treats an
        // empty list differently.
        MakeupCamInternal.access$47600(this.arg$1, this.arg$2, (List) obj);
    }
}
