/*
 * Captures a SkinCare and a List when it is created. Whenever accept runs, it calls
 * SkinCare.access$17700 with those two values.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class SkinCare$$Lambda$52 implements Consumer {
    private final SkinCare arg$1;
    private final List arg$2;

    private SkinCare$$Lambda$52(SkinCare skinCare, List list) {
        this.arg$1 = skinCare;
        this.arg$2 = list;
    }

    public static Consumer lambdaFactory$(SkinCare skinCare, List list) {
        return new SkinCare$$Lambda$52(skinCare, list);
    }

    @Override
    public final void accept(Object obj) {
        // The received item is ignored. Only the SkinCare and the list fixed by the factory reach
        // the call.
        SkinCare.access$17700(this.arg$1, this.arg$2);
    }
}
