/*
 * Wraps a ListenableFutureTask as a Callable; calling it runs
 * PhotoMakeupInternal.callDownloadEffectTask on the held task and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$59 implements Callable {
    private final ListenableFutureTask task;

    private PhotoMakeupInternal$$Lambda$59(ListenableFutureTask task) {
        this.task = task;
    }

    /**
     * Returns a fresh instance per call, so each Callable is tied to exactly one task.
     */
    public static Callable create(ListenableFutureTask task) {
        return new PhotoMakeupInternal$$Lambda$59(task);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.callDownloadEffectTask(this.task);
    }
}
