/*
 * Binds a look key, a progress callback, an image source, a cancelable download task and an
 * Optional into one RxJava Function. A stream stage can then hand each incoming Optional to
 * ApplyEffectUtility.access$25000 together with those fixed arguments. The private constructor
 * leaves the static factory as the only way to build one.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$$Lambda$69 implements Function {
  private final String key;
  private final com.renvivel.common.network.ProgressCallback callback;
  private final Configuration.ImageSource source;
  private final com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable;
  private final com.renvivel.thirdparty.com.google.common.base.Optional optional;

  private ApplyEffectUtility$$Lambda$69(String key, com.renvivel.common.network.ProgressCallback callback, Configuration.ImageSource source, com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable, com.renvivel.thirdparty.com.google.common.base.Optional optional) {
    this.key = key;
    this.callback = callback;
    this.source = source;
    this.cancelable = cancelable;
    this.optional = optional;
  }

  public static Function of(String key, com.renvivel.common.network.ProgressCallback callback, Configuration.ImageSource source, com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable, com.renvivel.thirdparty.com.google.common.base.Optional optional) {
    return new ApplyEffectUtility$$Lambda$69(key, callback, source, cancelable, optional);
  }

  @Override
  public final Object apply(Object result) {
    // The incoming value must be an Optional, or this cast throws ClassCastException before the
    // helper runs. The captured Optional is passed fifth and the incoming one last, so their order
    // must be kept.
    return ApplyEffectUtility.access$25000(key, callback, source, cancelable, optional, (com.renvivel.thirdparty.com.google.common.base.Optional) result);
  }
}
