/*
 * Error-side Consumer for applying a look: accept casts the received value to Throwable and
 * forwards it, with the captured applier, id and DownloadAndApplyCallback, to
 * NailVtoApplierImpl.handleLookApplyError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailVtoApplierImpl$$Lambda$9 implements Consumer {
    private final NailVtoApplierImpl impl;
    private final String id;
    private final NailVtoApplier.DownloadAndApplyCallback callback;

    private NailVtoApplierImpl$$Lambda$9(NailVtoApplierImpl nailVtoApplierImpl, String id, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.impl = nailVtoApplierImpl;
        this.id = id;
        this.callback = downloadAndApplyCallback;
    }

    public static Consumer create(NailVtoApplierImpl nailVtoApplierImpl, String id, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new NailVtoApplierImpl$$Lambda$9(nailVtoApplierImpl, id, downloadAndApplyCallback);
    }

    @Override
    public final void accept(Object obj) {
        // A non-Throwable argument fails here with ClassCastException instead of reaching the
        // error handler.
        NailVtoApplierImpl.handleLookApplyError(this.impl, this.id, this.callback, (Throwable) obj);
    }
}
