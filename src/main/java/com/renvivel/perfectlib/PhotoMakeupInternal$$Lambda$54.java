/*
 * Error Consumer that passes each Throwable, with the EffectIdCallback captured at creation, to
 * PhotoMakeupInternal.access$48500.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PhotoMakeupInternal$$Lambda$54 implements Consumer {
  private final VtoApplier.EffectIdCallback callback;

  private PhotoMakeupInternal$$Lambda$54(final VtoApplier.EffectIdCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(final Object p1) {
    // The callback goes first and the error second. Input that is not a Throwable fails at the
    // cast.
    PhotoMakeupInternal.access$48500(this.callback, (Throwable)p1);
  }

  public static Consumer create(final VtoApplier.EffectIdCallback callback) {
    return new PhotoMakeupInternal$$Lambda$54(callback);
  }
}
