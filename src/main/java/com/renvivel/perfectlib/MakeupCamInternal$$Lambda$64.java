/*
 * Function that takes an Iterable and returns the result of MakeupCamInternal.access$56500. The
 * call passes the MakeupCamInternal, int, boolean, List, two more ints and
 * FunStickerActionHintCallback captured by create, followed by that Iterable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.FunStickerActionHintCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$64 implements Function {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final boolean arg$3;
    private final List arg$4;
    private final int arg$5;
    private final int arg$6;
    private final FunStickerActionHintCallback arg$7;

    private MakeupCamInternal$$Lambda$64(MakeupCamInternal makeupCamInternal, int i, boolean z, List list, int i2, int i3, FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = z;
        this.arg$4 = list;
        this.arg$5 = i2;
        this.arg$6 = i3;
        this.arg$7 = funStickerActionHintCallback;
    }

    /**
     * The three ints are told apart only by position: the first sits before the boolean and the
     * other two after the List, and forwarding keeps that exact order.
     */
    public static Function create(MakeupCamInternal makeupCamInternal, int i, boolean z, List list, int i2, int i3, FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$64(makeupCamInternal, i, z, list, i2, i3, funStickerActionHintCallback);
    }

    public Object apply(Object obj) {
        // A non-Iterable item throws ClassCastException at the cast. The captured List is a stored
        // reference, so changes made to it after create show up here.
        return MakeupCamInternal.access$56500(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, (Iterable) obj);
    }
}
