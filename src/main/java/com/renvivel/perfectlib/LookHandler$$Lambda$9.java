/*
 * Action binding a LookHandler to one DownloadTaskCancelable; running it calls
 * LookHandler.access$21800 with that pair and takes no input, unlike the Consumer above that
 * receives an item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class LookHandler$$Lambda$9 implements Action {

    private final LookHandler handler;

    private final DownloadTaskCancelable cancelable;

    private LookHandler$$Lambda$9(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.handler = lookHandler;
        this.cancelable = downloadTaskCancelable;
    }

    /**
     * Returns a fresh instance on each call, capturing both references as given.
     */
    public static Action create(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new LookHandler$$Lambda$9(lookHandler, downloadTaskCancelable);
    }

    @Override
    public void run() {
        LookHandler.access$21800(handler, cancelable);
    }
}
