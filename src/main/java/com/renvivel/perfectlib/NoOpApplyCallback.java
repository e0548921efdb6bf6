/*
 * Ignores success and failure; it backs ApplyCallback.NOP for callers that need no result.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

final class NoOpApplyCallback
        implements NailVtoApplier.ApplyCallback {
    @Override
    public void onSuccess(Bitmap preview) {
    }

    @Override
    public void onFailure(Throwable error) {
    }
}
