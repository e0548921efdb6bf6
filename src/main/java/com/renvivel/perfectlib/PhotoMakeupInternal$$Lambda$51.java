/*
 * Error Consumer that forwards each Throwable, with the ApplyCallback fixed at creation, to
 * PhotoMakeupInternal.access$49200.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PhotoMakeupInternal$$Lambda$51 implements Consumer {
  private final VtoApplier.ApplyCallback callback;

  private PhotoMakeupInternal$$Lambda$51(final VtoApplier.ApplyCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(final Object p1) {
    // The callback goes first and the error second. Input that is not a Throwable fails at the
    // cast.
    PhotoMakeupInternal.access$49200(this.callback, (Throwable)p1);
  }

  public static Consumer create(final VtoApplier.ApplyCallback callback) {
    return new PhotoMakeupInternal$$Lambda$51(callback);
  }
}
