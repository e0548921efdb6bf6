/*
 * Injects a fragment's dependencies: each static method assigns one value straight into the
 * fragment's field, so those fields must not be private, and the methods can be called in any
 * order.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class NewPaymentMethodFragment_MembersInjector implements MembersInjector<NewPaymentMethodFragment> {
  public static void injectImageLoader(
      NewPaymentMethodFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectGson(NewPaymentMethodFragment instance, Gson gson) {
    instance.gson = gson;
  }

  @Override
  public void injectMembers(NewPaymentMethodFragment instance) {
  }
}
