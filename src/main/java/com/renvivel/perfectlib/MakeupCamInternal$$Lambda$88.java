/*
 * Wraps a ListenableFutureTask in a Callable; call() passes the task to
 * MakeupCamInternal.access$58500 and returns what the accessor returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$88 implements Callable {
    private final ListenableFutureTask arg$1;

    private MakeupCamInternal$$Lambda$88(ListenableFutureTask listenableFutureTask) {
        this.arg$1 = listenableFutureTask;
    }

    public static Callable create(ListenableFutureTask arg0) {
        return new MakeupCamInternal$$Lambda$88(arg0);
    }

    /**
     * Creation does nothing with the task; it is handed over only when call() runs, and no checked
     * exception is declared.
     */
    public Object call() {
        return MakeupCamInternal.access$58500(this.arg$1);
    }
}
