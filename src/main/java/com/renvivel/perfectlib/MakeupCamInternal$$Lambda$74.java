/*
 * Adapts a VtoApplier.EffectIdCallback into an RxJava Consumer of List values, forwarding each
 * list with the callback to MakeupCamInternal.access$49100.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$74 implements Consumer {
    private final VtoApplier.EffectIdCallback arg$1;

    private MakeupCamInternal$$Lambda$74(VtoApplier.EffectIdCallback effectIdCallback) {
        this.arg$1 = effectIdCallback;
    }

    public static Consumer create(VtoApplier.EffectIdCallback arg0) {
        return new MakeupCamInternal$$Lambda$74(arg0);
    }

    /**
     * The raw List cast checks only that the item is a List, so element types are not checked
     * here.
     */
    public void accept(Object x0) {
        MakeupCamInternal.access$49100(this.arg$1, (List) x0);
    }
}
