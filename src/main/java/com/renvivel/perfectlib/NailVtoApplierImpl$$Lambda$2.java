/*
 * Runnable that carries a Throwable and a DownloadAndApplyCallback alongside a NailVtoApplierImpl
 * and, when run, forwards all three to NailVtoApplierImpl.access$32400, so the handling happens at
 * run time rather than when create is called.
 */
package com.renvivel.perfectlib;

final class NailVtoApplierImpl$$Lambda$2 implements Runnable {

    private final NailVtoApplierImpl nailVtoApplierImpl;

    private final Throwable throwable;

    private final NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    private NailVtoApplierImpl$$Lambda$2(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.nailVtoApplierImpl = nailVtoApplierImpl;
        this.throwable = throwable;
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    /**
     * A new object per call; the three references are stored as given with no null check, so a
     * null argument is passed straight through on run.
     */
    public static Runnable create(NailVtoApplierImpl nailVtoApplierImpl, Throwable throwable, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new NailVtoApplierImpl$$Lambda$2(nailVtoApplierImpl, throwable, downloadAndApplyCallback);
    }

    @Override
    public final void run() {
        NailVtoApplierImpl.access$32400(this.nailVtoApplierImpl, this.throwable, this.downloadAndApplyCallback);
    }
}
