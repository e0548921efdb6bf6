/*
 * Defers a download-and-apply failure: running this Runnable calls
 * PhotoMakeupInternal.postDownloadAndApplyFailure with the captured Throwable and
 * DownloadAndApplyCallback.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$8 implements Runnable {
    private final VtoApplier.DownloadAndApplyCallback callback;
    private final Throwable error;

    /**
     * No id is captured here; only the error and the callback reach postDownloadAndApplyFailure.
     */
    private PhotoMakeupInternal$$Lambda$8(Throwable error, VtoApplier.DownloadAndApplyCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.DownloadAndApplyCallback callback) {
        return new PhotoMakeupInternal$$Lambda$8(error, callback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.postDownloadAndApplyFailure(this.error, this.callback);
    }
}
