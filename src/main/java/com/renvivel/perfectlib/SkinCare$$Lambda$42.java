/*
 * Callable bound to one SkinCare; call returns the result of SkinCare.lambda$null$13 for it, and
 * each of call builds a new Callable.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$42 implements Callable {
  private final SkinCare arg$1;

  private SkinCare$$Lambda$42(SkinCare arg$1) {
    this.arg$1 = arg$1;
  }

  public static Callable of(SkinCare arg$1) {
    return new SkinCare$$Lambda$42(arg$1);
  }

  @java.lang.Override
  public Object call() {
    return SkinCare.lambda$null$13(arg$1);
  }
}
