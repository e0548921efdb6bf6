/*
 * Success handler for an update check. It logs the Boolean result and forwards it unchanged to the
 * callback it was created with.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailLookHandler$$Lambda$2 implements Consumer {
  private final LookHandler.CheckNeedToUpdateCallback callback;

  private NailLookHandler$$Lambda$2(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
    this.callback = checkNeedToUpdateCallback;
  }

  @Override
  public void accept(Object obj) {
    Boolean bool = (Boolean) obj;
    // The builder is sized at 40 characters plus the prefix length, which only pre-allocates
    // space; the text is the prefix followed by "true" or "false".
    Log.info(
        "LookHandler",
        new StringBuilder(
                40
                    + String.valueOf("[checkNeedToUpdate] success. needToUpdate=").length())
            .append("[checkNeedToUpdate] success. needToUpdate=")
            .append(bool)
            .toString());
    callback.onSuccess(bool);
  }

  /**
   * Each call binds a new handler to the given callback, so concurrent checks never share a
   * callback.
   */
  public static Consumer a(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
    return new NailLookHandler$$Lambda$2(checkNeedToUpdateCallback);
  }
}
