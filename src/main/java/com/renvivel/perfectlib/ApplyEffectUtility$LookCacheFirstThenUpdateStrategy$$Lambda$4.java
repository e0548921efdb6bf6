/*
 * Turns a key, an image source and a cancelable task into an RxJava Function over LookItem values.
 * Each item is passed, together with those three captured values, to
 * LookCacheFirstThenUpdateStrategy.access$7600.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$4 implements Function {
  private final String key;
  private final Configuration.ImageSource source;
  private final com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable;

  private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$4(String key, Configuration.ImageSource source, com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable) {
    this.key = key;
    this.source = source;
    this.cancelable = cancelable;
  }

  public static Function of(String key, Configuration.ImageSource source, com.renvivel.perfectlib.internal.DownloadTaskCancelable cancelable) {
    return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$4(key, source, cancelable);
  }

  @Override
  public final Object apply(Object lookItem) {
    // The LookItem goes last. A null item passes the cast and reaches the helper as null, and a
    // value of any other type throws ClassCastException.
    return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.access$7600(key, source, cancelable, (LookItem) lookItem);
  }
}
