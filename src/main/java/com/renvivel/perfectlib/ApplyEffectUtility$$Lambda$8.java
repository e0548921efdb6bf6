/*
 * Packs a cancelable task, a progress callback, a DownloadCacheStrategy and an image source into
 * an RxJava Function over LookItem values. Each item is forwarded with those four captured
 * arguments to ApplyEffectUtility.access$13900. The fields are final, so one instance can map many
 * items with the same settings.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$$Lambda$8 implements Function {
  private final com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable;
  private final com.renvivel.common.network.ProgressCallback callback;
  private final DownloadCacheStrategy strategy;
  private final Configuration.ImageSource source;

  private ApplyEffectUtility$$Lambda$8(com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable, com.renvivel.common.network.ProgressCallback callback, DownloadCacheStrategy strategy, Configuration.ImageSource source) {
    this.cancelable = cancelable;
    this.callback = callback;
    this.strategy = strategy;
    this.source = source;
  }

  public static Function of(com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable, com.renvivel.common.network.ProgressCallback callback, DownloadCacheStrategy strategy, Configuration.ImageSource source) {
    return new ApplyEffectUtility$$Lambda$8(cancelable, callback, strategy, source);
  }

  @Override
  public final Object apply(Object lookItem) {
    // The input must be a LookItem. It is passed last, after the captured values in field order.
    return ApplyEffectUtility.access$13900(cancelable, callback, strategy, source, (LookItem) lookItem);
  }
}
