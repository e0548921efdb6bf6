package com.renvivel.perfectlib;

import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.InventoryResponse;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared stateless BiConsumer for collecting results: it puts each SKU entry into the given
 * concurrent map under its skuId.
 */
final class SkinCareProduct$$Lambda$3 implements BiConsumer {

  private static final SkinCareProduct$$Lambda$3 instance = new SkinCareProduct$$Lambda$3();

  public static BiConsumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object role, Object skuInfo) {
    ((ConcurrentHashMap<String, InventoryResponse.SkuInfo>) role).put(((InventoryResponse.SkuInfo) skuInfo).skuId, (InventoryResponse.SkuInfo) skuInfo);
  }

  private SkinCareProduct$$Lambda$3() {
  }
}
