/*
 * Event created with null name and version and no parameters.
 */
package com.renvivel.perfectlib.ymk.clflurry;

public final class MCSDKFaceAttributeDetectCompleteEvent extends BaseEvent {
  protected MCSDKFaceAttributeDetectCompleteEvent() {
    super(null);
  }
}
