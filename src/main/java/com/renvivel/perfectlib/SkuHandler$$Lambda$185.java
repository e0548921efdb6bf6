/*
 * Holds a DownloadTaskCancelable and one SkuDataForProtocol for a reactivex Consumer. Its accept
 * ignores its argument and calls SkuHandler.lambda$downloadSkuProtocols$63 with the two stored
 * values, so every item triggers the identical call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$185 implements Consumer {
    private final DownloadTaskCancelable arg$1;
    private final SkuDataForProtocol arg$2;

    private SkuHandler$$Lambda$185(DownloadTaskCancelable cancelable, SkuDataForProtocol skuDataForProtocol) {
        this.arg$1 = cancelable;
        this.arg$2 = skuDataForProtocol;
    }

    public static Consumer lambdaFactory$(DownloadTaskCancelable cancelable, SkuDataForProtocol skuDataForProtocol) {
        return new SkuHandler$$Lambda$185(cancelable, skuDataForProtocol);
    }

    @Override
    public final void accept(Object x$0) {
        SkuHandler.lambda$downloadSkuProtocols$63(this.arg$1, this.arg$2);
    }
}
