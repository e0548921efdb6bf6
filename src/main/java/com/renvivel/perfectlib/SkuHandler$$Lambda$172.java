/*
 * Function that takes a DownloadImageHelper.DownloadComponent and returns what
 * SkuHandler.access$63700 produces for it, together with a captured DownloadTaskCancelable, two
 * AtomicIntegers, a double and a ProgressCallback. The two AtomicIntegers are kept by reference,
 * so every apply() on this instance, and any other holder of the same objects, works against one
 * pair of counters. The double is copied once and stays fixed.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$172 implements Function {
    private final DownloadTaskCancelable arg$1;
    private final AtomicInteger arg$2;
    private final AtomicInteger arg$3;
    private final double arg$4;
    private final ProgressCallback arg$5;

    private SkuHandler$$Lambda$172(DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d, ProgressCallback progressCallback) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = atomicInteger;
        this.arg$3 = atomicInteger2;
        this.arg$4 = d;
        this.arg$5 = progressCallback;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d, ProgressCallback progressCallback) {
        return new SkuHandler$$Lambda$172(downloadTaskCancelable, atomicInteger, atomicInteger2, d, progressCallback);
    }

    @Override
    public final Object apply(Object obj) {
        // The input is cast to DownloadComponent, so this Function fits only a stream of those
        // components, and the component is passed last, after the captured values.
        return SkuHandler.access$63700(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (DownloadImageHelper.DownloadComponent) obj);
    }
}
