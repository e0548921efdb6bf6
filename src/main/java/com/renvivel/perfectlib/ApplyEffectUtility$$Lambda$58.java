/*
 * Captures five values at construction and, when called, returns ApplyEffectUtility.access$48700
 * of them, so the helper's work is deferred until call() runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class ApplyEffectUtility$$Lambda$58 implements Callable {
    private final Configuration.ImageSource arg$2;
    private final DownloadCacheStrategy arg$3;
    private final DownloadTaskCancelable arg$4;
    private final NetworkTaskManager.TaskPriority arg$5;
    private final String arg$6;

    /**
     * Field numbers follow a different order than the parameters. Even so, call() passes the
     * values back in the constructor order: str, downloadCacheStrategy, imageSource,
     * downloadTaskCancelable, taskPriority.
     */
    private ApplyEffectUtility$$Lambda$58(String str, DownloadCacheStrategy downloadCacheStrategy, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable, NetworkTaskManager.TaskPriority taskPriority) {
        this.arg$6 = str;
        this.arg$3 = downloadCacheStrategy;
        this.arg$2 = imageSource;
        this.arg$4 = downloadTaskCancelable;
        this.arg$5 = taskPriority;
    }

    public static Callable get$Lambda(String str, DownloadCacheStrategy downloadCacheStrategy, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable, NetworkTaskManager.TaskPriority taskPriority) {
        return new ApplyEffectUtility$$Lambda$58(str, downloadCacheStrategy, imageSource, downloadTaskCancelable, taskPriority);
    }

    /**
     * The same captured references are reused on every call, so a second call repeats the helper
     * with identical arguments.
     */
    public Object call() {
        return ApplyEffectUtility.access$48700(this.arg$6, this.arg$3, this.arg$2, this.arg$4, this.arg$5);
    }
}
