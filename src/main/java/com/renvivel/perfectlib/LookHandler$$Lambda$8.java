/*
 * Consumer binding a LookHandler to one DownloadTaskCancelable, so each emitted item triggers
 * LookHandler.access$48000 on that pair; the item itself is ignored.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$8 implements Consumer {

    private final LookHandler handler;

    private final DownloadTaskCancelable cancelable;

    private LookHandler$$Lambda$8(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.handler = lookHandler;
        this.cancelable = downloadTaskCancelable;
    }

    /**
     * Each call returns a new Consumer holding the given pair; nothing here checks either
     * reference for null.
     */
    public static Consumer create(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new LookHandler$$Lambda$8(lookHandler, downloadTaskCancelable);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.access$48000(handler, cancelable);
    }
}
