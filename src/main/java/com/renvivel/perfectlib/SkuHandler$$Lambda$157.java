/*
 * Turns a Throwable into a value by forwarding it, together with seven captured values, to
 * SkuHandler.access$52200, whose result becomes the return of apply(). The two maps and the
 * AtomicInteger are shared by reference with the code that built the function, so anything
 * access$52200 records in them is visible there.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$157 implements Function {
    private final DownloadTaskCancelable arg$1;
    private final SkuDataForProtocol.DownloadComponent arg$2;
    private final SkuDataForProtocol arg$3;
    private final Map arg$4;
    private final AtomicInteger arg$5;
    private final Map arg$6;
    private final ProgressCallback arg$7;
    private final int arg$8;

    private SkuHandler$$Lambda$157(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol.DownloadComponent downloadComponent, SkuDataForProtocol skuDataForProtocol, Map map, AtomicInteger atomicInteger, Map map2, ProgressCallback progressCallback, int i) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = downloadComponent;
        this.arg$3 = skuDataForProtocol;
        this.arg$4 = map;
        this.arg$5 = atomicInteger;
        this.arg$6 = map2;
        this.arg$7 = progressCallback;
        this.arg$8 = i;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol.DownloadComponent downloadComponent, SkuDataForProtocol skuDataForProtocol, Map map, AtomicInteger atomicInteger, Map map2, ProgressCallback progressCallback, int i) {
        return new SkuHandler$$Lambda$157(downloadTaskCancelable, downloadComponent, skuDataForProtocol, map, atomicInteger, map2, progressCallback, i);
    }

    @Override
    public final Object apply(Object obj) {
        // The input is cast to Throwable before the call, so this Function only works where its
        // input is an error. Any other object throws ClassCastException here instead of reaching
        // access$52200.
        return SkuHandler.access$52200(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, (Throwable) obj);
    }
}
