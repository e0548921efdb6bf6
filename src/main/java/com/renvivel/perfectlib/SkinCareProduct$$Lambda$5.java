/*
 * Success handler that logs completion and hands the received list, cast to inventories, to the
 * captured inventory callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final class SkinCareProduct$$Lambda$5 implements Consumer {

  private final SkinCareProduct.GetInventoryCallback callback;

  private SkinCareProduct$$Lambda$5(SkinCareProduct.GetInventoryCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(SkinCareProduct.GetInventoryCallback callback) {
    return new SkinCareProduct$$Lambda$5(callback);
  }

  @Override
  public void accept(Object result) {
    Log.info("SkinCareProduct", "[getInventory] success");
    // The cast is unchecked, so a list with other element types only fails later, when the caller
    // reads its elements.
    callback.onSuccess((List<SkinCareProduct.Inventory>) result);
  }
}
