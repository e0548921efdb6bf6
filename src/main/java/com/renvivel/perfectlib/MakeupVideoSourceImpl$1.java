package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

/**
 * Reports the end of an apply or clear of the video source to the consultation's callback: done,
 * with no result, or the error.
 */
class MakeupVideoSourceImpl$1 implements VtoApplier.ApplyCallback {
    final /* synthetic */ MakeupVideoSourceImpl this$0;
    final /* synthetic */ ProgressResultCallback val$callback;

    MakeupVideoSourceImpl$1(MakeupVideoSourceImpl impl, ProgressResultCallback progressResultCallback) {
        this.this$0 = impl;
        this.val$callback = progressResultCallback;
    }

    @Override
    public void onSuccess(Bitmap result) {
        this.val$callback.complete(null);
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.val$callback.error(throwable);
    }
}
