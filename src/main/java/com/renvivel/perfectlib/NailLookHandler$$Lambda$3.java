/*
 * Failure handler for an update check. It logs the error, then passes the throwable to the
 * callback's onFailure as a network error wrapped by InternalErrorRetriever.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailLookHandler$$Lambda$3 implements Consumer {
  private final LookHandler.CheckNeedToUpdateCallback callback;

  private NailLookHandler$$Lambda$3(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
    this.callback = checkNeedToUpdateCallback;
  }

  @Override
  public void accept(Object obj) {
    Throwable th = (Throwable) obj;
    Log.error("LookHandler", "[checkNeedToUpdate] query failed", th);
    callback.onFailure(InternalErrorRetriever.wrapNetworkError(th));
  }

  /**
   * Each call creates a handler bound to its own callback.
   */
  public static Consumer a(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
    return new NailLookHandler$$Lambda$3(checkNeedToUpdateCallback);
  }
}
