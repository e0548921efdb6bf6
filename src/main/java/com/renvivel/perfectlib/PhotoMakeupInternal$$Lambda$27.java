/*
 * Adapts an error Consumer into a call on PhotoMakeupInternal, passing a captured ImmutableList
 * and ApplyCallback along with each Throwable it receives.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PhotoMakeupInternal$$Lambda$27 implements Consumer {
  private final ImmutableList list;
  private final VtoApplier.ApplyCallback callback;

  private PhotoMakeupInternal$$Lambda$27(final ImmutableList list, final VtoApplier.ApplyCallback callback) {
    this.list = list;
    this.callback = callback;
  }

  @Override
  public final void accept(final Object p1) {
    // The incoming value is cast to Throwable, so any other type fails here with
    // ClassCastException.
    PhotoMakeupInternal.access$51900(this.list, this.callback, (Throwable)p1);
  }

  public static Consumer create(final ImmutableList list, final VtoApplier.ApplyCallback callback) {
    return new PhotoMakeupInternal$$Lambda$27(list, callback);
  }
}
