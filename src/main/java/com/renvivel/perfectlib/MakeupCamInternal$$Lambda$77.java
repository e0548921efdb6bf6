/*
 * Wraps a ListenableFutureTask in a Callable whose call() hands that task to
 * MakeupCamInternal.access$50200 and returns the accessor's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$77 implements Callable {
    private final ListenableFutureTask arg$1;

    private MakeupCamInternal$$Lambda$77(ListenableFutureTask listenableFutureTask) {
        this.arg$1 = listenableFutureTask;
    }

    public static Callable create(ListenableFutureTask arg0) {
        return new MakeupCamInternal$$Lambda$77(arg0);
    }

    /**
     * No work happens at creation; the task is passed along only when call() is invoked, and
     * call() declares no checked exceptions.
     */
    public Object call() {
        return MakeupCamInternal.access$50200(this.arg$1);
    }
}
