/*
 * Error handler that logs the throwable under the SkinCareProduct tag and then forwards it to the
 * captured inventory callback's onFailure.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCareProduct$$Lambda$6 implements Consumer {

  private final SkinCareProduct.GetInventoryCallback callback;

  private SkinCareProduct$$Lambda$6(SkinCareProduct.GetInventoryCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(SkinCareProduct.GetInventoryCallback callback) {
    return new SkinCareProduct$$Lambda$6(callback);
  }

  @Override
  public void accept(Object ex) {
    // The log comes first, so the failure is recorded even if the callback throws.
    Log.error("SkinCareProduct", "[getInventory] failed", (Throwable) ex);
    callback.onFailure((Throwable) ex);
  }
}
