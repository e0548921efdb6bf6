/*
 * MembersInjector for OrderTrackingFragment; injectMembers writes no fields, so the fragment
 * passes through unchanged.
 */
package com.ixdaro.ecommerce.product.orders;

import dagger.MembersInjector;

public final class OrderTrackingFragment_MembersInjector implements MembersInjector<OrderTrackingFragment> {
  public OrderTrackingFragment_MembersInjector() {
  }

  public void injectMembers(OrderTrackingFragment instance) {
  }
}
