/*
 * Assigns the address-list presenter into ProductVenueBottomFragment's addressListPresenter field;
 * the private constructor keeps the class instance-free.
 */
package com.ixdaro.ecommerce.common.address;

public final class ProductVenueBottomFragment_MembersInjector {
  private ProductVenueBottomFragment_MembersInjector() {
  }

  public static void injectAddressListPresenter(ProductVenueBottomFragment instance, AddressListPresenter addressListPresenter) {
    instance.addressListPresenter = addressListPresenter;
  }
}
