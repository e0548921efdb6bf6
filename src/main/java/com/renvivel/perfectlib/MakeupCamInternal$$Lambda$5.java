/*
 * SingleTransformer that reshapes a Single by passing it to MakeupCamInternal.access$52400, after
 * the captured MakeupCamInternal, int, String and FunStickerActionHintCallback. It returns the
 * SingleSource that call gives back.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.FunStickerActionHintCallback;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;

final /* synthetic */ class MakeupCamInternal$$Lambda$5 implements SingleTransformer {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final String arg$3;
    private final FunStickerActionHintCallback arg$4;

    private MakeupCamInternal$$Lambda$5(MakeupCamInternal makeupCamInternal, int i, String str, FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = funStickerActionHintCallback;
    }

    public static SingleTransformer create(MakeupCamInternal makeupCamInternal, int i, String str, FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$5(makeupCamInternal, i, str, funStickerActionHintCallback);
    }

    /**
     * When this is handed to Single.compose, RxJava calls apply once while the chain is built, not
     * once per emitted value. The captured int and String therefore hold for the whole chain.
     */
    @Override
    public SingleSource apply(Single single) {
        return MakeupCamInternal.access$52400(this.arg$1, this.arg$2, this.arg$3, this.arg$4, single);
    }
}
