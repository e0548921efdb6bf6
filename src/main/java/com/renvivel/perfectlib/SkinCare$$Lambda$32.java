/*
 * Throwable handler for a SkinCare.GetReportsCallback: each value is cast to Throwable and passed
 * with the callback to SkinCare.lambda$null$29.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$32 implements Consumer {
  private final SkinCare.GetReportsCallback arg$1;

  private SkinCare$$Lambda$32(SkinCare.GetReportsCallback arg$1) {
    this.arg$1 = arg$1;
  }

  public static Consumer of(SkinCare.GetReportsCallback arg$1) {
    return new SkinCare$$Lambda$32(arg$1);
  }

  @java.lang.Override
  public void accept(Object arg0) {
    // A value of another type throws ClassCastException.
    SkinCare.lambda$null$29(arg$1,(Throwable) arg0);
  }
}
