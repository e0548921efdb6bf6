/*
 * Reports a failed download-and-apply request: each Throwable this Consumer receives goes to
 * PhotoMakeupInternal.notifyDownloadAndApplyError with the captured id and callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$6 implements Consumer {
    private final VtoApplier.DownloadAndApplyCallback callback;
    private final String id;

    /**
     * Parameter order is id then callback, matching create and the argument order of the static
     * method.
     */
    private PhotoMakeupInternal$$Lambda$6(String id, VtoApplier.DownloadAndApplyCallback callback) {
        this.callback = callback;
        this.id = id;
    }

    public static Consumer create(String id, VtoApplier.DownloadAndApplyCallback callback) {
        return new PhotoMakeupInternal$$Lambda$6(id, callback);
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.notifyDownloadAndApplyError(this.id, this.callback, (Throwable) obj);
    }
}
