/*
 * Consumer that casts each received value to Bitmap and passes it with the stored
 * SkinCare.GetAnalyzedImageCallback to SkinCare.lambda$null$11.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$40 implements Consumer {
  private final SkinCare.GetAnalyzedImageCallback arg$1;

  private SkinCare$$Lambda$40(SkinCare.GetAnalyzedImageCallback arg$1) {
    this.arg$1 = arg$1;
  }

  public static Consumer of(SkinCare.GetAnalyzedImageCallback arg$1) {
    return new SkinCare$$Lambda$40(arg$1);
  }

  @java.lang.Override
  public void accept(Object arg0) {
    // A non-Bitmap value throws ClassCastException; null passes the cast.
    SkinCare.lambda$null$11(arg$1,(Bitmap) arg0);
  }
}
