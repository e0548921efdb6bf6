/*
 * Provides one shared, stateless Action whose run calls SkinCare.lambda$destroyLandmarkDetector$41
 * with no arguments.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$1 implements Action {
  private static final SkinCare$$Lambda$1 instance = new SkinCare$$Lambda$1();

  public static Action getInstance() {
    return instance;
  }

  @java.lang.Override
  public void run() {
    SkinCare.lambda$destroyLandmarkDetector$41();
  }

  /**
   * Private, so the object made at class load is the only instance getInstance can return.
   */
  private SkinCare$$Lambda$1() {}
}
