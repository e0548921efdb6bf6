/*
 * Pairs a MakeupCamInternal.Logger with a LiveSettingCtrl in a SingleTransformer. Applying it
 * passes both, plus the upstream Single, to MakeupCamInternal.access$50300 and returns the
 * resulting SingleSource.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;

final class MakeupCamInternal$$Lambda$28 implements SingleTransformer {
    private final MakeupCamInternal.Logger logger;
    private final LiveSettingCtrl liveSettingCtrl;

    /**
     * Both references are stored as given, so apply always uses these two objects rather than any
     * looked up later.
     */
    private MakeupCamInternal$$Lambda$28(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        this.logger = logger;
        this.liveSettingCtrl = liveSettingCtrl;
    }

    public static SingleTransformer create(MakeupCamInternal.Logger logger, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$28(logger, liveSettingCtrl);
    }

    @Override
    public SingleSource apply(Single single) {
        // Composing this transformer onto several chains calls apply once per chain, each time
        // with the same logger and controller.
        return MakeupCamInternal.access$50300(logger, liveSettingCtrl, single);
    }
}
