/*
 * Captures a MakeupCamInternal instance, a Runnable and a ListenableFuture. On call() it passes
 * all three, in that order, to MakeupCamInternal.access$53800 and returns the result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$81 implements Callable {
    /**
     * arg$1 is held explicitly because the accessor is static and takes the MakeupCamInternal
     * instance as its first argument.
     */
    private final MakeupCamInternal arg$1;
    private final Runnable arg$2;
    private final ListenableFuture arg$3;

    private MakeupCamInternal$$Lambda$81(MakeupCamInternal makeupCamInternal, Runnable runnable, ListenableFuture listenableFuture) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = runnable;
        this.arg$3 = listenableFuture;
    }

    public static Callable create(MakeupCamInternal arg0, Runnable arg1, ListenableFuture arg2) {
        return new MakeupCamInternal$$Lambda$81(arg0, arg1, arg2);
    }

    /**
     * Creating this Callable neither starts the Runnable nor touches the future; both are only
     * passed on when call() runs.
     */
    public Object call() {
        return MakeupCamInternal.access$53800(this.arg$1, this.arg$2, this.arg$3);
    }
}
