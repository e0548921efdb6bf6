/*
 * Consumer that forwards each Bitmap it receives, together with the ApplyCallback captured at
 * creation, to PhotoMakeupInternal.access$50300.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PhotoMakeupInternal$$Lambda$43 implements Consumer {
  private final VtoApplier.ApplyCallback callback;

  private PhotoMakeupInternal$$Lambda$43(final VtoApplier.ApplyCallback callback) {
    // Set once here and never changed, so every Bitmap accepted later reaches this same callback.
    this.callback = callback;
  }

  @Override
  public final void accept(final Object p1) {
    PhotoMakeupInternal.access$50300(this.callback, (Bitmap)p1);
  }

  public static Consumer create(final VtoApplier.ApplyCallback callback) {
    return new PhotoMakeupInternal$$Lambda$43(callback);
  }
}
