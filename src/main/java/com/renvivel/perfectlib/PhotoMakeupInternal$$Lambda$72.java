/*
 * Captures a Throwable and an ApplyCallback in a Runnable; running it calls
 * PhotoMakeupInternal.postApplyException with them, so the report can be deferred and run
 * elsewhere.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$72 implements Runnable {
    private final VtoApplier.ApplyCallback callback;
    private final Throwable error;

    /**
     * The constructor takes the error first, matching the argument order of postApplyException.
     */
    private PhotoMakeupInternal$$Lambda$72(Throwable error, VtoApplier.ApplyCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.ApplyCallback callback) {
        return new PhotoMakeupInternal$$Lambda$72(error, callback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.postApplyException(this.error, this.callback);
    }
}
