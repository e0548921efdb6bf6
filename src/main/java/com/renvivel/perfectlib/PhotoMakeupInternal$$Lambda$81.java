/*
 * Carries a reshape intensities failure: when run, this Runnable passes the captured Throwable and
 * ReshapeIntensitiesCallback to PhotoMakeupInternal.postReshapeIntensitiesFailure.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$81 implements Runnable {
    private final VtoApplier.ReshapeIntensitiesCallback callback;
    private final Throwable error;

    /**
     * Both fields are final and set once, so repeated runs report the same error to the same
     * callback.
     */
    private PhotoMakeupInternal$$Lambda$81(Throwable error, VtoApplier.ReshapeIntensitiesCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.ReshapeIntensitiesCallback callback) {
        return new PhotoMakeupInternal$$Lambda$81(error, callback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.postReshapeIntensitiesFailure(this.error, this.callback);
    }
}
