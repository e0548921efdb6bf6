/*
 * One shared Consumer that ignores what it receives and calls
 * SkinCare.lambda$doFacePointDetection$10 with no arguments.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$26 implements Consumer {
  private static final SkinCare$$Lambda$26 instance = new SkinCare$$Lambda$26();

  public static Consumer getInstance() {
    return instance;
  }

  @java.lang.Override
  public void accept(Object p1) {
    // p1 is discarded, so any value, null included, is accepted.
    SkinCare.lambda$doFacePointDetection$10();
  }

  private SkinCare$$Lambda$26() {}
}
