/*
 * Maps each GroupedObservable it receives onto PhotoMakeupInternal.access$53600. It also passes on
 * values fixed when the Function was created: the PhotoMakeupInternal instance, an index, a
 * DownloadCacheStrategy, a DownloadTaskCancelable and a ProgressCallback. Every group handled by
 * one instance shares the same cancelable and progress callback, so cancelling or tracking
 * progress through them covers all of those groups together.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.observables.GroupedObservable;

final class PhotoMakeupInternal$$Lambda$29 implements Function {
  private final PhotoMakeupInternal internal;
  private final int index;
  private final DownloadCacheStrategy cacheStrategy;
  private final DownloadTaskCancelable cancelable;
  private final ProgressCallback progressCallback;

  private PhotoMakeupInternal$$Lambda$29(final PhotoMakeupInternal internal, final int index, final DownloadCacheStrategy cacheStrategy, final DownloadTaskCancelable cancelable, final ProgressCallback progressCallback) {
    this.internal = internal;
    this.index = index;
    this.cacheStrategy = cacheStrategy;
    this.cancelable = cancelable;
    this.progressCallback = progressCallback;
  }

  @Override
  public final Object apply(final Object p1) {
    // The group is the last argument. Whatever access$53600 returns goes back unchanged to the
    // stream that called apply.
    return PhotoMakeupInternal.access$53600(this.internal, this.index, this.cacheStrategy, this.cancelable, this.progressCallback, (GroupedObservable)p1);
  }

  public static Function create(final PhotoMakeupInternal internal, final int index, final DownloadCacheStrategy cacheStrategy, final DownloadTaskCancelable cancelable, final ProgressCallback progressCallback) {
    // Each call builds a new instance, and nothing is cached between calls.
    return new PhotoMakeupInternal$$Lambda$29(internal, index, cacheStrategy, cancelable, progressCallback);
  }
}
