/*
 * Binds a MakeupCamInternal instance and a boolean flag into a Function that maps each incoming
 * List to the result of MakeupCamInternal.access$53100 called with both.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$131 implements Function {
    private final MakeupCamInternal arg$1;
    private final boolean arg$2;

    private MakeupCamInternal$$Lambda$131(MakeupCamInternal makeupCamInternal, boolean z) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = z;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, boolean z) {
        return new MakeupCamInternal$$Lambda$131(makeupCamInternal, z);
    }

    @Override
    public Object apply(Object obj) {
        // The flag is fixed for each instance, so a different value needs a new create call.
        return MakeupCamInternal.access$53100(this.arg$1, this.arg$2, (List) obj);
    }
}
