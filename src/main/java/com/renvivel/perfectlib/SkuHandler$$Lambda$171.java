/*
 * Stateless Function that wraps a String in a new DownloadImageHelper.DownloadComponent, creating
 * a fresh component on each apply(). get$Lambda() always returns the single instance created at
 * class load.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkuHandler$$Lambda$171 implements Function {
    private static final SkuHandler$$Lambda$171 instance = new SkuHandler$$Lambda$171();

    private SkuHandler$$Lambda$171() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return new DownloadImageHelper.DownloadComponent((String) obj);
    }
}
