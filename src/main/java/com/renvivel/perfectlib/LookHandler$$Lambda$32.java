/*
 * Function that maps each LookItem through LookHandler.access$47500 using six captured values: the
 * handler, two raw maps, a DownloadLooksCallback, a shared AtomicInteger and a fixed int count.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class LookHandler$$Lambda$32 implements Function {
    private final LookHandler lookHandler;
    private final Map map;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    private final AtomicInteger atomicInteger;
    private final int count;
    private final Map map2;

    /**
     * The parameter order here differs from LookHandler$$Lambda$28 and LookHandler$$Lambda$29.
     * Both maps are raw Map, so the compiler cannot tell them apart, and callers must pass the map
     * that access$47500 takes first as map and the other one as map2.
     */
    private LookHandler$$Lambda$32(LookHandler lookHandler, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i, Map map2) {
        this.lookHandler = lookHandler;
        this.map = map;
        this.downloadLooksCallback = downloadLooksCallback;
        this.atomicInteger = atomicInteger;
        this.count = i;
        this.map2 = map2;
    }

    public static Function create(LookHandler lookHandler, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i, Map map2) {
        return new LookHandler$$Lambda$32(lookHandler, map, downloadLooksCallback, atomicInteger, i, map2);
    }

    public final Object apply(Object obj) {
        // The captured values go first, in constructor order, and the LookItem goes last.
        return LookHandler.access$47500(this.lookHandler, this.map, this.downloadLooksCallback, this.atomicInteger, this.count, this.map2, (LookItem) obj);
    }
}
