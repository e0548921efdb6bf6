/*
 * Supplies DeliverySelectAdapter objects through Dagger's Factory; each get call builds a new
 * adapter with the no-argument constructor.
 */
package com.ixdaro.ecommerce.product.checkout;

import dagger.internal.Factory;

public final class DeliverySelectAdapter_Factory implements Factory<DeliverySelectAdapter> {
  /**
   * One shared factory that holds no state.
   */
  private static final DeliverySelectAdapter_Factory INSTANCE = new DeliverySelectAdapter_Factory();

  @Override
  public DeliverySelectAdapter get() {
    return newInstance();
  }

  public static DeliverySelectAdapter newInstance() {
    return new DeliverySelectAdapter();
  }
}
