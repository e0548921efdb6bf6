/*
 * Maps each SkinCare.FeatureInfo it receives to the result of SkinCare.lambda$detectAutoFilter$4,
 * called with the CameraView and three flags fixed by of. It keeps no other state, and the same
 * four values go along with every input.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$2 implements Function {
  private final CameraView arg$1;

  private final boolean arg$2;

  private final boolean arg$3;

  private final boolean arg$4;

  private SkinCare$$Lambda$2(CameraView arg$1, boolean arg$2, boolean arg$3, boolean arg$4) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
    this.arg$3 = arg$3;
    this.arg$4 = arg$4;
  }

  public static Function of(CameraView arg$1, boolean arg$2, boolean arg$3, boolean arg$4) {
    return new SkinCare$$Lambda$2(arg$1, arg$2, arg$3, arg$4);
  }

  @java.lang.Override
  public Object apply(Object arg0) {
    // An input that is not a FeatureInfo throws ClassCastException.
    return SkinCare.lambda$detectAutoFilter$4(arg$1, arg$2, arg$3, arg$4,(SkinCare.FeatureInfo) arg0);
  }
}
