/*
 * Publisher that holds one progress value and, for each subscriber it is handed, casts the
 * subscriber to a sync-server callback and reports that value to it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.EventPublisher;

final class SkinCare3RecommendationHandler$1$$Lambda$1 implements EventPublisher.Publisher {

  private final double progress;

  private SkinCare3RecommendationHandler$1$$Lambda$1(double progress) {
    this.progress = progress;
  }

  /**
   * Each call captures its own value, so separate dispatches never share a progress number.
   */
  public static EventPublisher.Publisher create(double progress) {
    return new SkinCare3RecommendationHandler$1$$Lambda$1(progress);
  }

  @Override
  public void publish(EventPublisher.Subscriber subscriber) {
    ((RecommendationHandler.SyncServerCallback) subscriber).progress(progress);
  }
}
