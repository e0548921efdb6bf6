/*
 * Throwable handler holding a SkinCare.GetSkinTypeAnalyzedImageCallback; each value is cast to
 * Throwable and passed with it to SkinCare.lambda$null$34.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$44 implements Consumer {
  private final SkinCare.GetSkinTypeAnalyzedImageCallback arg$1;

  private SkinCare$$Lambda$44(SkinCare.GetSkinTypeAnalyzedImageCallback arg$1) {
    this.arg$1 = arg$1;
  }

  public static Consumer of(SkinCare.GetSkinTypeAnalyzedImageCallback arg$1) {
    return new SkinCare$$Lambda$44(arg$1);
  }

  @java.lang.Override
  public void accept(Object arg0) {
    // A non-Throwable input throws ClassCastException.
    SkinCare.lambda$null$34(arg$1,(Throwable) arg0);
  }
}
