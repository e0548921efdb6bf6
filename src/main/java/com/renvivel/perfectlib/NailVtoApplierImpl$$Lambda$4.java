/*
 * Consumer for the success value of a download-and-apply step: it keeps the applier, an id string
 * and a DownloadAndApplyCallback, and accept casts the incoming value to a raw Optional before
 * passing all four to NailVtoApplierImpl.handleDownloadAndApplyResult.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$4 implements Consumer {
    private final NailVtoApplierImpl impl;
    private final String id;
    private final NailVtoApplier.DownloadAndApplyCallback callback;

    private NailVtoApplierImpl$$Lambda$4(NailVtoApplierImpl nailVtoApplierImpl, String id, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.impl = nailVtoApplierImpl;
        this.id = id;
        this.callback = downloadAndApplyCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, String id, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new NailVtoApplierImpl$$Lambda$4(nailVtoApplierImpl, id, downloadAndApplyCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The Optional's content type is not checked here, and whether it is present or absent is
        // left for the handler to act on.
        NailVtoApplierImpl.handleDownloadAndApplyResult(this.impl, this.id, this.callback, (Optional) obj);
    }
}
