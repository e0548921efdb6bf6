/*
 * Wraps a List in a Callable whose call returns SkinCare.access$37400 applied to that list. The
 * work is deferred until call runs.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final /* synthetic */ class SkinCare$$Lambda$9 implements Callable {
    private final List arg$1;

    private SkinCare$$Lambda$9(List list) {
        this.arg$1 = list;
    }

    public static Callable lambdaFactory$(List list) {
        return new SkinCare$$Lambda$9(list);
    }

    @Override
    public final Object call() {
        return SkinCare.access$37400(this.arg$1);
    }
}
