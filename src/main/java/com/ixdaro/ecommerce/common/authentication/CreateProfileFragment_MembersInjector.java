/*
 * Sets CreateProfileFragment's mPresenter field directly to the given presenter; the holder class
 * cannot be instantiated.
 */
package com.ixdaro.ecommerce.common.authentication;


public final class CreateProfileFragment_MembersInjector {
  private CreateProfileFragment_MembersInjector() {
  }

  public static void injectPresenter(CreateProfileFragment instance, CreateProfilePresenter presenter) {
    instance.mPresenter = presenter;
  }
}
