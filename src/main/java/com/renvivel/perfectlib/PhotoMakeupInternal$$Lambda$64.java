/*
 * Carries an apply failure: this Runnable keeps a Throwable and an ApplyCallback and, when run,
 * calls PhotoMakeupInternal.postApplyFailure with them in that order.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$64 implements Runnable {
    private final VtoApplier.ApplyCallback callback;
    private final Throwable error;

    /**
     * Both values are fixed at creation, so running the Runnable more than once repeats the same
     * call.
     */
    private PhotoMakeupInternal$$Lambda$64(Throwable error, VtoApplier.ApplyCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.ApplyCallback callback) {
        return new PhotoMakeupInternal$$Lambda$64(error, callback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.postApplyFailure(this.error, this.callback);
    }
}
