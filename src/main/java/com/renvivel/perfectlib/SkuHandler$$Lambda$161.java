/*
 * Action bound to one DownloadComponent; run() passes that component to SkuHandler.access$63800
 * and returns nothing. The component reference is final, so every run() of the same instance
 * targets the same component.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class SkuHandler$$Lambda$161 implements Action {
    private final SkuDataForProtocol.DownloadComponent arg$1;

    private SkuHandler$$Lambda$161(SkuDataForProtocol.DownloadComponent downloadComponent) {
        this.arg$1 = downloadComponent;
    }

    public static Action lambdaFactory$(SkuDataForProtocol.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$161(downloadComponent);
    }

    @Override
    public final void run() {
        SkuHandler.access$63800(this.arg$1);
    }
}
