/*
 * Consumer for a SkinCare.GetReportsCallback: each value is cast to List and passed with the
 * callback to SkinCare.lambda$null$28.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$31 implements Consumer {
  private final SkinCare.GetReportsCallback arg$1;

  private SkinCare$$Lambda$31(SkinCare.GetReportsCallback arg$1) {
    this.arg$1 = arg$1;
  }

  public static Consumer of(SkinCare.GetReportsCallback arg$1) {
    return new SkinCare$$Lambda$31(arg$1);
  }

  @java.lang.Override
  public void accept(Object arg0) {
    // A non-List value throws ClassCastException; null passes the cast.
    SkinCare.lambda$null$28(arg$1,(List) arg0);
  }
}
