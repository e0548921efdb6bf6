/*
 * Collects a LookHandler, a LookItem, a DownloadTaskCancelable and a DownloadCallback into a
 * Callable. Its call passes the four, in that order, to LookHandler.access$50100 and returns the
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;

import java.util.concurrent.Callable;

final /* synthetic */ class LookHandler$$Lambda$66 implements Callable {
    private final LookHandler arg$1;
    private final LookItem arg$2;
    private final DownloadTaskCancelable arg$3;
    private final LookHandler.DownloadCallback arg$4;

    private LookHandler$$Lambda$66(LookHandler lookHandler, LookItem lookItem, DownloadTaskCancelable downloadTaskCancelable, LookHandler.DownloadCallback downloadCallback) {
        this.arg$1 = lookHandler;
        this.arg$2 = lookItem;
        this.arg$3 = downloadTaskCancelable;
        this.arg$4 = downloadCallback;
    }

    /**
     * Each call yields a fresh Callable, and nothing runs until its call method is invoked.
     */
    public static Callable lambdaFactory$(LookHandler lookHandler, LookItem lookItem, DownloadTaskCancelable downloadTaskCancelable, LookHandler.DownloadCallback downloadCallback) {
        return new LookHandler$$Lambda$66(lookHandler, lookItem, downloadTaskCancelable, downloadCallback);
    }

    @Override
    public Object call() {
        return LookHandler.access$50100(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
