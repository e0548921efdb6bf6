/*
 * Callable that captures a Set, a LiveSettingCtrl and a LiveMakeupCtrlInterface at creation and,
 * when call() runs, passes all three in that order to MakeupCamInternal.access$32400, returning
 * its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;

import java.util.Set;
import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$105 implements Callable {
    /**
     * Only the reference is stored, so changes made to this Set between creation and call() are
     * what access$32400 sees.
     */
    private final Set arg$1;
    private final LiveSettingCtrl arg$2;
    private final LiveMakeupCtrlInterface arg$3;

    private MakeupCamInternal$$Lambda$105(Set set, LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface) {
        this.arg$1 = set;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = liveMakeupCtrlInterface;
    }

    public static Callable create(Set set, LiveSettingCtrl liveSettingCtrl, LiveMakeupCtrlInterface liveMakeupCtrlInterface) {
        return new MakeupCamInternal$$Lambda$105(set, liveSettingCtrl, liveMakeupCtrlInterface);
    }

    @Override
    public final Object call() {
        // Work happens only here, not in create, so the captured values are read at call time.
        return MakeupCamInternal.access$32400(this.arg$1, this.arg$2, this.arg$3);
    }
}
