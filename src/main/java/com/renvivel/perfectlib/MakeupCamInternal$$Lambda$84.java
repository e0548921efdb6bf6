/*
 * Defers MakeupCamInternal.access$21800 until call() runs, holding the Set and LiveSettingCtrl it
 * will pass in that order, and returns the accessor's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.Set;
import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$84 implements Callable {
    /**
     * Only the reference is kept, so edits made to the Set before call() runs are what the
     * accessor sees.
     */
    private final Set arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$84(Set set, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = set;
        this.arg$2 = liveSettingCtrl;
    }

    public static Callable create(Set arg0, LiveSettingCtrl arg1) {
        return new MakeupCamInternal$$Lambda$84(arg0, arg1);
    }

    public Object call() {
        return MakeupCamInternal.access$21800(this.arg$1, this.arg$2);
    }
}
