/*
 * Function that holds a list of requested ids; given a map from id to SKU entry, it turns each id
 * found in the map into an inventory, keeping the list's order.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.InventoryResponse;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final class SkinCareProduct$$Lambda$4 implements Function {

  private final List products;

  private SkinCareProduct$$Lambda$4(List products) {
    this.products = products;
  }

  public static Function create(List products) {
    return new SkinCareProduct$$Lambda$4(products);
  }

  @Override
  public Object apply(Object skuInfoMap) {
    // Ids missing from the map are dropped rather than failing, so for ids a, b and c with only a
    // and c mapped, the result holds two inventories.
    return Observable
      .fromIterable(products)
      .filter(((Map<String, InventoryResponse.SkuInfo>) skuInfoMap)::containsKey)
      .map(SkinCareProduct$$Lambda$8.create((Map) skuInfoMap))
      .toList();
  }
}
