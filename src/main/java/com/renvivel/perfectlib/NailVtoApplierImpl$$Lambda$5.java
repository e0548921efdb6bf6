/*
 * Error counterpart to the download-and-apply result Consumer: it keeps the applier, an id string
 * and a DownloadAndApplyCallback, and accept casts the received value to Throwable and forwards
 * all four to NailVtoApplierImpl.handleDownloadAndApplyError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$5 implements Consumer {
    private final NailVtoApplierImpl impl;
    /**
     * Passed through unchanged with the error, so the handler receives the same id this Consumer
     * was created with.
     */
    private final String id;
    private final NailVtoApplier.DownloadAndApplyCallback callback;

    private NailVtoApplierImpl$$Lambda$5(NailVtoApplierImpl nailVtoApplierImpl, String id, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.impl = nailVtoApplierImpl;
        this.id = id;
        this.callback = downloadAndApplyCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, String id, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new NailVtoApplierImpl$$Lambda$5(nailVtoApplierImpl, id, downloadAndApplyCallback);
    }

    @Override
    public final void accept(Object obj) {
        NailVtoApplierImpl.handleDownloadAndApplyError(this.impl, this.id, this.callback, (Throwable) obj);
    }
}
