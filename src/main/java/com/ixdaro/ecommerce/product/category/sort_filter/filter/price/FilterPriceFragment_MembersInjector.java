/*
 * Sets the Gson field of a FilterPriceFragment; its private constructor keeps the class itself
 * from being instantiated.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter.price;

import com.google.gson.Gson;

public final class FilterPriceFragment_MembersInjector {
  private FilterPriceFragment_MembersInjector() {
  }

  public static void injectGson(FilterPriceFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
