/*
 * Consumer that casts each value to SkinCare3.OverallReport and passes it with the stored
 * SkinCare.GetOverallScoreCallback to SkinCare.lambda$null$18.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$37 implements Consumer {
  private final SkinCare.GetOverallScoreCallback arg$1;

  private SkinCare$$Lambda$37(SkinCare.GetOverallScoreCallback arg$1) {
    this.arg$1 = arg$1;
  }

  public static Consumer of(SkinCare.GetOverallScoreCallback arg$1) {
    return new SkinCare$$Lambda$37(arg$1);
  }

  @java.lang.Override
  public void accept(Object arg0) {
    // Any other type throws ClassCastException before SkinCare.lambda$null$18 is reached.
    SkinCare.lambda$null$18(arg$1,(SkinCare3.OverallReport) arg0);
  }
}
