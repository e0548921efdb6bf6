/*
 * Bundles a PhotoMakeupInternal instance, a Runnable and a ListenableFuture into a Callable;
 * calling it hands all three to PhotoMakeupInternal.callFireGLTask and returns that method's
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$61 implements Callable {
    private final PhotoMakeupInternal internal;
    private final ListenableFuture future;
    private final Runnable runnable;

    /**
     * Constructor and create both take the runnable before the future; the two differ in type, so
     * a swapped call does not compile.
     */
    private PhotoMakeupInternal$$Lambda$61(PhotoMakeupInternal internal, Runnable runnable, ListenableFuture future) {
        this.internal = internal;
        this.runnable = runnable;
        this.future = future;
    }

    public static Callable create(PhotoMakeupInternal internal, Runnable runnable, ListenableFuture future) {
        return new PhotoMakeupInternal$$Lambda$61(internal, runnable, future);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.callFireGLTask(this.internal, this.runnable, this.future);
    }
}
