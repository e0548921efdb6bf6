/*
 * Stateless Function that passes each VtoSetting to PhotoMakeupInternal.access$37400 and returns
 * that result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PhotoMakeupInternal$$Lambda$28 implements Function {
  private static final PhotoMakeupInternal$$Lambda$28 instance;

  static {
    // Built once when the class loads, so getInstance always hands out this same object.
    instance = new PhotoMakeupInternal$$Lambda$28();
  }

  private PhotoMakeupInternal$$Lambda$28() {
  }

  @Override
  public final Object apply(final Object p1) {
    return PhotoMakeupInternal.access$37400((VtoSetting)p1);
  }

  public static Function getInstance() {
    return PhotoMakeupInternal$$Lambda$28.instance;
  }
}
