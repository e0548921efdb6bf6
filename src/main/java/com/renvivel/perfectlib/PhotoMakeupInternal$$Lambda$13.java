/*
 * Runnable that holds a Throwable and a VtoApplier.ApplyCallback and reports them through
 * PhotoMakeupInternal.notifyApplyError only when run is called.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$13 implements Runnable {
    private final Throwable throwable;
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$13(Throwable throwable, VtoApplier.ApplyCallback applyCallback) {
        this.throwable = throwable;
        this.applyCallback = applyCallback;
    }

    public static Runnable create(Throwable throwable, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$13(throwable, applyCallback);
    }

    /**
     * Both values were fixed at creation, so each run repeats the same notification.
     */
    @Override
    public void run() {
        PhotoMakeupInternal.notifyApplyError(this.throwable, this.applyCallback);
    }
}
