/*
 * Holds a Throwable and an IntensitiesCallback in a Runnable and, when run, passes both to
 * PhotoMakeupInternal.postIntensitiesFailure.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$78 implements Runnable {
    private final VtoApplier.IntensitiesCallback callback;
    private final Throwable error;

    /**
     * Values are captured at construction, so the failure report can be posted and run later.
     */
    private PhotoMakeupInternal$$Lambda$78(Throwable error, VtoApplier.IntensitiesCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.IntensitiesCallback callback) {
        return new PhotoMakeupInternal$$Lambda$78(error, callback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.postIntensitiesFailure(this.error, this.callback);
    }
}
