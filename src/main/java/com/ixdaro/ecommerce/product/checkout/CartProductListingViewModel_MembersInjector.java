package com.ixdaro.ecommerce.product.checkout;

import dagger.MembersInjector;

public final class CartProductListingViewModel_MembersInjector implements MembersInjector<CartProductListingViewModel> {
  public CartProductListingViewModel_MembersInjector() {
  }

  /**
   * Does nothing; the Gson field is set by CartProductListingViewModel_Factory instead.
   */
  public void injectMembers(CartProductListingViewModel instance) {
  }
}
