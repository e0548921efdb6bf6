/*
 * Consumer of Throwables that forwards each error, together with a captured List and
 * ApplyCallback, to PhotoMakeupInternal.access$54800.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$33 implements Consumer {
  private final List list;
  private final VtoApplier.ApplyCallback callback;

  private PhotoMakeupInternal$$Lambda$33(final List list, final VtoApplier.ApplyCallback callback) {
    this.list = list;
    this.callback = callback;
  }

  @Override
  public final void accept(final Object p1) {
    // The list and callback go first and the error last, in the order access$54800 takes them.
    PhotoMakeupInternal.access$54800(this.list, this.callback, (Throwable)p1);
  }

  public static Consumer create(final List list, final VtoApplier.ApplyCallback callback) {
    return new PhotoMakeupInternal$$Lambda$33(list, callback);
  }
}
