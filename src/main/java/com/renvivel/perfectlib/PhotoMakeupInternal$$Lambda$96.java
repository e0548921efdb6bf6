/*
 * Binds a PhotoMakeupInternal, an int id, a cache strategy, a DownloadTaskCancelable and a
 * ProgressCallback into a Function. It maps each VtoSetting through
 * PhotoMakeupInternal.applyVtoSetting with all five bound values.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$96 implements Function {
    private final PhotoMakeupInternal internal;
    private final int id;
    private final DownloadCacheStrategy strategy;
    private final DownloadTaskCancelable cancelable;
    /**
     * The same progress callback is passed for every VtoSetting this Function handles, so progress
     * from separate settings goes to one receiver.
     */
    private final ProgressCallback progressCallback;

    private PhotoMakeupInternal$$Lambda$96(PhotoMakeupInternal internal, int id, DownloadCacheStrategy strategy, DownloadTaskCancelable cancelable, ProgressCallback progressCallback) {
        this.internal = internal;
        this.id = id;
        this.strategy = strategy;
        this.cancelable = cancelable;
        this.progressCallback = progressCallback;
    }

    public static Function create(PhotoMakeupInternal internal, int id, DownloadCacheStrategy strategy, DownloadTaskCancelable cancelable, ProgressCallback progressCallback) {
        return new PhotoMakeupInternal$$Lambda$96(internal, id, strategy, cancelable, progressCallback);
    }

    @Override
    public final Object apply(Object value) {
        // A value that is not a VtoSetting fails with ClassCastException before applyVtoSetting is
        // reached.
        return PhotoMakeupInternal.applyVtoSetting(this.internal, this.id, this.strategy, this.cancelable, this.progressCallback, (VtoSetting) value);
    }
}
