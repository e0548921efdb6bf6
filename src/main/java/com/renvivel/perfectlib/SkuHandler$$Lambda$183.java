/*
 * Turns a DownloadTaskCancelable into a reactivex Function that maps each
 * SkuDataForProtocol.DownloadComponent through SkuHandler.lambda$getSkuProtocols$66, passing the
 * stored cancelable first. Whatever that method returns becomes the result of apply.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkuHandler$$Lambda$183 implements Function {
    private final DownloadTaskCancelable arg$1;

    private SkuHandler$$Lambda$183(DownloadTaskCancelable cancelable) {
        this.arg$1 = cancelable;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable cancelable) {
        return new SkuHandler$$Lambda$183(cancelable);
    }

    @Override
    public final Object apply(Object x$0) {
        return SkuHandler.lambda$getSkuProtocols$66(this.arg$1, (SkuDataForProtocol.DownloadComponent) x$0);
    }
}
