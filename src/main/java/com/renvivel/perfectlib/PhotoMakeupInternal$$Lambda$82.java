/*
 * Binds a Callable to one PhotoMakeupInternal; calling it runs
 * PhotoMakeupInternal.callResetIntensityOnGLThread with that instance and returns the result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$82 implements Callable {
    private final PhotoMakeupInternal internal;

    private PhotoMakeupInternal$$Lambda$82(PhotoMakeupInternal internal) {
        this.internal = internal;
    }

    /**
     * Only the instance is captured; nothing else is passed along.
     */
    public static Callable create(PhotoMakeupInternal internal) {
        return new PhotoMakeupInternal$$Lambda$82(internal);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.callResetIntensityOnGLThread(this.internal);
    }
}
