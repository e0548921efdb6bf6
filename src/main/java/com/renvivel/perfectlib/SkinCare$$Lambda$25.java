/*
 * Action bound to one SkinCare instance; each run calls SkinCare.lambda$detectAutoFilter$8 with
 * that instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$25 implements Action {
  private final SkinCare arg$1;

  private SkinCare$$Lambda$25(SkinCare arg$1) {
    this.arg$1 = arg$1;
  }

  /**
   * Each call creates a new Action around the given SkinCare.
   */
  public static Action of(SkinCare arg$1) {
    return new SkinCare$$Lambda$25(arg$1);
  }

  @java.lang.Override
  public void run() {
    SkinCare.lambda$detectAutoFilter$8(arg$1);
  }
}
