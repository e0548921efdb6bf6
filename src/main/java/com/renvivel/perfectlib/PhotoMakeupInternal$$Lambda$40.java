/*
 * Runnable that, when run, calls PhotoMakeupInternal.access$50900 with a Throwable and an
 * ApplyCallback fixed at creation. Each run repeats the call with the same pair.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$40 implements Runnable {
  private final Throwable error;
  private final VtoApplier.ApplyCallback callback;

  private PhotoMakeupInternal$$Lambda$40(final Throwable error, final VtoApplier.ApplyCallback callback) {
    this.error = error;
    this.callback = callback;
  }

  @Override
  public final void run() {
    PhotoMakeupInternal.access$50900(this.error, this.callback);
  }

  public static Runnable create(final Throwable error, final VtoApplier.ApplyCallback callback) {
    return new PhotoMakeupInternal$$Lambda$40(error, callback);
  }
}
