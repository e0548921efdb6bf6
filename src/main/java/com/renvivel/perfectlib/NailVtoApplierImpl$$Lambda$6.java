/*
 * Callable that bundles what one download-and-apply request needs: the applier, an int index, an
 * id, a DownloadCacheStrategy, a DownloadAndApplyCallback and a DownloadTaskCancelable. On call it
 * returns the result of NailVtoApplierImpl.callDownloadTask with those six values in that order.
 * Nothing runs until call is invoked, so creating it starts no work.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$6 implements Callable {
    private final NailVtoApplierImpl impl;
    private final int index;
    private final String id;
    private final DownloadCacheStrategy strategy;
    private final NailVtoApplier.DownloadAndApplyCallback callback;
    /**
     * Stored by reference, so the same cancelable object the creator holds is the one handed to
     * callDownloadTask.
     */
    private final DownloadTaskCancelable cancelable;

    private NailVtoApplierImpl$$Lambda$6(NailVtoApplierImpl nailVtoApplierImpl, int index, String id, DownloadCacheStrategy downloadCacheStrategy, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback, DownloadTaskCancelable downloadTaskCancelable) {
        this.impl = nailVtoApplierImpl;
        this.index = index;
        this.id = id;
        this.strategy = downloadCacheStrategy;
        this.callback = downloadAndApplyCallback;
        this.cancelable = downloadTaskCancelable;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl, int index, String id, DownloadCacheStrategy downloadCacheStrategy, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback, DownloadTaskCancelable downloadTaskCancelable) {
        return new NailVtoApplierImpl$$Lambda$6(nailVtoApplierImpl, index, id, downloadCacheStrategy, downloadAndApplyCallback, downloadTaskCancelable);
    }

    @Override
    public final Object call() {
        // Unchecked exceptions thrown by callDownloadTask pass out of call unchanged.
        return NailVtoApplierImpl.callDownloadTask(this.impl, this.index, this.id, this.strategy, this.callback, this.cancelable);
    }
}
