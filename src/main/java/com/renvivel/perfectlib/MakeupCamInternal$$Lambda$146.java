/*
 * Binds a MakeupCamInternal instance and a String into a Function that maps each
 * ApplyEffectCtrl.Configuration to the result of MakeupCamInternal.access$57900 for them.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$146 implements Function {
    private final MakeupCamInternal arg$1;
    private final String arg$2;

    private MakeupCamInternal$$Lambda$146(MakeupCamInternal makeupCamInternal, String str) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = str;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, String str) {
        return new MakeupCamInternal$$Lambda$146(makeupCamInternal, str);
    }

    @Override
    public Object apply(Object obj) {
        // The Configuration is the last argument, after the instance and the String in their
        // create order.
        return MakeupCamInternal.access$57900(this.arg$1, this.arg$2, (ApplyEffectCtrl.Configuration) obj);
    }
}
