/*
 * Wraps a ListenableFutureTask in a Callable whose call delegates to
 * PhotoMakeupInternal.callResetProductTask and returns that method's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$83 implements Callable {
    private final ListenableFutureTask task;

    private PhotoMakeupInternal$$Lambda$83(ListenableFutureTask task) {
        this.task = task;
    }

    /**
     * A fresh wrapper is built per task, and the task reference is stored, not copied.
     */
    public static Callable create(ListenableFutureTask task) {
        return new PhotoMakeupInternal$$Lambda$83(task);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.callResetProductTask(this.task);
    }
}
