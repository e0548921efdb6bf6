/*
 * Runnable that holds an ApplyCallback and a Throwable and, when run, forwards them to
 * PhotoMakeupInternal.notifyApplyErrorOnMain. Apart from the method it calls, it matches the
 * notifyApplyError adapter.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$98 implements Runnable {
    private final VtoApplier.ApplyCallback callback;
    private final Throwable error;

    private PhotoMakeupInternal$$Lambda$98(VtoApplier.ApplyCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(VtoApplier.ApplyCallback callback, Throwable error) {
        return new PhotoMakeupInternal$$Lambda$98(callback, error);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.notifyApplyErrorOnMain(this.callback, this.error);
    }
}
