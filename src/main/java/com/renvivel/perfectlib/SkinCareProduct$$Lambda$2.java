/*
 * Shared stateless Function that unwraps a request response and returns its inventory results
 * list; the casts need a RequestTask.Response carrying an InventoryResponse, or ClassCastException
 * is thrown.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.InventoryResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkinCareProduct$$Lambda$2 implements Function {

  private static final SkinCareProduct$$Lambda$2 instance = new SkinCareProduct$$Lambda$2();

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) {
    return ((InventoryResponse) ((RequestTask.Response) response).getBody()).results;
  }

  private SkinCareProduct$$Lambda$2() {
  }
}
