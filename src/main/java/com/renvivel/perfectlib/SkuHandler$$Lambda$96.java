/*
 * Function that forwards each ConcurrentHashMap it receives to SkuHandler.lambda$null$40, together
 * with nine values captured by lambdaFactory$: the SkuHandler, a List, a Map, a
 * DownloadSkuSetsCallback, an AtomicInteger, an int, a DownloadTaskCancelable, a boolean and a
 * second Map. The handler's return value becomes this function's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$96 implements Function {
    private final SkuHandler arg$1;
    private final List arg$2;
    private final Map arg$3;
    private final SkuHandler.DownloadSkuSetsCallback arg$4;
    /**
     * The AtomicInteger is shared by reference, so changes the handler makes to it during one
     * apply are seen by later applies and by anyone else holding it.
     */
    private final AtomicInteger arg$5;
    /**
     * The int is copied at creation and stays fixed for this instance.
     */
    private final int arg$6;
    private final DownloadTaskCancelable arg$7;
    private final boolean arg$8;
    private final Map arg$9;

    private SkuHandler$$Lambda$96(SkuHandler skuHandler, List list, Map map, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i, DownloadTaskCancelable downloadTaskCancelable, boolean z, Map map2) {
        this.arg$1 = skuHandler;
        this.arg$2 = list;
        this.arg$3 = map;
        this.arg$4 = downloadSkuSetsCallback;
        this.arg$5 = atomicInteger;
        this.arg$6 = i;
        this.arg$7 = downloadTaskCancelable;
        this.arg$8 = z;
        this.arg$9 = map2;
    }

    public static Function lambdaFactory$(SkuHandler skuHandler, List list, Map map, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i, DownloadTaskCancelable downloadTaskCancelable, boolean z, Map map2) {
        return new SkuHandler$$Lambda$96(skuHandler, list, map, downloadSkuSetsCallback, atomicInteger, i, downloadTaskCancelable, z, map2);
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.lambda$null$40(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, (ConcurrentHashMap) obj);
    }
}
