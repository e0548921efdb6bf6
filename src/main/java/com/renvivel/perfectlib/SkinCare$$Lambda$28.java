/*
 * Action holding a SkinCare.SetImageCallback; run passes only that callback to
 * SkinCare.lambda$null$23.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$28 implements Action {
  private final SkinCare.SetImageCallback arg$1;

  private SkinCare$$Lambda$28(SkinCare.SetImageCallback arg$1) {
    this.arg$1 = arg$1;
  }

  /**
   * Each call wraps the given callback in a fresh Action.
   */
  public static Action of(SkinCare.SetImageCallback arg$1) {
    return new SkinCare$$Lambda$28(arg$1);
  }

  @java.lang.Override
  public void run() {
    SkinCare.lambda$null$23(arg$1);
  }
}
