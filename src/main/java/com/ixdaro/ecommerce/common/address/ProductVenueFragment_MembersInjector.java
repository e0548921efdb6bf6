/*
 * Static setters that place dependencies into ProductVenueFragment's fields: the address-list
 * presenter goes into the field mPresenter and the repository into appRepository. The private
 * constructor means the class is never instantiated.
 */
package com.ixdaro.ecommerce.common.address;

import com.ixdaro.ecommerce.common.data.AppRepository;

public final class ProductVenueFragment_MembersInjector {
  private ProductVenueFragment_MembersInjector() {
  }

  public static void injectAddressListPresenter(ProductVenueFragment instance, AddressListPresenter addressListPresenter) {
    instance.mPresenter = addressListPresenter;
  }

  public static void injectAppRepository(ProductVenueFragment instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
