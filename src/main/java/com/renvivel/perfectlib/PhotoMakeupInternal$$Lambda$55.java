/*
 * Adapts a frame-processing thread into an RxJava Consumer, so each Runnable the stream emits is
 * handed to that thread's runOnGLThread.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$55 implements Consumer {
    private final PhotoMakeup.PhotoMakeupFrameProcessingThread thread;

    private PhotoMakeupInternal$$Lambda$55(PhotoMakeup.PhotoMakeupFrameProcessingThread thread) {
        this.thread = thread;
    }

    public static Consumer create(PhotoMakeup.PhotoMakeupFrameProcessingThread thread) {
        return new PhotoMakeupInternal$$Lambda$55(thread);
    }

    @Override
    public final void accept(Object obj) {
        // The cast means the stream must emit Runnable items; anything else throws
        // ClassCastException here.
        this.thread.runOnGLThread((Runnable) obj);
    }
}
