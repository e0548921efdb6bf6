/*
 * Error handler for clearing all nail looks; it logs the throwable at debug level without
 * rethrowing it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class NailLookHandler$$Lambda$23 implements Consumer {
  private static final NailLookHandler$$Lambda$23 instance = new NailLookHandler$$Lambda$23();

  private NailLookHandler$$Lambda$23() {}

  @Override
  public void accept(Object obj) {
    // The argument must be a Throwable, otherwise the cast fails with ClassCastException.
    Log.debug("LookHandler", "[clearAll] failed.", (Throwable) obj);
  }

  public static Consumer a() {
    return instance;
  }
}
