/*
 * Throwable handler holding a SkinCare.GetSkinTypesCallback; each value is cast to Throwable and
 * passed with it to SkinCare.lambda$null$31.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$35 implements Consumer {
  private final SkinCare.GetSkinTypesCallback arg$1;

  private SkinCare$$Lambda$35(SkinCare.GetSkinTypesCallback arg$1) {
    this.arg$1 = arg$1;
  }

  public static Consumer of(SkinCare.GetSkinTypesCallback arg$1) {
    return new SkinCare$$Lambda$35(arg$1);
  }

  @java.lang.Override
  public void accept(Object arg0) {
    // A non-Throwable input throws ClassCastException.
    SkinCare.lambda$null$31(arg$1,(Throwable) arg0);
  }
}
