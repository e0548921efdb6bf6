package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

/**
 * Reports the end of a look's download and apply to the consultation's callback: done, with no
 * result, or the error; the download's progress is not passed on.
 */
class MakeupVideoSourceImpl$2 implements VtoApplier.DownloadAndApplyCallback {
    final /* synthetic */ MakeupVideoSourceImpl this$0;
    final /* synthetic */ ProgressResultCallback val$callback;

    MakeupVideoSourceImpl$2(MakeupVideoSourceImpl impl, ProgressResultCallback progressResultCallback) {
        this.this$0 = impl;
        this.val$callback = progressResultCallback;
    }

    @Override
    public void onSuccess(Bitmap lookApplied) {
        this.val$callback.complete(null);
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.val$callback.error(throwable);
    }

    @Override
    public void downloadProgress(double progress) {
    }
}
