/*
 * Callable that passes seven values captured at creation to SkuHandler.access$63300 and returns
 * its result, so the work waits until call runs. The collections, counter and callback are held by
 * reference, which lets the callee share state with whoever built the task.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All seven fields are final, but the objects they point to can still change.
 */
final /* synthetic */ class SkuHandler$$Lambda$23 implements Callable {
    private final DownloadTaskCancelable arg$1;
    private final List arg$2;
    private final Map arg$3;
    private final Multimap arg$4;
    private final Multimap arg$5;
    /**
     * An AtomicInteger can be shared and updated atomically across threads.
     */
    private final AtomicInteger arg$6;
    private final ProgressCallback arg$7;

    private SkuHandler$$Lambda$23(DownloadTaskCancelable downloadTaskCancelable, List list, Map map, Multimap multimap, Multimap multimap2, AtomicInteger atomicInteger, ProgressCallback progressCallback) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = list;
        this.arg$3 = map;
        this.arg$4 = multimap;
        this.arg$5 = multimap2;
        this.arg$6 = atomicInteger;
        this.arg$7 = progressCallback;
    }

    public static Callable create(DownloadTaskCancelable downloadTaskCancelable, List list, Map map, Multimap multimap, Multimap multimap2, AtomicInteger atomicInteger, ProgressCallback progressCallback) {
        return new SkuHandler$$Lambda$23(downloadTaskCancelable, list, map, multimap, multimap2, atomicInteger, progressCallback);
    }

    public final Object call() {
        // The arguments go in the order they were captured, and because call declares no checked
        // exceptions, only unchecked ones can escape.
        return SkuHandler.access$63300(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7);
    }
}
