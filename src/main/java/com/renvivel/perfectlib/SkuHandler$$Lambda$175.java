/*
 * Consumer bound to one DownloadImageHelper.DownloadComponent. Each accept() ignores the emitted
 * value and passes only that component to SkuHandler.access$54600, so what arrives through the
 * stream has no influence on the call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$175 implements Consumer {
    private final DownloadImageHelper.DownloadComponent arg$1;

    private SkuHandler$$Lambda$175(DownloadImageHelper.DownloadComponent downloadComponent) {
        this.arg$1 = downloadComponent;
    }

    public static Consumer lambdaFactory$(DownloadImageHelper.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$175(downloadComponent);
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.access$54600(this.arg$1);
    }
}
