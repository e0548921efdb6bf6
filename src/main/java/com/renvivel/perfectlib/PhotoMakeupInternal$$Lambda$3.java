/*
 * Callable that puts off a call to PhotoMakeupInternal.access$51800 with a captured name until
 * call() runs, then returns what that call yields.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$3 implements Callable {
  private final String name;

  private PhotoMakeupInternal$$Lambda$3(final String name) {
    this.name = name;
  }

  @Override
  public final Object call() {
    return PhotoMakeupInternal.access$51800(this.name);
  }

  public static Callable create(final String name) {
    return new PhotoMakeupInternal$$Lambda$3(name);
  }
}
