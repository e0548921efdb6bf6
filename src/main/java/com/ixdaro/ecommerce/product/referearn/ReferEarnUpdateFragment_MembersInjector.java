/*
 * Sets a ReferEarnUpdateFragment's imageLoader field from the given loader; the private
 * constructor leaves this static method as the only use.
 */
package com.ixdaro.ecommerce.product.referearn;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class ReferEarnUpdateFragment_MembersInjector {
  private ReferEarnUpdateFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(ReferEarnUpdateFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoader = imageLoaderGlide;
  }
}
