/*
 * Assigns the address-list presenter into SelectAddressBottomsheet's lateinit field; the private
 * constructor keeps the class instance-free.
 */
package com.ixdaro.ecommerce.common.address;

public final class SelectAddressBottomsheet_MembersInjector {
  private SelectAddressBottomsheet_MembersInjector() {
  }

  public static void injectAddressListPresenter(SelectAddressBottomsheet instance, AddressListPresenter addressListPresenter) {
    instance.addressListPresenter = addressListPresenter;
  }
}
