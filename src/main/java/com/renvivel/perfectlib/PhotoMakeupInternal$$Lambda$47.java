/*
 * Function that takes an Iterable and calls PhotoMakeupInternal.access$7600 with it. Along with
 * the Iterable it passes the PhotoMakeupInternal, an index, a boolean flag, a List and a
 * FunStickerActionHintCallback, all captured at creation. Each incoming Iterable is handled with
 * the same captured values.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$47 implements Function {
  private final PhotoMakeupInternal internal;
  private final int index;
  private final boolean flag;
  private final List list;
  private final VtoApplier.FunStickerActionHintCallback callback;

  private PhotoMakeupInternal$$Lambda$47(final PhotoMakeupInternal internal, final int index, final boolean flag, final List list, final VtoApplier.FunStickerActionHintCallback callback) {
    this.internal = internal;
    this.index = index;
    this.flag = flag;
    this.list = list;
    this.callback = callback;
  }

  @Override
  public final Object apply(final Object p1) {
    // The Iterable from the stream is the last argument, and the result of access$7600 is returned
    // as the mapped value.
    return PhotoMakeupInternal.access$7600(this.internal, this.index, this.flag, this.list, this.callback, (Iterable)p1);
  }

  /**
   * Each call builds a new Function bound to its own arguments.
   */
  public static Function create(final PhotoMakeupInternal internal, final int index, final boolean flag, final List list, final VtoApplier.FunStickerActionHintCallback callback) {
    return new PhotoMakeupInternal$$Lambda$47(internal, index, flag, list, callback);
  }
}
