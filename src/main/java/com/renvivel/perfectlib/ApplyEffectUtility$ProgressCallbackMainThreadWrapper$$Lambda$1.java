/*
 * A Runnable that captures a ProgressCallbackMainThreadWrapper and one progress value, and when
 * run passes both to ProgressCallbackMainThreadWrapper.access$6100. The progress is copied into a
 * final double at construction, so later progress changes do not alter what this Runnable reports.
 */
package com.renvivel.perfectlib;

final class ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$1 implements Runnable {
  private final ApplyEffectUtility.ProgressCallbackMainThreadWrapper wrapper;
  private final double progress;

  private ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$1(ApplyEffectUtility.ProgressCallbackMainThreadWrapper wrapper, double progress) {
    this.wrapper = wrapper;
    this.progress = progress;
  }

  public static Runnable of(ApplyEffectUtility.ProgressCallbackMainThreadWrapper wrapper, double progress) {
    return new ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$1(wrapper, progress);
  }

  @Override
  public final void run() {
    ApplyEffectUtility.ProgressCallbackMainThreadWrapper.access$6100(wrapper, progress);
  }
}
