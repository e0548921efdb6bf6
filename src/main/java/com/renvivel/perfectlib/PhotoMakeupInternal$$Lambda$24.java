/*
 * Consumer that takes a List and forwards it to PhotoMakeupInternal.downloadAndApplyConfigs
 * together with eight values captured at creation. Those values are the PhotoMakeupInternal, two
 * ints, an EffectConfig, a DownloadCacheStrategy, an ApplyCallback, a DownloadTaskCancelable and a
 * ProgressCallback. Bundling them lets a caller start the download work from a stream emission
 * while keeping the request's settings fixed.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$24 implements Consumer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int n;
    /**
     * Both ints have the same type, so swapping n and n2 in create or in accept still compiles but
     * sends each value to the wrong parameter.
     */
    private final int n2;
    private final EffectConfig effectConfig;
    private final DownloadCacheStrategy downloadCacheStrategy;
    private final VtoApplier.ApplyCallback applyCallback;
    /**
     * Stored by reference, so the creator and downloadAndApplyConfigs share one
     * DownloadTaskCancelable object.
     */
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final ProgressCallback progressCallback;

    private PhotoMakeupInternal$$Lambda$24(PhotoMakeupInternal photoMakeupInternal, int n, int n2, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, ProgressCallback progressCallback) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.n = n;
        this.n2 = n2;
        this.effectConfig = effectConfig;
        this.downloadCacheStrategy = downloadCacheStrategy;
        this.applyCallback = applyCallback;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.progressCallback = progressCallback;
    }

    public static Consumer create(PhotoMakeupInternal photoMakeupInternal, int n, int n2, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, ProgressCallback progressCallback) {
        return new PhotoMakeupInternal$$Lambda$24(photoMakeupInternal, n, n2, effectConfig, downloadCacheStrategy, applyCallback, downloadTaskCancelable, progressCallback);
    }

    /**
     * The list is cast to the raw List type and passed last, after the captured values in
     * constructor order. The method returns nothing to the stream from here.
     */
    @Override
    public void accept(Object object) {
        PhotoMakeupInternal.downloadAndApplyConfigs(this.photoMakeupInternal, this.n, this.n2, this.effectConfig, this.downloadCacheStrategy, this.applyCallback, this.downloadTaskCancelable, this.progressCallback, (List)object);
    }
}
