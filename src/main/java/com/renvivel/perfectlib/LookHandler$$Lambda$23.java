/*
 * Function that maps each LookItem through LookHandler.access$48700 along with three values fixed
 * at creation: the handler, a DownloadTaskCancelable and a DownloadCallback. It holds the same
 * DownloadTaskCancelable reference the creator passed in, so any change to that object's state is
 * visible to access$48700 when the Function runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class LookHandler$$Lambda$23 implements Function {
    private final LookHandler lookHandler;
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final LookHandler.DownloadCallback downloadCallback;

    /**
     * The arguments are assigned without null checks, so any null given here is passed straight
     * through to access$48700.
     */
    private LookHandler$$Lambda$23(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable, LookHandler.DownloadCallback downloadCallback) {
        this.lookHandler = lookHandler;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.downloadCallback = downloadCallback;
    }

    public static Function create(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable, LookHandler.DownloadCallback downloadCallback) {
        return new LookHandler$$Lambda$23(lookHandler, downloadTaskCancelable, downloadCallback);
    }

    /**
     * The argument order must match access$48700: handler, cancelable, callback, then the cast
     * item.
     */
    public final Object apply(Object obj) {
        return LookHandler.access$48700(this.lookHandler, this.downloadTaskCancelable, this.downloadCallback, (LookItem) obj);
    }
}
