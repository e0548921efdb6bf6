/*
 * Wraps a ListenableFutureTask as a Callable whose call delegates to
 * PhotoMakeupInternal.callDownloadProductListTask and returns whatever that static method returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$56 implements Callable {
    private final ListenableFutureTask task;

    private PhotoMakeupInternal$$Lambda$56(ListenableFutureTask task) {
        this.task = task;
    }

    /**
     * Each call builds a new wrapper holding the given task, and no state is shared between
     * wrappers.
     */
    public static Callable create(ListenableFutureTask task) {
        return new PhotoMakeupInternal$$Lambda$56(task);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.callDownloadProductListTask(this.task);
    }
}
