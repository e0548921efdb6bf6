/*
 * Returns a SingleTransformer that hands each upstream Single to MakeupCamInternal.access$54200,
 * along with a captured MakeupCamInternal, a boolean flag and an int index.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;

final class MakeupCamInternal$$Lambda$25 implements SingleTransformer {
    private final MakeupCamInternal internal;
    /**
     * Fixed at creation; changing the flag needs a new transformer from create, because this field
     * cannot be reassigned.
     */
    private final boolean enabled;
    private final int index;

    private MakeupCamInternal$$Lambda$25(MakeupCamInternal internal, boolean enabled, int index) {
        this.internal = internal;
        this.enabled = enabled;
        this.index = index;
    }

    public static SingleTransformer create(MakeupCamInternal internal, boolean enabled, int index) {
        return new MakeupCamInternal$$Lambda$25(internal, enabled, index);
    }

    @Override
    public SingleSource apply(Single single) {
        // The delegate's SingleSource is returned as-is and becomes the composed stream.
        return MakeupCamInternal.access$54200(internal, enabled, index, single);
    }
}
