/*
 * Single shared Consumer that casts its input to Throwable and passes it to
 * SkinCare.lambda$detectAutoFilter$6; it holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$4 implements Consumer {
  private static final SkinCare$$Lambda$4 instance = new SkinCare$$Lambda$4();

  public static Consumer getInstance() {
    return instance;
  }

  @java.lang.Override
  public void accept(Object p1) {
    // A non-Throwable input throws ClassCastException.
    SkinCare.lambda$detectAutoFilter$6((Throwable) p1);
  }

  private SkinCare$$Lambda$4() {}
}
