/*
 * RxJava mapping step that passes each emitted string to ApplyEffectUtility.downloadById. It adds
 * a cache strategy, image source, cancel handle and task priority, all fixed when create is
 * called.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class DownloadTaskFunction implements Function {
    private final DownloadCacheStrategy strategy;
    private final Configuration.ImageSource imageSource;
    private final DownloadTaskCancelable cancelable;
    private final NetworkTaskManager.TaskPriority priority;

    private DownloadTaskFunction(final DownloadCacheStrategy strategy, final Configuration.ImageSource imageSource, final DownloadTaskCancelable cancelable, final NetworkTaskManager.TaskPriority priority) {
        this.strategy = strategy;
        this.imageSource = imageSource;
        this.cancelable = cancelable;
        this.priority = priority;
    }

    public static Function create(final DownloadCacheStrategy strategy, final Configuration.ImageSource imageSource, final DownloadTaskCancelable cancelable, final NetworkTaskManager.TaskPriority priority) {
        return new DownloadTaskFunction(strategy, imageSource, cancelable, priority);
    }

    @Override
    public final Object apply(final Object s) {
        // The emitted value must be a String, or the cast throws ClassCastException, which
        // RxJava's map routes to the stream's error path. The id goes last, after the four
        // captured settings.
        return ApplyEffectUtility.downloadById(strategy, imageSource, cancelable, priority, (String) s);
    }
}
