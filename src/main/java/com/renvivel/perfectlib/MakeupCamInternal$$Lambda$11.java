/*
 * RxJava Consumer that delivers each emitted List directly to the captured
 * FunStickerActionHintCallback through onTrigger, without calling into MakeupCamInternal.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final class MakeupCamInternal$$Lambda$11 implements Consumer {
    private final VtoApplier.FunStickerActionHintCallback arg$1;

    private MakeupCamInternal$$Lambda$11(VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = funStickerActionHintCallback;
    }

    public static Consumer create(VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$11(funStickerActionHintCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The list is passed on as received, with no copy or filtering; a non-List item fails the
        // cast.
        this.arg$1.onTrigger((List) obj);
    }
}
