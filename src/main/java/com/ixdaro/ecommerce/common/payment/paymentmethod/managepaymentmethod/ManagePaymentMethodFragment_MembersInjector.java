/*
 * Sets ManagePaymentMethodFragment's imageLoader field from outside through one static setter,
 * never through an instance.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class ManagePaymentMethodFragment_MembersInjector {
  private ManagePaymentMethodFragment_MembersInjector() {
  }

  public static void injectImageLoader(ManagePaymentMethodFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
