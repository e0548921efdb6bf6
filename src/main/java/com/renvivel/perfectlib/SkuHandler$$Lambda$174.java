package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Callable that, when call() runs, returns SkuHandler.access$50700 applied to one captured
 * DownloadImageHelper.DownloadComponent, a DownloadTaskCancelable, two AtomicIntegers, a double
 * and a ProgressCallback. Nothing runs at construction, so the work is deferred until a caller or
 * stream invokes call(). The AtomicIntegers are shared by reference, so instances built with the
 * same counters see each other's updates. The component and the double stay fixed per instance.
 */
final class SkuHandler$$Lambda$174 implements Callable {
    private final DownloadImageHelper.DownloadComponent arg$1;
    private final DownloadTaskCancelable arg$2;
    private final AtomicInteger arg$3;
    private final AtomicInteger arg$4;
    private final double arg$5;
    private final ProgressCallback arg$6;

    private SkuHandler$$Lambda$174(DownloadImageHelper.DownloadComponent downloadComponent, DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d, ProgressCallback progressCallback) {
        this.arg$1 = downloadComponent;
        this.arg$2 = downloadTaskCancelable;
        this.arg$3 = atomicInteger;
        this.arg$4 = atomicInteger2;
        this.arg$5 = d;
        this.arg$6 = progressCallback;
    }

    public static Callable lambdaFactory$(DownloadImageHelper.DownloadComponent downloadComponent, DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d, ProgressCallback progressCallback) {
        return new SkuHandler$$Lambda$174(downloadComponent, downloadTaskCancelable, atomicInteger, atomicInteger2, d, progressCallback);
    }

    @Override
    public final Object call() {
        return SkuHandler.access$50700(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6);
    }
}
