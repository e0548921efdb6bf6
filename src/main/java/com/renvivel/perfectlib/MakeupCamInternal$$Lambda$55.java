/*
 * Callable that defers a call to MakeupCamInternal.access$54300 and returns its result. The call
 * uses the captured MakeupCamInternal, two booleans, List and FunStickerActionHintCallback.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.VtoApplier.FunStickerActionHintCallback;

import java.util.List;
import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$55 implements Callable {
    private final MakeupCamInternal arg$1;
    /**
     * The two booleans are told apart only by position, matching the order given to create.
     */
    private final boolean arg$2;
    private final boolean arg$3;
    private final List arg$4;
    private final FunStickerActionHintCallback arg$5;

    private MakeupCamInternal$$Lambda$55(MakeupCamInternal makeupCamInternal, boolean z, boolean z2, List list, FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = z;
        this.arg$3 = z2;
        this.arg$4 = list;
        this.arg$5 = funStickerActionHintCallback;
    }

    /**
     * Nothing runs at create. The work happens on whichever thread invokes call, and the List is
     * read by reference as it stands then, not as it was at create.
     */
    public static Callable create(MakeupCamInternal makeupCamInternal, boolean z, boolean z2, List list, FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$55(makeupCamInternal, z, z2, list, funStickerActionHintCallback);
    }

    public Object call() {
        return MakeupCamInternal.access$54300(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
