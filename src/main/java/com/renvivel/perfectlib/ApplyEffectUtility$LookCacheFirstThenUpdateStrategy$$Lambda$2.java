/*
 * Captures only a key. Each call() returns the result of
 * LookCacheFirstThenUpdateStrategy.access$17700 for that key, so repeated calls repeat the lookup
 * rather than reuse a stored result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$2 implements Callable {
  private final String key;

  private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$2(String key) {
    this.key = key;
  }

  public static Callable of(String key) {
    return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$2(key);
  }

  @Override
  public final Object call() {
    return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.access$17700(key);
  }
}
