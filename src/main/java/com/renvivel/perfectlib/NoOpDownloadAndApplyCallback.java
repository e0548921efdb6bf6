/*
 * Ignores progress, success and failure; it backs DownloadAndApplyCallback.NOP for callers that
 * want no notifications.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

final class NoOpDownloadAndApplyCallback
        implements NailVtoApplier.DownloadAndApplyCallback {
    public void downloadProgress(double progress) {
    }

    public void onSuccess(Bitmap preview) {
    }

    public void onFailure(Throwable error) {
    }
}
