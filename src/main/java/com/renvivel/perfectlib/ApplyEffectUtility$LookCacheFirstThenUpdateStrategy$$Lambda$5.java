/*
 * A Consumer that ignores the emitted value and calls
 * LookCacheFirstThenUpdateStrategy.access$13900 with the captured key, so only the arrival of an
 * item matters, not its content.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$5 implements Consumer {
  private final String key;

  private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$5(String key) {
    this.key = key;
  }

  public static Consumer of(String key) {
    return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$5(key);
  }

  @Override
  public final void accept(Object value) {
    ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.access$13900(key);
  }
}
