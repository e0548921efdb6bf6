/*
 * Builds a SingleTransformer that forwards an upstream Single, together with a captured
 * MakeupCamInternal and int index, to MakeupCamInternal.access$51800, and returns the SingleSource
 * it produces.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;

final class MakeupCamInternal$$Lambda$27 implements SingleTransformer {
    private final MakeupCamInternal internal;
    /**
     * Stored once, so every Single composed through this transformer is paired with the same
     * index.
     */
    private final int index;

    private MakeupCamInternal$$Lambda$27(MakeupCamInternal internal, int index) {
        this.internal = internal;
        this.index = index;
    }

    public static SingleTransformer create(MakeupCamInternal internal, int index) {
        return new MakeupCamInternal$$Lambda$27(internal, index);
    }

    @Override
    public SingleSource apply(Single single) {
        return MakeupCamInternal.access$51800(internal, index, single);
    }
}
