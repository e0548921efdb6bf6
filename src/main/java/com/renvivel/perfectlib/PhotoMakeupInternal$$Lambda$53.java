/*
 * Consumer that forwards each List it receives, with the EffectIdCallback captured at creation, to
 * PhotoMakeupInternal.access$48700.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$53 implements Consumer {
  private final VtoApplier.EffectIdCallback callback;

  private PhotoMakeupInternal$$Lambda$53(final VtoApplier.EffectIdCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(final Object p1) {
    // Any input that is not a List fails at this cast. The callback is passed before the list.
    PhotoMakeupInternal.access$48700(this.callback, (List)p1);
  }

  public static Consumer create(final VtoApplier.EffectIdCallback callback) {
    return new PhotoMakeupInternal$$Lambda$53(callback);
  }
}
