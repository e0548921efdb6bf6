/*
 * Adapts a PhotoMakeupInternal into a PhotoMakeup.On4SplitScreenIndexSwitchListener, so each index
 * switch becomes a call on that one instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Single;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$1 implements PhotoMakeup.On4SplitScreenIndexSwitchListener {
    private final PhotoMakeupInternal photoMakeupInternal;

    private PhotoMakeupInternal$$Lambda$1(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    public static PhotoMakeup.On4SplitScreenIndexSwitchListener create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$1(photoMakeupInternal);
    }

    /**
     * Forwards the switched index unchanged and returns the Single from applyEffectIdsByIndex. A
     * null captured instance is not caught at create; it throws NullPointerException here.
     */
    @Override
    public Single onIndexSwitched(int n) {
        return this.photoMakeupInternal.applyEffectIdsByIndex(n);
    }
}
