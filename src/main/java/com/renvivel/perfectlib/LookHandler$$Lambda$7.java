/*
 * Binds a LookHandler and a DownloadTaskCancelable into an RxJava Consumer whose accept passes
 * both to LookHandler.access$49400.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$7 implements Consumer {
    private final LookHandler arg$1;
    private final DownloadTaskCancelable arg$2;

    private LookHandler$$Lambda$7(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = lookHandler;
        this.arg$2 = downloadTaskCancelable;
    }

    public static Consumer lambdaFactory$(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new LookHandler$$Lambda$7(lookHandler, downloadTaskCancelable);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.access$49400(this.arg$1, this.arg$2);
    }
}
