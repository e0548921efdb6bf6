/*
 * Binds one SkuDataForProtocol.DownloadComponent to a reactivex Action whose run takes no input
 * and calls SkuHandler.lambda$downloadSkuComponent$64 with it. Each run uses the same stored
 * component.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class SkuHandler$$Lambda$188 implements Action {
    private final SkuDataForProtocol.DownloadComponent arg$1;

    private SkuHandler$$Lambda$188(SkuDataForProtocol.DownloadComponent downloadComponent) {
        this.arg$1 = downloadComponent;
    }

    public static Action lambdaFactory$(SkuDataForProtocol.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$188(downloadComponent);
    }

    @Override
    public final void run() {
        SkuHandler.lambda$downloadSkuComponent$64(this.arg$1);
    }
}
