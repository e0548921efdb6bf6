/*
 * Wraps a MakeupCam as an AsyncFunction so that a future chain can hand each Configuration to
 * submitConfiguration and continue with the ListenableFuture it returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.MakeupCam;
import com.renvivel.thirdparty.com.google.common.util.concurrent.AsyncFunction;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;

final class MakeupCamInternal$$Lambda$147 implements AsyncFunction {
    private final MakeupCam arg$1;

    private MakeupCamInternal$$Lambda$147(MakeupCam makeupCam) {
        this.arg$1 = makeupCam;
    }

    public static AsyncFunction create(MakeupCam makeupCam) {
        return new MakeupCamInternal$$Lambda$147(makeupCam);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // Nothing runs here beyond the call, and in a transformAsync-style chain the outer future
        // completes only when this returned future does.
        return this.arg$1.submitConfiguration((ApplyEffectCtrl.Configuration) obj);
    }
}
