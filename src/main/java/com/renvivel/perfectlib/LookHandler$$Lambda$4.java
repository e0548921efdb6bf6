/*
 * Callable that defers LookHandler.access$44600 on one DownloadTaskCancelable until call() runs
 * and returns whatever that method returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class LookHandler$$Lambda$4 implements Callable {
    private final DownloadTaskCancelable downloadTaskCancelable;

    private LookHandler$$Lambda$4(DownloadTaskCancelable downloadTaskCancelable) {
        // The reference is kept, not copied, so access$44600 sees the cancelable's state at the
        // time of the call, not at creation.
        this.downloadTaskCancelable = downloadTaskCancelable;
    }

    public static Callable create(DownloadTaskCancelable downloadTaskCancelable) {
        return new LookHandler$$Lambda$4(downloadTaskCancelable);
    }

    public final Object call() {
        return LookHandler.access$44600(this.downloadTaskCancelable);
    }
}
