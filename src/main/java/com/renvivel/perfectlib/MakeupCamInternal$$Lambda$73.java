/*
 * Turns a MakeupCam's postTask method into an RxJava Consumer, so each Runnable a stream emits is
 * handed to that camera object.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class MakeupCamInternal$$Lambda$73 implements Consumer {
    private final com.renvivel.perfectlib.makeupcam.camera.MakeupCam arg$1;

    private MakeupCamInternal$$Lambda$73(com.renvivel.perfectlib.makeupcam.camera.MakeupCam makeupCam) {
        this.arg$1 = makeupCam;
    }

    public static Consumer create(com.renvivel.perfectlib.makeupcam.camera.MakeupCam arg0) {
        return new MakeupCamInternal$$Lambda$73(arg0);
    }

    /**
     * The emitted item must be a Runnable or the cast fails; the Runnable is only posted here,
     * never run directly.
     */
    public void accept(Object x0) {
        this.arg$1.postTask((Runnable) x0);
    }
}
