/*
 * Wraps a sync-server callback in a Runnable that reports a progress of 0.0 when run; instances
 * come only from create, because the constructor is private.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$8 implements Runnable {

  private final RecommendationHandler.SyncServerCallback callback;

  private SkinCare3RecommendationHandler$$Lambda$8(RecommendationHandler.SyncServerCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(RecommendationHandler.SyncServerCallback callback) {
    return new SkinCare3RecommendationHandler$$Lambda$8(callback);
  }

  @Override
  public void run() {
    callback.progress(0.0);
  }
}
