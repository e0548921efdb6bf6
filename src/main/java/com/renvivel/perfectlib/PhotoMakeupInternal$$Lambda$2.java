/*
 * Runnable that holds a Throwable and a VtoApplier.DownloadAndApplyCallback and, when run, reports
 * the error through PhotoMakeupInternal.notifyDownloadError.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$2 implements Runnable {
    private final Throwable throwable;
    private final VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    private PhotoMakeupInternal$$Lambda$2(Throwable throwable, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.throwable = throwable;
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    public static Runnable create(Throwable throwable, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$2(throwable, downloadAndApplyCallback);
    }

    /**
     * Nothing is reported at creation. The notification happens only when run is invoked, so
     * whoever executes this Runnable chooses the thread and the moment, and each run repeats it.
     */
    @Override
    public void run() {
        PhotoMakeupInternal.notifyDownloadError(this.throwable, this.downloadAndApplyCallback);
    }
}
