/*
 * Adapts a MakeupCamInternal instance to MakeupCam.OnPictureTakenListener, so each onTaken
 * callback is forwarded to MakeupCamInternal.access$45400 with that captured instance.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$1 implements MakeupCam.OnPictureTakenListener {
    private final MakeupCamInternal arg$1;

    private MakeupCamInternal$$Lambda$1(MakeupCamInternal makeupCamInternal) {
        this.arg$1 = makeupCamInternal;
    }

    /**
     * Builds a new listener on every call, bound to the given instance.
     */
    public static MakeupCam.OnPictureTakenListener create(MakeupCamInternal makeupCamInternal) {
        return new MakeupCamInternal$$Lambda$1(makeupCamInternal);
    }

    @Override
    public final void onTaken() {
        MakeupCamInternal.access$45400(this.arg$1);
    }
}
