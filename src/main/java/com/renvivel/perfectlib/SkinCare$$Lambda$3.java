/*
 * Shared Consumer that ignores its input and calls SkinCare.lambda$detectAutoFilter$5; getInstance
 * always returns the single object built at class load.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$3 implements Consumer {
  private static final SkinCare$$Lambda$3 instance = new SkinCare$$Lambda$3();

  public static Consumer getInstance() {
    return instance;
  }

  @java.lang.Override
  public void accept(Object p1) {
    SkinCare.lambda$detectAutoFilter$5();
  }

  private SkinCare$$Lambda$3() {}
}
