/*
 * Function that, on each apply, calls PhotoMakeupInternal.access$6100 with the
 * PhotoMakeupInternal, index, effects list and EffectConfig captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$30 implements Function {
  private final PhotoMakeupInternal internal;
  private final int index;
  private final List effects;
  private final EffectConfig config;

  private PhotoMakeupInternal$$Lambda$30(final PhotoMakeupInternal internal, final int index, final List effects, final EffectConfig config) {
    this.internal = internal;
    this.index = index;
    this.effects = effects;
    this.config = config;
  }

  @Override
  public final Object apply(final Object p1) {
    // p1 is never passed on, so the upstream item only triggers the call. Each further item
    // repeats it with exactly the same arguments.
    return PhotoMakeupInternal.access$6100(this.internal, this.index, this.effects, this.config);
  }

  public static Function create(final PhotoMakeupInternal internal, final int index, final List effects, final EffectConfig config) {
    return new PhotoMakeupInternal$$Lambda$30(internal, index, effects, config);
  }
}
