/*
 * Callable that takes no input of its own and returns MakeupCamInternal.access$56800 applied to
 * the captured MakeupCamInternal, int, boolean, two Lists, two ints and
 * FunStickerActionHintCallback.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.FunStickerActionHintCallback;

import java.util.List;
import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$65 implements Callable {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final boolean arg$3;
    private final List arg$4;
    private final List arg$5;
    private final int arg$6;
    private final int arg$7;
    private final FunStickerActionHintCallback arg$8;

    private MakeupCamInternal$$Lambda$65(MakeupCamInternal makeupCamInternal, int i, boolean z, List list, List list2, int i2, int i3, FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = z;
        this.arg$4 = list;
        this.arg$5 = list2;
        this.arg$6 = i2;
        this.arg$7 = i3;
        this.arg$8 = funStickerActionHintCallback;
    }

    /**
     * Both Lists and the three ints are told apart only by position. Passing list and list2, or
     * the ints, in a different order compiles but changes what the target receives.
     */
    public static Callable create(MakeupCamInternal makeupCamInternal, int i, boolean z, List list, List list2, int i2, int i3, FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$65(makeupCamInternal, i, z, list, list2, i2, i3, funStickerActionHintCallback);
    }

    /**
     * The target runs only when call is invoked, and it reads both Lists by reference as they are
     * at that moment.
     */
    public Object call() {
        return MakeupCamInternal.access$56800(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8);
    }
}
