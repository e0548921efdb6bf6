/*
 * Captures a MakeupCamInternal instance, an int, a String and a FunStickerActionHintCallback, and
 * maps each YMKPrimitiveData.Look through MakeupCamInternal.access$52100 with all four.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$145 implements Function {
    private final MakeupCamInternal arg$1;
    private final VtoApplier.FunStickerActionHintCallback arg$2;
    private final String arg$3;
    private final int arg$4;

    /**
     * Fields are filled out of declaration order, with the int in arg$4 and the callback in arg$2,
     * and apply reads them back as arg$1, arg$4, arg$3, arg$2, which restores the create order.
     */
    private MakeupCamInternal$$Lambda$145(MakeupCamInternal makeupCamInternal, int i, String str, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$4 = i;
        this.arg$3 = str;
        this.arg$2 = funStickerActionHintCallback;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, int i, String str, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$145(makeupCamInternal, i, str, funStickerActionHintCallback);
    }

    @Override
    public Object apply(Object obj) {
        // For create(m, i, s, cb), apply(look) calls access$52100(m, i, s, cb, look).
        return MakeupCamInternal.access$52100(this.arg$1, this.arg$4, this.arg$3, this.arg$2, (YMKPrimitiveData.Look) obj);
    }
}
