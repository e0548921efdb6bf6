/*
 * Runnable that, when run, calls PhotoMakeupInternal.access$53400 with a Throwable and an
 * EffectIdCallback, both fixed at creation. Each run repeats that call with the same values.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$52 implements Runnable {
  private final Throwable error;
  private final VtoApplier.EffectIdCallback callback;

  private PhotoMakeupInternal$$Lambda$52(final Throwable error, final VtoApplier.EffectIdCallback callback) {
    this.error = error;
    this.callback = callback;
  }

  @Override
  public final void run() {
    PhotoMakeupInternal.access$53400(this.error, this.callback);
  }

  public static Runnable create(final Throwable error, final VtoApplier.EffectIdCallback callback) {
    return new PhotoMakeupInternal$$Lambda$52(error, callback);
  }
}
