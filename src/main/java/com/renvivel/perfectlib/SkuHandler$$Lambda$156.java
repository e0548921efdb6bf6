/*
 * Packages eleven captured values into a Consumer that, when accept() runs, hands all of them to
 * SkuHandler.access$53100 and discards the emitted item. The captured maps, queue and
 * AtomicInteger are held by reference, so changes made inside access$53100 land in the same
 * objects the creator passed in. Repeated accept() calls all work on that shared state.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$156 implements Consumer {
    /**
     * Declared first but passed tenth. The constructor and accept() both treat the numeric suffix
     * as the argument position, so reordering the declarations is harmless, while reordering the
     * access$53100 arguments is not.
     */
    private final ProgressCallback arg$10;
    private final int arg$11;
    private final SkuHandler arg$1;
    private final DownloadTaskCancelable arg$2;
    private final SkuDataForProtocol arg$3;
    private final SkuDataForProtocol.DownloadComponent arg$4;
    private final Map arg$5;
    private final AtomicInteger arg$6;
    private final Queue arg$7;
    private final Map arg$8;
    private final boolean arg$9;

    private SkuHandler$$Lambda$156(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol skuDataForProtocol, SkuDataForProtocol.DownloadComponent downloadComponent, Map map, AtomicInteger atomicInteger, Queue queue, Map map2, boolean z, ProgressCallback progressCallback, int i) {
        this.arg$1 = skuHandler;
        this.arg$2 = downloadTaskCancelable;
        this.arg$3 = skuDataForProtocol;
        this.arg$4 = downloadComponent;
        this.arg$5 = map;
        this.arg$6 = atomicInteger;
        this.arg$7 = queue;
        this.arg$8 = map2;
        this.arg$9 = z;
        this.arg$10 = progressCallback;
        this.arg$11 = i;
    }

    public static Consumer lambdaFactory$(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol skuDataForProtocol, SkuDataForProtocol.DownloadComponent downloadComponent, Map map, AtomicInteger atomicInteger, Queue queue, Map map2, boolean z, ProgressCallback progressCallback, int i) {
        return new SkuHandler$$Lambda$156(skuHandler, downloadTaskCancelable, skuDataForProtocol, downloadComponent, map, atomicInteger, queue, map2, z, progressCallback, i);
    }

    @Override
    public final void accept(Object obj) {
        // The incoming obj is never read, so the type of value flowing through this Consumer has
        // no effect on the call.
        SkuHandler.access$53100(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10, this.arg$11);
    }
}
