/*
 * Binds a PhotoMakeupInternal, an int id, a cache strategy and a DownloadTaskCancelable into a
 * Function. It takes a List and returns PhotoMakeupInternal.applySkuItems of the four bound values
 * plus that list.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$95 implements Function {
    private final PhotoMakeupInternal internal;
    private final int id;
    private final DownloadCacheStrategy strategy;
    /**
     * This is stored by reference, so the list step works with the same cancelable object that the
     * creator of this adapter holds.
     */
    private final DownloadTaskCancelable cancelable;

    private PhotoMakeupInternal$$Lambda$95(PhotoMakeupInternal internal, int id, DownloadCacheStrategy strategy, DownloadTaskCancelable cancelable) {
        this.internal = internal;
        this.id = id;
        this.strategy = strategy;
        this.cancelable = cancelable;
    }

    public static Function create(PhotoMakeupInternal internal, int id, DownloadCacheStrategy strategy, DownloadTaskCancelable cancelable) {
        return new PhotoMakeupInternal$$Lambda$95(internal, id, strategy, cancelable);
    }

    @Override
    public final Object apply(Object value) {
        return PhotoMakeupInternal.applySkuItems(this.internal, this.id, this.strategy, this.cancelable, (List) value);
    }
}
