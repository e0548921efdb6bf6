/*
 * Action that keeps the SkinCare and Bitmap given to of and, on each run, hands both to
 * SkinCare.lambda$null$22.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$27 implements Action {
  private final SkinCare arg$1;

  private final Bitmap arg$2;

  private SkinCare$$Lambda$27(SkinCare arg$1, Bitmap arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static Action of(SkinCare arg$1, Bitmap arg$2) {
    return new SkinCare$$Lambda$27(arg$1, arg$2);
  }

  @java.lang.Override
  public void run() {
    // The same Bitmap reference is passed on every run.
    SkinCare.lambda$null$22(arg$1,arg$2);
  }
}
