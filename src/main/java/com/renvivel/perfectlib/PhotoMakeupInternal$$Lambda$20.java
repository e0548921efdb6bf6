/*
 * SingleTransformer that captures a PhotoMakeupInternal, a boolean and an int, and rewrites a
 * whole upstream Single through PhotoMakeupInternal.applyEffectIdsWithTransform.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$20 implements SingleTransformer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final boolean bl;
    /**
     * Passed after the boolean; both values are fixed at creation.
     */
    private final int n;

    private PhotoMakeupInternal$$Lambda$20(PhotoMakeupInternal photoMakeupInternal, boolean bl, int n) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.bl = bl;
        this.n = n;
    }

    public static SingleTransformer create(PhotoMakeupInternal photoMakeupInternal, boolean bl, int n) {
        return new PhotoMakeupInternal$$Lambda$20(photoMakeupInternal, bl, n);
    }

    /**
     * Unlike the Function adapters, this receives the Single itself rather than its value, so
     * applyEffectIdsWithTransform decides how to chain onto it. Argument order is instance,
     * boolean, int, Single.
     */
    @Override
    public SingleSource apply(Single single) {
        return PhotoMakeupInternal.applyEffectIdsWithTransform(this.photoMakeupInternal, this.bl, this.n, single);
    }
}
