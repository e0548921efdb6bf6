/*
 * Wraps a sync-server callback in a Runnable whose run reports a progress of 0.1 to it; create is
 * the only way to build one, because the constructor is private.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$74 implements Runnable {

  private final RecommendationHandler.SyncServerCallback callback;

  private SkinCare3RecommendationHandler$$Lambda$74(RecommendationHandler.SyncServerCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(RecommendationHandler.SyncServerCallback callback) {
    return new SkinCare3RecommendationHandler$$Lambda$74(callback);
  }

  @Override
  public void run() {
    callback.progress(0.1);
  }
}
