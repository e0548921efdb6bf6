/*
 * Members injector for OrderConfirmationGlammClubFragment; its injectMembers body is empty, so the
 * fragment passed in keeps all its current field values.
 */
package com.ixdaro.ecommerce.product.booking;

import dagger.MembersInjector;

public final class OrderConfirmationGlammClubFragment_MembersInjector implements MembersInjector<OrderConfirmationGlammClubFragment> {
  public OrderConfirmationGlammClubFragment_MembersInjector() {
  }

  public void injectMembers(OrderConfirmationGlammClubFragment instance) {
  }
}
