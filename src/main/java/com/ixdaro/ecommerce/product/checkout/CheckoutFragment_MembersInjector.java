/*
 * Gives a CheckoutFragment its presenter and its cart adapter through two separate static helpers.
 * injectMembers does nothing, so each field is set only by its own helper.
 */
package com.ixdaro.ecommerce.product.checkout;

import com.ixdaro.ecommerce.product.cart2.CartAdapter;

import dagger.MembersInjector;

public final class CheckoutFragment_MembersInjector implements MembersInjector<CheckoutFragment> {
  public static void injectPresenter(CheckoutFragment instance,
      CheckoutFragmentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(CheckoutFragment instance, CartAdapter adapter) {
    instance.cartAdapter = adapter;
  }

  @Override
  public void injectMembers(CheckoutFragment instance) {
  }
}
