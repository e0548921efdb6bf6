/*
 * A deferred call bound to a key, an image source and a cancelable task. Each call() runs
 * LookCacheFirstThenUpdateStrategy.access$13100 with them and returns the result. Unlike the
 * callable in Lambda$1 of this strategy, it carries no progress callback.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$8 implements Callable {
  private final String key;
  private final Configuration.ImageSource source;
  private final com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable;

  private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$8(String key, Configuration.ImageSource source, com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable) {
    this.key = key;
    this.source = source;
    this.cancelable = cancelable;
  }

  public static Callable of(String key, Configuration.ImageSource source, com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable) {
    return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$8(key, source, cancelable);
  }

  @Override
  public final Object call() {
    // Runs on whichever thread invokes call().
    return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.access$13100(key, source, cancelable);
  }
}
