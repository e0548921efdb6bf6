/*
 * Function that sends each LookItem to LookHandler.access$48900 together with the handler, a
 * DownloadTaskCancelable, a map, a DownloadLooksCallback, an AtomicInteger and an int count, all
 * captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class LookHandler$$Lambda$29 implements Function {
    private final LookHandler lookHandler;
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final Map map;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    /**
     * Held by reference, so updates made through it are visible to every other holder of the same
     * AtomicInteger.
     */
    private final AtomicInteger atomicInteger;
    /**
     * Copied at creation, so this count stays fixed for as long as the Function exists.
     */
    private final int count;

    private LookHandler$$Lambda$29(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        this.lookHandler = lookHandler;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.map = map;
        this.downloadLooksCallback = downloadLooksCallback;
        this.atomicInteger = atomicInteger;
        this.count = i;
    }

    public static Function create(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        return new LookHandler$$Lambda$29(lookHandler, downloadTaskCancelable, map, downloadLooksCallback, atomicInteger, i);
    }

    public final Object apply(Object obj) {
        // The item comes last, after all the captured values, and this order must match
        // access$48900.
        return LookHandler.access$48900(this.lookHandler, this.downloadTaskCancelable, this.map, this.downloadLooksCallback, this.atomicInteger, this.count, (LookItem) obj);
    }
}
