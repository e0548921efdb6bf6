/*
 * Provides a shared RxJava Function that converts a FunStickerTemplate.ActionHint into the
 * VtoApplier.FunStickerActionHint returned by the static fromTemplateHint factory.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupCamInternal$$Lambda$8 implements Function {
    private static final MakeupCamInternal$$Lambda$8 instance;

    static {
        instance = new MakeupCamInternal$$Lambda$8();
    }

    private MakeupCamInternal$$Lambda$8() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * Keeps no state between calls, so the same instance can be applied to each hint in turn; the
     * input must be a FunStickerTemplate.ActionHint.
     */
    public Object apply(Object x0) {
        return VtoApplier.FunStickerActionHint.fromTemplateHint((FunStickerTemplate.ActionHint) x0);
    }
}
