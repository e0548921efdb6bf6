/*
 * Runnable that stores a Throwable and a VtoApplier.ApplyCallback and reports them through
 * PhotoMakeupInternal.notifyApplyRunnableError only when run.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$22 implements Runnable {
    private final Throwable throwable;
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$22(Throwable throwable, VtoApplier.ApplyCallback applyCallback) {
        this.throwable = throwable;
        this.applyCallback = applyCallback;
    }

    public static Runnable create(Throwable throwable, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$22(throwable, applyCallback);
    }

    /**
     * Same shape as the $13 adapter but targets notifyApplyRunnableError. Each run repeats the
     * call with the stored values.
     */
    @Override
    public void run() {
        PhotoMakeupInternal.notifyApplyRunnableError(this.throwable, this.applyCallback);
    }
}
