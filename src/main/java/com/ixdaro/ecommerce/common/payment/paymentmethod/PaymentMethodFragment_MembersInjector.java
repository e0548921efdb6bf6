/*
 * Static methods that Dagger calls to fill the injected fields of an existing
 * PaymentMethodFragment. Each method writes one field directly, not through a setter, so those
 * fields cannot be private.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.product.cart2.CartViewModel;

public final class PaymentMethodFragment_MembersInjector {
  /**
   * The private constructor keeps this holder of static methods from being instantiated.
   */
  private PaymentMethodFragment_MembersInjector() {
  }

  public static void injectAppRepository(PaymentMethodFragment instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectCartViewModel(PaymentMethodFragment instance, CartViewModel cartViewModel) {
    instance.cartViewModel = cartViewModel;
  }

  public static void injectGson(PaymentMethodFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(PaymentMethodFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
