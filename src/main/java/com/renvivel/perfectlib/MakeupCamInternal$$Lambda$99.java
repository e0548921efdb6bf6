/*
 * Holds a LiveSettingCtrl and a LiveMakeupCtrlInterface and, when called, forwards both to
 * MakeupCamInternal.access$39600 and returns its result. Nothing runs at construction, so the work
 * happens on whichever thread invokes call().
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$99 implements Callable {
    private final LiveSettingCtrl arg$1;
    private final LiveMakeupCtrlInterface arg$2;

    private MakeupCamInternal$$Lambda$99(LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface) {
        this.arg$1 = liveSettingCtrl;
        this.arg$2 = liveMakeupCtrlInterface;
    }

    /**
     * Each call creates a new instance bound to the two given controllers.
     */
    public static Callable create(LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface) {
        return new MakeupCamInternal$$Lambda$99(liveSettingCtrl, liveMakeupCtrlInterface);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.access$39600(this.arg$1, this.arg$2);
    }
}
