/*
 * Callable that holds a ListenableFutureTask and, when call() runs, hands it to the static
 * MakeupCamInternal.access$55100, returning that method's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$101 implements Callable {
    /**
     * Captured once at creation, so every call() passes this same task object.
     */
    private final ListenableFutureTask arg$1;

    private MakeupCamInternal$$Lambda$101(ListenableFutureTask listenableFutureTask) {
        this.arg$1 = listenableFutureTask;
    }

    public static Callable create(ListenableFutureTask listenableFutureTask) {
        return new MakeupCamInternal$$Lambda$101(listenableFutureTask);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.access$55100(this.arg$1);
    }
}
