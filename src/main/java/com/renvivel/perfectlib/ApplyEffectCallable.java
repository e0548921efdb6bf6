/*
 * Defers an effect-application call until call() is invoked, for example by a reactive source
 * built from a Callable. The four arguments are captured at creation and handed unchanged to
 * ApplyEffectUtility.applyEffect, whose return value becomes the callable's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class ApplyEffectCallable implements Callable {
    private final String id;
    private final ProgressCallback progressCallback;
    private final Configuration.ImageSource imageSource;
    private final DownloadTaskCancelable cancelable;

    private ApplyEffectCallable(final String id, final ProgressCallback progressCallback, final Configuration.ImageSource imageSource, final DownloadTaskCancelable cancelable) {
        this.id = id;
        this.progressCallback = progressCallback;
        this.imageSource = imageSource;
        this.cancelable = cancelable;
    }

    public static Callable create(String id, ProgressCallback progressCallback, Configuration.ImageSource imageSource, DownloadTaskCancelable cancelable) {
        return new ApplyEffectCallable(id, progressCallback, imageSource, cancelable);
    }

    @Override
    public final Object call() {
        // Nothing is cached here, so each invocation repeats the call with the same captured id,
        // callback, image source and cancel handle.
        return ApplyEffectUtility.applyEffect(id, progressCallback, imageSource, cancelable);
    }
}
