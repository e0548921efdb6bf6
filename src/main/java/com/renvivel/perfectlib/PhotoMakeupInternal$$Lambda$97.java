/*
 * Runnable that carries an ApplyCallback and a Throwable and, when run, passes both to
 * PhotoMakeupInternal.notifyApplyError. This lets the error report be posted to whatever executor
 * or thread runs it.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$97 implements Runnable {
    private final VtoApplier.ApplyCallback callback;
    private final Throwable error;

    private PhotoMakeupInternal$$Lambda$97(VtoApplier.ApplyCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(VtoApplier.ApplyCallback callback, Throwable error) {
        return new PhotoMakeupInternal$$Lambda$97(callback, error);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.notifyApplyError(this.callback, this.error);
    }
}
