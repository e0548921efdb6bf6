/*
 * Function that binds a PhotoMakeupInternal and an int index, then maps each
 * MakeupCamInternal.ConfigureData through PhotoMakeupInternal.configureIndex.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$100 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    /**
     * The index is fixed at creation, and every apply call reuses the same value.
     */
    private final int n;

    private PhotoMakeupInternal$$Lambda$100(PhotoMakeupInternal photoMakeupInternal, int n) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.n = n;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, int n) {
        return new PhotoMakeupInternal$$Lambda$100(photoMakeupInternal, n);
    }

    /**
     * Arguments reach the static configureIndex in the order instance, index, data. The input is
     * cast to ConfigureData first.
     */
    @Override
    public Object apply(Object object) {
        return PhotoMakeupInternal.configureIndex(this.photoMakeupInternal, this.n, (MakeupCamInternal.ConfigureData)object);
    }
}
