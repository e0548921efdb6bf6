/*
 * Consumer that takes a List and forwards it to PhotoMakeupInternal.downloadAndApplyConfigsAt
 * together with eight values captured at creation. It matches the $24 adapter field for field and
 * differs only in that target method. Changes to the captured set or its order must be made in
 * create, the constructor and accept together.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$26 implements Consumer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int n;
    /**
     * Shares the int type with n, so a swap between them compiles silently but passes each value
     * into the other's parameter.
     */
    private final int n2;
    private final EffectConfig effectConfig;
    private final DownloadCacheStrategy downloadCacheStrategy;
    private final VtoApplier.ApplyCallback applyCallback;
    /**
     * Stored by reference, so the creator and downloadAndApplyConfigsAt work on the same
     * DownloadTaskCancelable object.
     */
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final ProgressCallback progressCallback;

    private PhotoMakeupInternal$$Lambda$26(PhotoMakeupInternal photoMakeupInternal, int n, int n2, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, ProgressCallback progressCallback) {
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
        return new PhotoMakeupInternal$$Lambda$26(photoMakeupInternal, n, n2, effectConfig, downloadCacheStrategy, applyCallback, downloadTaskCancelable, progressCallback);
    }

    /**
     * The list is cast to raw List and appended after the eight captured values. Nothing is
     * returned, so this step yields no value of its own downstream.
     */
    @Override
    public void accept(Object object) {
        PhotoMakeupInternal.downloadAndApplyConfigsAt(this.photoMakeupInternal, this.n, this.n2, this.effectConfig, this.downloadCacheStrategy, this.applyCallback, this.downloadTaskCancelable, this.progressCallback, (List)object);
    }
}
