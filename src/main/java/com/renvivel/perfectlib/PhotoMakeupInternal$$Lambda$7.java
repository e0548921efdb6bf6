/*
 * Lets a Single be reshaped through compose: apply hands the captured PhotoMakeupInternal, index
 * and id, plus the upstream Single, to PhotoMakeupInternal.transformSingle and returns the
 * resulting source.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$7 implements SingleTransformer {
    private final PhotoMakeupInternal internal;
    private final int index;
    private final String id;

    /**
     * Index and id are fixed when the transformer is created, so every Single it is applied to
     * receives the same pair.
     */
    private PhotoMakeupInternal$$Lambda$7(PhotoMakeupInternal internal, int index, String id) {
        this.internal = internal;
        this.index = index;
        this.id = id;
    }

    public static SingleTransformer create(PhotoMakeupInternal internal, int index, String id) {
        return new PhotoMakeupInternal$$Lambda$7(internal, index, id);
    }

    @Override
    public final SingleSource apply(Single single) {
        return PhotoMakeupInternal.transformSingle(this.internal, this.index, this.id, single);
    }
}
