/*
 * Sets the address list presenter on a UserAddressesBottomSheet; its private constructor leaves
 * only this static method.
 */
package com.ixdaro.ecommerce.common.address;


public final class UserAddressesBottomSheet_MembersInjector {
  private UserAddressesBottomSheet_MembersInjector() {
  }

  public static void injectAddressListPresenter(UserAddressesBottomSheet instance, AddressListPresenter addressListPresenter) {
    instance.addressListPresenter = addressListPresenter;
  }
}
