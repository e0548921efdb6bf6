/*
 * Shared, stateless Callable: getInstance always returns the same object, and call returns the
 * result of SkinCare.lambda$null$26, which takes no arguments.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$45 implements Callable {
  private static final SkinCare$$Lambda$45 instance = new SkinCare$$Lambda$45();

  public static Callable getInstance() {
    return instance;
  }

  @java.lang.Override
  public Object call() {
    return SkinCare.lambda$null$26();
  }

  private SkinCare$$Lambda$45() {}
}
