/*
 * Callable that defers PhotoMakeupInternal.access$13900 until call() runs. It then invokes that
 * method with the PhotoMakeupInternal, index, boolean flag, stickers list, effects list and
 * FunStickerActionHintCallback captured at creation.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$48 implements Callable {
  private final PhotoMakeupInternal internal;
  private final int index;
  private final boolean flag;
  private final List stickers;
  private final List effects;
  private final VtoApplier.FunStickerActionHintCallback callback;

  private PhotoMakeupInternal$$Lambda$48(final PhotoMakeupInternal internal, final int index, final boolean flag, final List stickers, final List effects, final VtoApplier.FunStickerActionHintCallback callback) {
    this.internal = internal;
    this.index = index;
    this.flag = flag;
    this.stickers = stickers;
    // Both lists are kept by reference, not copied, so changes made before call() runs are visible
    // to that call.
    this.effects = effects;
    this.callback = callback;
  }

  @Override
  public final Object call() {
    // The arguments are passed in the order they were captured, and the result is returned as is.
    // Calling call() again repeats the work with the same values.
    return PhotoMakeupInternal.access$13900(this.internal, this.index, this.flag, this.stickers, this.effects, this.callback);
  }

  public static Callable create(final PhotoMakeupInternal internal, final int index, final boolean flag, final List stickers, final List effects, final VtoApplier.FunStickerActionHintCallback callback) {
    return new PhotoMakeupInternal$$Lambda$48(internal, index, flag, stickers, effects, callback);
  }
}
