/*
 * Supplies one shared Callable whose Single emits whether look data needs updating. In local mode
 * it emits true at once. Otherwise it emits true unless a request keyed by the stored message
 * digest returns status 304.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.hc.preferences.NailLookHandlerPreferences;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCache;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.thirdparty.io.reactivex.Single;

import java.util.concurrent.Callable;

final class NailLookHandler$$Lambda$1 implements Callable {
  /**
   * The Callable holds no state, so a() hands out this single instance instead of allocating.
   */
  private static final NailLookHandler$$Lambda$1 instance = new NailLookHandler$$Lambda$1();

  private NailLookHandler$$Lambda$1() {}

  @Override
  public Object call() {
    // A 304 means the stored digest is still current, so it maps to false, while any other status,
    // such as 200, maps to true.
    return SettingHelper.isLocalMode()
        ? Single.just(Boolean.TRUE)
        : new NetworkCache.Request(NailLookHandlerPreferences.getMessageDigest())
            .fetch()
            .flatMap(response -> Single.just(((RequestTask.Response) response).getStatusCode() != 304));
  }

  public static Callable a() {
    return instance;
  }
}
