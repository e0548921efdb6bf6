/*
 * SingleTransformer binding a PhotoMakeupInternal and an int index, which rewrites an upstream
 * Single through PhotoMakeupInternal.applyEffectIdsByIndexTransform.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$21 implements SingleTransformer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int n;

    private PhotoMakeupInternal$$Lambda$21(PhotoMakeupInternal photoMakeupInternal, int n) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.n = n;
    }

    public static SingleTransformer create(PhotoMakeupInternal photoMakeupInternal, int n) {
        return new PhotoMakeupInternal$$Lambda$21(photoMakeupInternal, n);
    }

    /**
     * The upstream Single is handed over whole, and the returned SingleSource takes its place in
     * the chain. The captured index is the same for every Single this instance transforms.
     */
    @Override
    public SingleSource apply(Single single) {
        return PhotoMakeupInternal.applyEffectIdsByIndexTransform(this.photoMakeupInternal, this.n, single);
    }
}
