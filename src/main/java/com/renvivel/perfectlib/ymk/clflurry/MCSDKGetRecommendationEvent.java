/*
 * Sends MCSDK_Get_Recommendation at version "1" with a "type" parameter of skincare or
 * shade_finder, naming the recommendation requested.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import java.util.Map;

public final class MCSDKGetRecommendationEvent extends BaseEvent {

  public enum Type {
    SKINCARE("skincare"),
    SHADE_FINER("shade_finder");

    private final String name;

    Type(String name) {
      this.name = name;
    }
  }

  public MCSDKGetRecommendationEvent(Type type) {
    super("MCSDK_Get_Recommendation", "1");
    Map<String, String> params = createBaseParams();
    params.put("type", type.name);
    setParams(params);
  }
}
