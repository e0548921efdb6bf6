/*
 * Stateless Function that turns each EffectId into the result of PhotoMakeupInternal.access$21800.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$46 implements Function {
  private static final PhotoMakeupInternal$$Lambda$46 instance;

  static {
    // Created once at class load and returned by getInstance, so all callers share this one
    // object.
    instance = new PhotoMakeupInternal$$Lambda$46();
  }

  private PhotoMakeupInternal$$Lambda$46() {
  }

  @Override
  public final Object apply(final Object p1) {
    return PhotoMakeupInternal.access$21800((EffectId)p1);
  }

  public static Function getInstance() {
    return PhotoMakeupInternal$$Lambda$46.instance;
  }
}
