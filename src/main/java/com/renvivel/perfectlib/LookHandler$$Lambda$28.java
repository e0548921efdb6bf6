/*
 * Defers LookHandler.access$48300 as a Callable that captures a handler, a DownloadLooksCallback,
 * an int count, a list, two maps, an AtomicInteger and a DownloadTaskCancelable. Every captured
 * object is kept by reference, so the list, maps and counter are the same objects the creator
 * holds. They can therefore be shared with other objects built from them, such as
 * LookHandler$$Lambda$29, $32 and $35, which take the same types.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class LookHandler$$Lambda$28 implements Callable {
    private final LookHandler lookHandler;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    /**
     * This plain int is copied at creation, so later changes made by the creator are not seen,
     * unlike changes to the AtomicInteger.
     */
    private final int count;
    private final List list;
    private final Map map;
    private final AtomicInteger atomicInteger;
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final Map map2;

    private LookHandler$$Lambda$28(LookHandler lookHandler, LookHandler.DownloadLooksCallback downloadLooksCallback, int i, List list, Map map, AtomicInteger atomicInteger, DownloadTaskCancelable downloadTaskCancelable, Map map2) {
        this.lookHandler = lookHandler;
        this.downloadLooksCallback = downloadLooksCallback;
        this.count = i;
        this.list = list;
        this.map = map;
        this.atomicInteger = atomicInteger;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.map2 = map2;
    }

    public static Callable create(LookHandler lookHandler, LookHandler.DownloadLooksCallback downloadLooksCallback, int i, List list, Map map, AtomicInteger atomicInteger, DownloadTaskCancelable downloadTaskCancelable, Map map2) {
        LookHandler$$Lambda$28 lookHandler$$Lambda$28 = new LookHandler$$Lambda$28(lookHandler, downloadLooksCallback, i, list, map, atomicInteger, downloadTaskCancelable, map2);
        return lookHandler$$Lambda$28;
    }

    public final Object call() {
        // Both Map fields have the same raw type, so swapping map and map2 anywhere along this
        // chain still compiles but sends each map to the wrong parameter of access$48300.
        return LookHandler.access$48300(this.lookHandler, this.downloadLooksCallback, this.count, this.list, this.map, this.atomicInteger, this.downloadTaskCancelable, this.map2);
    }
}
