/*
 * Completion action for clearing all nail looks; it only logs that the clear ended.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class NailLookHandler$$Lambda$22 implements Action {
  /**
   * The action is stateless, so one instance is shared.
   */
  private static final NailLookHandler$$Lambda$22 instance = new NailLookHandler$$Lambda$22();

  private NailLookHandler$$Lambda$22() {}

  @Override
  public void run() {
    Log.info("LookHandler", "[clearAll] ended.");
  }

  public static Action a() {
    return instance;
  }
}
