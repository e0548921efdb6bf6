/*
 * Records which SDK feature was created, sending MCSDK_Create_Functionality at version "2" with a
 * "functionality" parameter taken from the enum's lowercase string.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import java.util.Map;

public final class MCSDKCreateFunctionalityEvent extends BaseEvent {

  public enum Functionality {
    MAKEUP("makeup"), NAILS("nails"), SKINCARE("skincare"),
    /**
     * SHADE_FINER maps to "shade_finder"; the string, not the constant name, is what gets sent.
     */
    SHADE_FINER("shade_finder"), FACE_ATTRIBUTE("face_attribute"), RING(
      "ring"),BRACELET("bracelet"), WATCH("watch");

    private final String name;

    Functionality(String name) {
      this.name = name;
    }

    public final String getName() {
      return name;
    }
  }

  public MCSDKCreateFunctionalityEvent(Functionality functionality) {
    super("MCSDK_Create_Functionality", "2");
    Map<String, String> params = createBaseParams();
    params.put("functionality", functionality.getName());
    setParams(params);
  }
}
