/*
 * Consumer that forwards each Bitmap it receives to PhotoMakeupInternal.access$47600, together
 * with a String key and a DownloadAndApplyCallback captured at creation.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PhotoMakeupInternal$$Lambda$5 implements Consumer {
  private final String key;
  private final VtoApplier.DownloadAndApplyCallback callback;

  private PhotoMakeupInternal$$Lambda$5(final String key, final VtoApplier.DownloadAndApplyCallback callback) {
    this.key = key;
    this.callback = callback;
  }

  @Override
  public final void accept(final Object p1) {
    // The key and callback go first and the Bitmap last. The same key goes with every Bitmap this
    // instance accepts.
    PhotoMakeupInternal.access$47600(this.key, this.callback, (Bitmap)p1);
  }

  public static Consumer create(final String key, final VtoApplier.DownloadAndApplyCallback callback) {
    return new PhotoMakeupInternal$$Lambda$5(key, callback);
  }
}
