/*
 * Callable that captures a SkinCare and a List and returns the result of SkinCare.lambda$null$15
 * for them.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$39 implements Callable {
  private final SkinCare arg$1;

  /**
   * Kept by reference, so call uses the list as it is when call runs.
   */
  private final List arg$2;

  private SkinCare$$Lambda$39(SkinCare arg$1, List arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static Callable of(SkinCare arg$1, List arg$2) {
    return new SkinCare$$Lambda$39(arg$1, arg$2);
  }

  @java.lang.Override
  public Object call() {
    return SkinCare.lambda$null$15(arg$1,arg$2);
  }
}
