/*
 * Sends MCSDK_ShadeFinder_Detect_Complete at version "1" with only the "ver" parameter.
 */
package com.renvivel.perfectlib.ymk.clflurry;

public final class MCSDKShadeFinderDetectCompleteEvent extends BaseEvent {
  public MCSDKShadeFinderDetectCompleteEvent() {
    super("MCSDK_ShadeFinder_Detect_Complete", "1");
    setParams(createBaseParams());
  }
}
