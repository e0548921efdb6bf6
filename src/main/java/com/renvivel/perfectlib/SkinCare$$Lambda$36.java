/*
 * Callable tied to one SkinCare instance; call returns what SkinCare.lambda$null$17 returns for
 * it, and of makes a new Callable each call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$36 implements Callable {
  private final SkinCare arg$1;

  private SkinCare$$Lambda$36(SkinCare arg$1) {
    this.arg$1 = arg$1;
  }

  public static Callable of(SkinCare arg$1) {
    return new SkinCare$$Lambda$36(arg$1);
  }

  @java.lang.Override
  public Object call() {
    return SkinCare.lambda$null$17(arg$1);
  }
}
