/*
 * Binds a List, a Map, a DownloadLooksCallback, an AtomicInteger and an int into an RxJava
 * Function. That Function maps a Throwable to the value LookHandler.access$49900 returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class LookHandler$$Lambda$64 implements Function {
    private final List arg$1;
    private final Map arg$2;
    private final LookHandler.DownloadLooksCallback arg$3;
    private final AtomicInteger arg$4;
    /**
     * Copied as a primitive when the Function is built, while the other four fields keep
     * references to the caller's objects.
     */
    private final int arg$5;

    private LookHandler$$Lambda$64(List list, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        this.arg$1 = list;
        this.arg$2 = map;
        this.arg$3 = downloadLooksCallback;
        this.arg$4 = atomicInteger;
        this.arg$5 = i;
    }

    public static Function lambdaFactory$(List list, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        return new LookHandler$$Lambda$64(list, map, downloadLooksCallback, atomicInteger, i);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$49900(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Throwable) obj);
    }
}
