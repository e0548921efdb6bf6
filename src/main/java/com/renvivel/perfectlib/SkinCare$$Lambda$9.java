package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs SkinCare.access$37400 on the held list when called.
 */
final /* synthetic */ class SkinCare$$Lambda$9 implements Callable {
    private List arg$1;

    @Override
    public final Object call() {
        return SkinCare.access$37400(this.arg$1);
    }
}
