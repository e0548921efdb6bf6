/*
 * ProgressCallback adapter that forwards every onProgress value to the downloadProgress method of
 * a captured DownloadAndApplyCallback; it keeps no applier and does no scaling or filtering of the
 * number.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

final class NailVtoApplierImpl$$Lambda$51 implements ProgressCallback {
    private final NailVtoApplier.DownloadAndApplyCallback callback;

    private NailVtoApplierImpl$$Lambda$51(NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.callback = downloadAndApplyCallback;
    }

    public static ProgressCallback create(NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new NailVtoApplierImpl$$Lambda$51(downloadAndApplyCallback);
    }

    @Override
    public final void onProgress(double progress) {
        // The value passes through as is; a progress of 0.5 reaches the callback as exactly 0.5.
        this.callback.downloadProgress(progress);
    }
}
