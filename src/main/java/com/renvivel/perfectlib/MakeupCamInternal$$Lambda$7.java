/*
 * Supplies a shared RxJava Function that maps a FunStickerTemplate to whatever its getActionHints
 * returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupCamInternal$$Lambda$7 implements Function {
    private static final MakeupCamInternal$$Lambda$7 instance;

    static {
        // Built once when the class initializes, and the private constructor keeps this the only
        // instance; one instance serves every caller because the object has no fields.
        instance = new MakeupCamInternal$$Lambda$7();
    }

    private MakeupCamInternal$$Lambda$7() {
    }

    public static Function getInstance() {
        return instance;
    }

    public Object apply(Object x0) {
        return ((FunStickerTemplate) x0).getActionHints();
    }
}
