/*
 * Function that hands each Bitmap it receives to applyMakeupToBitmap on the captured
 * PhotoMakeupInternal and returns that method's result.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$31 implements Function {
  private final PhotoMakeupInternal internal;

  private PhotoMakeupInternal$$Lambda$31(final PhotoMakeupInternal internal) {
    this.internal = internal;
  }

  @Override
  public final Object apply(final Object p1) {
    // The cast fails with ClassCastException if the input is not a Bitmap.
    return this.internal.applyMakeupToBitmap((Bitmap)p1);
  }

  public static Function create(final PhotoMakeupInternal internal) {
    return new PhotoMakeupInternal$$Lambda$31(internal);
  }
}
