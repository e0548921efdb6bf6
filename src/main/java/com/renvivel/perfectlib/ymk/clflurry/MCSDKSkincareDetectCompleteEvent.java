package com.renvivel.perfectlib.ymk.clflurry;

import java.util.List;
import java.util.Map;

public final class MCSDKSkincareDetectCompleteEvent extends BaseEvent {
  /**
   * Sent once per analysis with the analyzed features, joined by commas.
   */
  public MCSDKSkincareDetectCompleteEvent(List<String> features) {
    super("MCSDK_Skincare_Detect_Complete", "1");
    Map<String, String> params = createBaseParams();
    params.put("features", String.join(",", features));
    setParams(params);
  }
}
