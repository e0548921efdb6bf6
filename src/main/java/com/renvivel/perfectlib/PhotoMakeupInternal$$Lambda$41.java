/*
 * Callable that defers PhotoMakeupInternal.access$25000 on the captured instance until call()
 * runs, then returns its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$41 implements Callable {
  private final PhotoMakeupInternal internal;

  private PhotoMakeupInternal$$Lambda$41(final PhotoMakeupInternal internal) {
    this.internal = internal;
  }

  @Override
  public final Object call() {
    return PhotoMakeupInternal.access$25000(this.internal);
  }

  public static Callable create(final PhotoMakeupInternal internal) {
    return new PhotoMakeupInternal$$Lambda$41(internal);
  }
}
