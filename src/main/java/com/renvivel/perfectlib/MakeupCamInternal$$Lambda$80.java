/*
 * Holds one LiveSettingCtrl and, when call() runs, returns whatever MakeupCamInternal.access$23200
 * returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$80 implements Callable {
    private final LiveSettingCtrl arg$1;

    private MakeupCamInternal$$Lambda$80(LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = liveSettingCtrl;
    }

    public static Callable create(LiveSettingCtrl arg0) {
        return new MakeupCamInternal$$Lambda$80(arg0);
    }

    /**
     * The controller is read from the final field only at call time, so the Callable can be
     * created early and run later.
     */
    public Object call() {
        return MakeupCamInternal.access$23200(this.arg$1);
    }
}
