/*
 * Captures a DownloadTaskCancelable in an RxJava Function that maps a List to
 * LookHandler.access$49300 applied to the task and that list.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class LookHandler$$Lambda$65 implements Function {
    private final DownloadTaskCancelable arg$1;

    private LookHandler$$Lambda$65(DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = downloadTaskCancelable;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable) {
        return new LookHandler$$Lambda$65(downloadTaskCancelable);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$49300(this.arg$1, (List) obj);
    }
}
