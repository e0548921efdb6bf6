/*
 * Captures everything one download step needs into a Callable: a LookHandler, a LookItem, a
 * DownloadTaskCancelable, a String, a Map, a DownloadLooksCallback, an AtomicInteger and an int.
 * Its call passes all eight, in that order, to LookHandler.access$50300 and returns the result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class LookHandler$$Lambda$59 implements Callable {
    private final LookHandler arg$1;
    private final LookItem arg$2;
    private final DownloadTaskCancelable arg$3;
    private final String arg$4;
    private final Map arg$5;
    private final LookHandler.DownloadLooksCallback arg$6;
    /**
     * Held by reference, so every Callable built with the same counter hands over that one object.
     */
    private final AtomicInteger arg$7;
    private final int arg$8;

    private LookHandler$$Lambda$59(LookHandler lookHandler, LookItem lookItem, DownloadTaskCancelable downloadTaskCancelable, String str, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        this.arg$1 = lookHandler;
        this.arg$2 = lookItem;
        this.arg$3 = downloadTaskCancelable;
        this.arg$4 = str;
        this.arg$5 = map;
        this.arg$6 = downloadLooksCallback;
        this.arg$7 = atomicInteger;
        this.arg$8 = i;
    }

    public static Callable lambdaFactory$(LookHandler lookHandler, LookItem lookItem, DownloadTaskCancelable downloadTaskCancelable, String str, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i) {
        return new LookHandler$$Lambda$59(lookHandler, lookItem, downloadTaskCancelable, str, map, downloadLooksCallback, atomicInteger, i);
    }

    @Override
    public Object call() {
        return LookHandler.access$50300(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8);
    }
}
