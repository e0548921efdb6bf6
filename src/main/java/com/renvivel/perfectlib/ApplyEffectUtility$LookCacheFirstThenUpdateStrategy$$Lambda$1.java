/*
 * Defers one step of the look cache-first strategy in a Callable that holds a key, an image
 * source, a cancelable task and a progress callback. Only when call() runs does it invoke
 * LookCacheFirstThenUpdateStrategy.access$7000 with them and return the result. Construction does
 * no work, and each call() repeats the invocation.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$1 implements Callable {
  private final String key;
  private final Configuration.ImageSource source;
  private final com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable;
  private final com.renvivel.common.network.ProgressCallback callback;

  private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$1(String key, Configuration.ImageSource source, com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable, com.renvivel.common.network.ProgressCallback callback) {
    this.key = key;
    this.source = source;
    this.cancelable = cancelable;
    this.callback = callback;
  }

  public static Callable of(String key, Configuration.ImageSource source, com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable, com.renvivel.common.network.ProgressCallback callback) {
    return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$1(key, source, cancelable, callback);
  }

  @Override
  public final Object call() {
    // Unchecked exceptions from the helper propagate to whoever invoked call().
    return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.access$7000(key, source, cancelable, callback);
  }
}
