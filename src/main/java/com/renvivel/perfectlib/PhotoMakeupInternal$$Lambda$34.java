/*
 * Runnable that, when run, passes a Throwable and an ApplyCallback, both fixed at creation, to
 * PhotoMakeupInternal.access$52000. Running it again repeats the call with the same values.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$34 implements Runnable {
  private final Throwable error;
  private final VtoApplier.ApplyCallback callback;

  private PhotoMakeupInternal$$Lambda$34(final Throwable error, final VtoApplier.ApplyCallback callback) {
    this.error = error;
    this.callback = callback;
  }

  @Override
  public final void run() {
    PhotoMakeupInternal.access$52000(this.error, this.callback);
  }

  public static Runnable create(final Throwable error, final VtoApplier.ApplyCallback callback) {
    return new PhotoMakeupInternal$$Lambda$34(error, callback);
  }
}
