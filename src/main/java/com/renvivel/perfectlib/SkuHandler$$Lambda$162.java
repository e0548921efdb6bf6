/*
 * Consumer of errors tied to one DownloadComponent: accept() casts its argument to Throwable and
 * passes it, with the component, to SkuHandler.access$64200. A non-Throwable argument fails with
 * ClassCastException before access$64200 is reached.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$162 implements Consumer {
    private final SkuDataForProtocol.DownloadComponent arg$1;

    private SkuHandler$$Lambda$162(SkuDataForProtocol.DownloadComponent downloadComponent) {
        this.arg$1 = downloadComponent;
    }

    public static Consumer lambdaFactory$(SkuDataForProtocol.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$162(downloadComponent);
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.access$64200(this.arg$1, (Throwable) obj);
    }
}
