/*
 * Two static setters that write a view model and an adapter directly into a
 * CartGiftPickerFragment's fields. A caller sets each field with its own call.
 */
package com.ixdaro.ecommerce.product.cart2;

import dagger.MembersInjector;

public final class CartGiftPickerFragment_MembersInjector implements MembersInjector<CartGiftPickerFragment> {
  public static void injectCartGiftPickerViewModel(CartGiftPickerFragment instance,
      CartGiftPickerViewModel cartGiftPickerViewModel) {
    instance.cartGiftPickerViewModel = cartGiftPickerViewModel;
  }

  public static void injectCartGiftPickerAdapter(CartGiftPickerFragment instance,
      CartGiftPickerAdapter cartGiftPickerAdapter) {
    instance.cartGiftPickerAdapter = cartGiftPickerAdapter;
  }

  @Override
  public void injectMembers(CartGiftPickerFragment instance) {
  }
}
