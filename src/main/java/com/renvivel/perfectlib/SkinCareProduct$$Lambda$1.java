/*
 * Shared stateless Function that turns one list of product id strings into an inventory cache
 * request and returns the result of executing that request.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.rh.utility.networkcache.InventoryCache;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class SkinCareProduct$$Lambda$1 implements Function {

  private static final SkinCareProduct$$Lambda$1 instance = new SkinCareProduct$$Lambda$1();

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object ids) {
    return new InventoryCache.Request((List<String>) ids).execute();
  }

  private SkinCareProduct$$Lambda$1() {
  }
}
