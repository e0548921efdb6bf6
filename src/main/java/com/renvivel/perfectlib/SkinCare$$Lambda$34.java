/*
 * Consumer that receives an ImmutableList and forwards it, with the SkinCare.GetSkinTypesCallback
 * captured by of, to SkinCare.lambda$null$30.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$34 implements Consumer {
  private final SkinCare.GetSkinTypesCallback arg$1;

  private SkinCare$$Lambda$34(SkinCare.GetSkinTypesCallback arg$1) {
    this.arg$1 = arg$1;
  }

  public static Consumer of(SkinCare.GetSkinTypesCallback arg$1) {
    return new SkinCare$$Lambda$34(arg$1);
  }

  @java.lang.Override
  public void accept(Object arg0) {
    // Inputs that are not ImmutableList instances, plain Lists included, throw ClassCastException.
    SkinCare.lambda$null$30(arg$1,(ImmutableList) arg0);
  }
}
