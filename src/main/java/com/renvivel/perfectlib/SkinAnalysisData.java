/*
 * Holds a skin feature name with its integer score as an immutable pair, created only within this
 * package.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class SkinAnalysisData {
  private final String feature;
  private final int score;
  /**
   * Neither argument is checked, so a null feature or any score is kept as given.
   */
  SkinAnalysisData(final String f, final int s) {
    feature = f;
    score = s;
  }

  public final String getFeature() {
    return feature;
  }

  public final int getScore() {
    return score;
  }
}
