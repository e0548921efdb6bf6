/*
 * Gives a LooksSlider its presenter: the static injectPresenter writes the given value straight
 * into the fragment's presenter field.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.looks;

import dagger.MembersInjector;

public final class LooksSlider_MembersInjector implements MembersInjector<LooksSlider> {
  public static void injectPresenter(LooksSlider instance, LooksSliderPresenter presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(LooksSlider instance) {
  }
}
