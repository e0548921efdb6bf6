/*
 * Function that runs applyMakeupToBitmap on the captured PhotoMakeupInternal for each Bitmap it
 * receives and returns that result downstream.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$37 implements Function {
  private final PhotoMakeupInternal internal;

  private PhotoMakeupInternal$$Lambda$37(final PhotoMakeupInternal internal) {
    this.internal = internal;
  }

  @Override
  public final Object apply(final Object p1) {
    // Any input that is not a Bitmap fails at this cast with ClassCastException.
    return this.internal.applyMakeupToBitmap((Bitmap)p1);
  }

  public static Function create(final PhotoMakeupInternal internal) {
    return new PhotoMakeupInternal$$Lambda$37(internal);
  }
}
