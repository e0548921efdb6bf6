/*
 * Binds a String, a Map, a DownloadLooksCallback, an AtomicInteger and an int into an RxJava
 * Function. That Function turns a Throwable into the value LookHandler.access$48100 returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class LookHandler$$Lambda$62 implements Function {
    private final String arg$1;
    private final Map arg$2;
    private final LookHandler.DownloadLooksCallback arg$3;
    /**
     * Shared by reference, so any other holder of this AtomicInteger has the same object the
     * helper receives.
     */
    private final AtomicInteger arg$4;
    private final int arg$5;

    private LookHandler$$Lambda$62(String str, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        this.arg$1 = str;
        this.arg$2 = map;
        this.arg$3 = downloadLooksCallback;
        this.arg$4 = atomicInteger;
        this.arg$5 = i;
    }

    public static Function lambdaFactory$(String str, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        return new LookHandler$$Lambda$62(str, map, downloadLooksCallback, atomicInteger, i);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$48100(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Throwable) obj);
    }
}
