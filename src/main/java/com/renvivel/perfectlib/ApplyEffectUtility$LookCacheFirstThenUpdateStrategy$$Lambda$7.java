/*
 * A Function with no state that maps a Throwable to whatever InternalErrorRetriever.retrieve
 * returns for it. Only one instance exists, and getInstance() hands that same instance to every
 * caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$7 implements Function {
  private static final ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$7 instance = new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$7();

  private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$7() {
  }

  public static Function getInstance() {
    return instance;
  }

  @Override
  public final Object apply(Object throwable) {
    // The type of the returned value is decided by InternalErrorRetriever, not here.
    return InternalErrorRetriever.retrieve((Throwable) throwable);
  }
}
