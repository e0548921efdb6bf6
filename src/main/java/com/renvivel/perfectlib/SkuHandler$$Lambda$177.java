/*
 * Consumer that receives a File and passes it to SkuHandler.access$55100, after the captured
 * DownloadImageHelper.DownloadComponent, two AtomicIntegers, a double and a ProgressCallback. Only
 * the File changes between calls; the other five values are fixed at construction. The
 * AtomicIntegers are shared by reference, so their contents can change between accept() calls.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$177 implements Consumer {
    private final DownloadImageHelper.DownloadComponent arg$1;
    private final AtomicInteger arg$2;
    private final AtomicInteger arg$3;
    private final double arg$4;
    private final ProgressCallback arg$5;

    private SkuHandler$$Lambda$177(DownloadImageHelper.DownloadComponent downloadComponent, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d, ProgressCallback progressCallback) {
        this.arg$1 = downloadComponent;
        this.arg$2 = atomicInteger;
        this.arg$3 = atomicInteger2;
        this.arg$4 = d;
        this.arg$5 = progressCallback;
    }

    public static Consumer lambdaFactory$(DownloadImageHelper.DownloadComponent downloadComponent, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, double d, ProgressCallback progressCallback) {
        return new SkuHandler$$Lambda$177(downloadComponent, atomicInteger, atomicInteger2, d, progressCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The emitted item must be a java.io.File, or the cast throws ClassCastException; a null
        // item is passed on as null.
        SkuHandler.access$55100(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (File) obj);
    }
}
