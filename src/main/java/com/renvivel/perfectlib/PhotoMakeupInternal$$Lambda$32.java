/*
 * Consumer that forwards each Bitmap it receives, together with the ApplyCallback captured at
 * creation, to PhotoMakeupInternal.access$52400.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PhotoMakeupInternal$$Lambda$32 implements Consumer {
  /**
   * Held for the whole life of this consumer, so every Bitmap passed to accept reaches this one
   * callback.
   */
  private final VtoApplier.ApplyCallback callback;

  private PhotoMakeupInternal$$Lambda$32(final VtoApplier.ApplyCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(final Object p1) {
    PhotoMakeupInternal.access$52400(this.callback, (Bitmap)p1);
  }

  public static Consumer create(final VtoApplier.ApplyCallback callback) {
    return new PhotoMakeupInternal$$Lambda$32(callback);
  }
}
