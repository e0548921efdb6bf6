/*
 * Reactivex Function that casts each input to Throwable and returns whatever
 * SkuHandler.lambda$downloadSkuComponent$70 produces from it. A non-Throwable input fails with
 * ClassCastException before the target runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkuHandler$$Lambda$190 implements Function {
    private final SkuDataForProtocol.DownloadComponent arg$1;

    private SkuHandler$$Lambda$190(SkuDataForProtocol.DownloadComponent downloadComponent) {
        this.arg$1 = downloadComponent;
    }

    public static Function lambdaFactory$(SkuDataForProtocol.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$190(downloadComponent);
    }

    @Override
    public final Object apply(Object x$0) {
        return SkuHandler.lambda$downloadSkuComponent$70((Throwable) x$0);
    }
}
