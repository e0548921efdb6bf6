/*
 * RxJava mapping step that hands each emitted List to ApplyEffectUtility.downloadList, together
 * with five settings captured by create: image source, id, task priority, cancel handle and
 * progress callback. One instance can serve many emissions because its fields are final and never
 * reassigned.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class ListFunction implements Function {
    private final Configuration.ImageSource imageSource;
    private final String id;
    private final NetworkTaskManager.TaskPriority priority;
    private final DownloadTaskCancelable cancelable;
    private final ProgressCallback progressCallback;

    private ListFunction(final Configuration.ImageSource imageSource, final String id, final NetworkTaskManager.TaskPriority priority, final DownloadTaskCancelable cancelable, final ProgressCallback progressCallback) {
        this.imageSource = imageSource;
        this.id = id;
        this.priority = priority;
        this.cancelable = cancelable;
        this.progressCallback = progressCallback;
    }

    public static Function create(final Configuration.ImageSource imageSource, final String id, final NetworkTaskManager.TaskPriority priority, final DownloadTaskCancelable cancelable, final ProgressCallback progressCallback) {
        return new ListFunction(imageSource, id, priority, cancelable, progressCallback);
    }

    @Override
    public final Object apply(final Object list) {
        // The argument order matches create's, with the emitted list appended last. The input must
        // be a java.util.List, or the cast throws ClassCastException.
        return ApplyEffectUtility.downloadList(imageSource, id, priority, cancelable, progressCallback, (List) list);
    }
}
