/*
 * Function that looks up an id in the captured map and wraps the SKU entry it finds as an
 * inventory.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.InventoryResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;
import java.util.Objects;

final class SkinCareProduct$$Lambda$8 implements Function {

  private final Map map;

  private SkinCareProduct$$Lambda$8(Map map) {
    this.map = map;
  }

  public static Function create(Map map) {
    return new SkinCareProduct$$Lambda$8(map);
  }

  @Override
  public Object apply(Object o) {
    InventoryResponse.SkuInfo skuInfo = (InventoryResponse.SkuInfo) map.get(o);
    // An id absent from the map throws NullPointerException here rather than producing an
    // inventory without data.
    return new SkinCareProduct.Inventory(        Objects.requireNonNull(skuInfo)    );
  }
}
