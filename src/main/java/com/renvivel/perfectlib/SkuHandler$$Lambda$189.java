/*
 * Holds a SkuDataForProtocol.DownloadComponent for a reactivex Consumer of errors. Its accept
 * casts its argument to Throwable and passes it, with the stored component, to
 * SkuHandler.lambda$downloadSkuComponent$61.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$189 implements Consumer {
    private final SkuDataForProtocol.DownloadComponent arg$1;

    private SkuHandler$$Lambda$189(SkuDataForProtocol.DownloadComponent downloadComponent) {
        this.arg$1 = downloadComponent;
    }

    public static Consumer lambdaFactory$(SkuDataForProtocol.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$189(downloadComponent);
    }

    @Override
    public final void accept(Object x$0) {
        SkuHandler.lambda$downloadSkuComponent$61(this.arg$1, (Throwable) x$0);
    }
}
