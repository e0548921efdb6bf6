/*
 * Callable that, each time call() runs, invokes PhotoMakeupInternal.access$30800 with the captured
 * PhotoMakeupInternal and List and returns the result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$36 implements Callable {
  private final PhotoMakeupInternal internal;
  private final List list;

  private PhotoMakeupInternal$$Lambda$36(final PhotoMakeupInternal internal, final List list) {
    this.internal = internal;
    // The reference is kept, not a copy, so changes made to the list before call() runs are seen
    // by that call.
    this.list = list;
  }

  @Override
  public final Object call() {
    return PhotoMakeupInternal.access$30800(this.internal, this.list);
  }

  public static Callable create(final PhotoMakeupInternal internal, final List list) {
    return new PhotoMakeupInternal$$Lambda$36(internal, list);
  }
}
