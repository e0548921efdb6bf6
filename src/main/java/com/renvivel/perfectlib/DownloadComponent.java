/*
 * Binds the eleven values that SkuHandler.downloadComponent needs besides its element, so that
 * method can run as a reactive Function over SkuDataForProtocol.DownloadComponent items. Every
 * apply on one instance shares the same handler, maps, queue, counter and callback by reference,
 * while the flag and total are copied at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

final class DownloadComponent
implements Function {
    private final SkuHandler handler;
    private final DownloadTaskCancelable cancelable;
    private final SkuDataForProtocol protocol;
    private final Map skuRecords;
    /**
     * Held by reference: if the same AtomicInteger is also given to ReportProgress or HandleError,
     * they all work on one shared count.
     */
    private final AtomicInteger counter;
    private final Queue queue;
    private final Map componentToSkuIds;
    private final boolean flag;
    private final ProgressCallback callback;
    private final int total;
    private final Map idToSkuIds;

    /**
     * Three parameters share the raw type Map, so passing skuRecords, componentToSkuIds and
     * idToSkuIds in another order still compiles but hands the wrong map to each field.
     */
    private DownloadComponent(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol skuDataForProtocol, Map map, AtomicInteger atomicInteger, Queue queue, Map map2, boolean bl, ProgressCallback progressCallback, int n, Map map3) {
        this.handler = skuHandler;
        this.cancelable = downloadTaskCancelable;
        this.protocol = skuDataForProtocol;
        this.skuRecords = map;
        this.counter = atomicInteger;
        this.queue = queue;
        this.componentToSkuIds = map2;
        this.flag = bl;
        this.callback = progressCallback;
        this.total = n;
        this.idToSkuIds = map3;
    }

    public static Function create(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol skuDataForProtocol, Map map, AtomicInteger atomicInteger, Queue queue, Map map2, boolean bl, ProgressCallback progressCallback, int n, Map map3) {
        return new DownloadComponent(skuHandler, downloadTaskCancelable, skuDataForProtocol, map, atomicInteger, queue, map2, bl, progressCallback, n, map3);
    }

    @Override
    public final Object apply(Object object) {
        return SkuHandler.downloadComponent(this.handler, this.cancelable, this.protocol, this.skuRecords, this.counter, this.queue, this.componentToSkuIds, this.flag, this.callback, this.total, this.idToSkuIds, (SkuDataForProtocol.DownloadComponent)object);
    }
}
