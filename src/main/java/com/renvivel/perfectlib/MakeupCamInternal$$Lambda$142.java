/*
 * Adapts a DownloadAndApplyCallback to the network ProgressCallback interface so that download
 * progress reports reach the callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

final class MakeupCamInternal$$Lambda$142 implements ProgressCallback {
    private final VtoApplier.DownloadAndApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$142(VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.arg$1 = downloadAndApplyCallback;
    }

    public static ProgressCallback create(VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new MakeupCamInternal$$Lambda$142(downloadAndApplyCallback);
    }

    @Override
    public void onProgress(double d) {
        // The value is passed on unchanged, with no scaling, clamping or thread switch, so the
        // callback gets the caller's range and thread.
        this.arg$1.downloadProgress(d);
    }
}
