/*
 * Adapts a VtoApplier.DownloadAndApplyCallback into a ProgressCallback, so network progress
 * reports reach the callback's downloadProgress method.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$105 implements ProgressCallback {
    private final VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    private PhotoMakeupInternal$$Lambda$105(VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    public static ProgressCallback create(VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$105(downloadAndApplyCallback);
    }

    /**
     * The progress value is passed through with no scaling or clamping, so the callback sees
     * exactly the range the reporter uses.
     */
    @Override
    public void onProgress(double d) {
        this.downloadAndApplyCallback.downloadProgress(d);
    }
}
