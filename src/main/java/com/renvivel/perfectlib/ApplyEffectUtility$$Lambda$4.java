/*
 * Captures four values when built and, when called, passes them to ApplyEffectUtility.access$23200
 * and returns its result. The helper's work therefore runs only when something invokes call(), not
 * at construction.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class ApplyEffectUtility$$Lambda$4 implements Callable {
    private final Configuration.ImageSource arg$2;
    private final DownloadTaskCancelable arg$3;
    private final ProgressCallback arg$4;
    private final String arg$5;

    /**
     * Field numbers don't follow the parameter order, but call() forwards the values in the
     * constructor order: str, progressCallback, imageSource, downloadTaskCancelable.
     */
    private ApplyEffectUtility$$Lambda$4(String str, ProgressCallback progressCallback, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$5 = str;
        this.arg$4 = progressCallback;
        this.arg$2 = imageSource;
        this.arg$3 = downloadTaskCancelable;
    }

    public static Callable get$Lambda(String str, ProgressCallback progressCallback, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable) {
        return new ApplyEffectUtility$$Lambda$4(str, progressCallback, imageSource, downloadTaskCancelable);
    }

    /**
     * Each call forwards the same captured objects, so calling it twice repeats the helper with
     * identical arguments.
     */
    public Object call() {
        return ApplyEffectUtility.access$23200(this.arg$5, this.arg$4, this.arg$2, this.arg$3);
    }
}
