/*
 * A shared ProgressCallback: every onProgress call invokes
 * ProgressCallbackMainThreadWrapper.ignoreProgress, and the progress value itself is never passed
 * on. getInstance() always returns the same instance, which holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;

final class ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$2 implements ProgressCallback {
  private static final ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$2 instance = new ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$2();

  private ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$2() {
  }

  public static ProgressCallback getInstance() {
    return instance;
  }

  @Override
  public final void onProgress(double progress) {
    ApplyEffectUtility.ProgressCallbackMainThreadWrapper.ignoreProgress();
  }
}
