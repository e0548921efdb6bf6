/*
 * Consumer for the error side: each Throwable it receives is passed with the captured key to
 * LookCacheFirstThenUpdateStrategy.access$16900, so the handler knows which key failed.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$6 implements Consumer {
  private final String key;

  private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$6(String key) {
    this.key = key;
  }

  public static Consumer of(String key) {
    return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$6(key);
  }

  @Override
  public final void accept(Object throwable) {
    // A value that is not a Throwable fails this cast.
    ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.access$16900(key, (Throwable) throwable);
  }
}
