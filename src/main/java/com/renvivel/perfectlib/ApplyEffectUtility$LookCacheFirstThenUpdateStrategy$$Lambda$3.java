/*
 * A Function that captures nothing and hands each incoming List to
 * LookCacheFirstThenUpdateStrategy.access$6100. Because it holds no state, the one shared instance
 * from getInstance() serves every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$3 implements Function {
  private static final ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$3 instance = new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$3();

  private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$3() {
  }

  public static Function getInstance() {
    return instance;
  }

  @Override
  public final Object apply(Object list) {
    // This is a raw List cast, so element types are not checked at this point.
    return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.access$6100((List) list);
  }
}
