/*
 * Packages one download-and-apply request as a Callable. create captures the PhotoMakeupInternal,
 * an int id, a guid, the cache strategy, the caller's callback and a DownloadTaskCancelable. call
 * passes all six to PhotoMakeupInternal.downloadAndApplyLookSku and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$9 implements Callable {
    private final PhotoMakeupInternal internal;
    private final int id;
    private final String guid;
    private final DownloadCacheStrategy strategy;
    private final VtoApplier.DownloadAndApplyCallback callback;
    /**
     * The reference given to create is stored, not copied, so the caller and this Callable share
     * one cancelable object.
     */
    private final DownloadTaskCancelable cancelable;

    private PhotoMakeupInternal$$Lambda$9(PhotoMakeupInternal internal, int id, String guid, DownloadCacheStrategy strategy, VtoApplier.DownloadAndApplyCallback callback, DownloadTaskCancelable cancelable) {
        this.internal = internal;
        this.id = id;
        this.guid = guid;
        this.strategy = strategy;
        this.callback = callback;
        this.cancelable = cancelable;
    }

    public static Callable create(PhotoMakeupInternal internal, int id, String guid, DownloadCacheStrategy strategy, VtoApplier.DownloadAndApplyCallback callback, DownloadTaskCancelable cancelable) {
        return new PhotoMakeupInternal$$Lambda$9(internal, id, guid, strategy, callback, cancelable);
    }

    @Override
    public final Object call() {
        // The download and apply step starts only here, when call is invoked, not when the
        // Callable is created.
        return PhotoMakeupInternal.downloadAndApplyLookSku(this.internal, this.id, this.guid, this.strategy, this.callback, this.cancelable);
    }
}
