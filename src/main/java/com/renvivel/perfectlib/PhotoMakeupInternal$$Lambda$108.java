/*
 * AsyncFunction that passes each ApplyEffectCtrl.Configuration to
 * PhotoMakeup.PhotoMakeupFrameProcessingThread.applyConfiguration. This lets a future-based chain
 * continue from the future that thread returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.com.google.common.util.concurrent.AsyncFunction;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$108 implements AsyncFunction {
    /**
     * The processing thread reference is the only state, so every input goes to this one thread
     * object.
     */
    private final PhotoMakeup.PhotoMakeupFrameProcessingThread photoMakeupFrameProcessingThread;

    private PhotoMakeupInternal$$Lambda$108(PhotoMakeup.PhotoMakeupFrameProcessingThread photoMakeupFrameProcessingThread) {
        this.photoMakeupFrameProcessingThread = photoMakeupFrameProcessingThread;
    }

    public static AsyncFunction create(PhotoMakeup.PhotoMakeupFrameProcessingThread photoMakeupFrameProcessingThread) {
        return new PhotoMakeupInternal$$Lambda$108(photoMakeupFrameProcessingThread);
    }

    /**
     * The input is cast to Configuration. The thread's ListenableFuture is returned as is, without
     * wrapping, so this step's outcome is that future's outcome.
     */
    @Override
    public ListenableFuture apply(Object object) {
        return this.photoMakeupFrameProcessingThread.applyConfiguration((ApplyEffectCtrl.Configuration)object);
    }
}
