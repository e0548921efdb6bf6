/*
 * Wraps a DownloadTaskCancelable in a Callable whose call returns whatever
 * LookHandler.access$49100 produces for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final /* synthetic */ class LookHandler$$Lambda$6 implements Callable {
    private final DownloadTaskCancelable arg$1;

    private LookHandler$$Lambda$6(DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = downloadTaskCancelable;
    }

    public static Callable lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable) {
        return new LookHandler$$Lambda$6(downloadTaskCancelable);
    }

    @Override
    public Object call() {
        return LookHandler.access$49100(this.arg$1);
    }
}
