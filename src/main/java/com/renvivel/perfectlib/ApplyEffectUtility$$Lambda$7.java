/*
 * Wraps a cancelable download task and a key into an RxJava Function that passes each incoming
 * Iterable to ApplyEffectUtility.access$48900 and returns that helper's result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$$Lambda$7 implements Function {
  private final com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable;
  private final String key;

  private ApplyEffectUtility$$Lambda$7(com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable, String key) {
    this.cancelable = cancelable;
    this.key = key;
  }

  public static Function of(com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable, String key) {
    return new ApplyEffectUtility$$Lambda$7(cancelable, key);
  }

  @Override
  public final Object apply(Object items) {
    // A value that is not an Iterable throws ClassCastException here.
    return ApplyEffectUtility.access$48900(cancelable, key, (Iterable) items);
  }
}
