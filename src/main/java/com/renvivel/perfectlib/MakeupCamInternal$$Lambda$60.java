/*
 * Callable that returns the result of MakeupCamInternal.access$52900 for the MakeupCamInternal and
 * FunStickerActionHintCallback captured by create.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.FunStickerActionHintCallback;

import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$60 implements Callable {
    private final MakeupCamInternal arg$1;
    private final FunStickerActionHintCallback arg$2;

    private MakeupCamInternal$$Lambda$60(MakeupCamInternal makeupCamInternal, FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = funStickerActionHintCallback;
    }

    public static Callable create(MakeupCamInternal makeupCamInternal, FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$60(makeupCamInternal, funStickerActionHintCallback);
    }

    /**
     * Each call repeats the target call with the same two references. Nothing is cached here
     * between calls, so results can differ only through state the target reads.
     */
    public Object call() {
        return MakeupCamInternal.access$52900(this.arg$1, this.arg$2);
    }
}
