/*
 * Callable that defers a five-argument call: create captures a NailVtoApplierImpl, an int id, a
 * List, a DownloadCacheStrategy and a DownloadTaskCancelable, and call passes them in that order
 * to NailVtoApplierImpl.access$49800, returning its result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.concurrent.Callable;

final class NailVtoApplierImpl$$Lambda$14 implements Callable {

    private final NailVtoApplierImpl nailVtoApplierImpl;
    private final int id;

    private final List list;

    private final DownloadCacheStrategy downloadCacheStrategy;

    /**
     * Held by reference, so access$49800 gets the same DownloadTaskCancelable object the caller
     * kept, in whatever state it has when call runs rather than when create ran.
     */
    private final DownloadTaskCancelable downloadTaskCancelable;

    private NailVtoApplierImpl$$Lambda$14(NailVtoApplierImpl nailVtoApplierImpl, int id, List list, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.id = id;
        this.list = list;
        this.downloadCacheStrategy = downloadCacheStrategy;
        this.downloadTaskCancelable = downloadTaskCancelable;
    }

    public static Callable create(NailVtoApplierImpl nailVtoApplierImpl, int id, List list, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable) {
        return new NailVtoApplierImpl$$Lambda$14(nailVtoApplierImpl, id, list, downloadCacheStrategy, downloadTaskCancelable);
    }

    @Override
    public final Object call() {
        // No work happens until call; building the Callable alone triggers nothing.
        return NailVtoApplierImpl.access$49800(this.nailVtoApplierImpl, this.id, this.list, this.downloadCacheStrategy, this.downloadTaskCancelable);
    }
}
