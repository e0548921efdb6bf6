/*
 * Sets the cart adapter and view model fields of a G3CartFragment through two static helpers.
 * injectMembers changes nothing, so each field is filled only when its own helper is called.
 */
package com.ixdaro.ecommerce.product.cartg3;

import com.ixdaro.ecommerce.product.cartg3.adapters.G3CartAdapter;

import dagger.MembersInjector;

public final class G3CartFragment_MembersInjector implements MembersInjector<G3CartFragment> {
  public static void injectAdapter(G3CartFragment instance, G3CartAdapter adapter) {
    instance.cartAdapter = adapter;
  }

  public static void injectViewModel(G3CartFragment instance, G3CartViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(G3CartFragment instance) {
  }
}
