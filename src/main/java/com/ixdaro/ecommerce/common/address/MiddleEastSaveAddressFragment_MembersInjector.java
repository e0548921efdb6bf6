/*
 * Dagger field injector: writes the image loader into MiddleEastSaveAddressFragment's
 * imageLoaderGlide field, which must be visible to this class.
 */
package com.ixdaro.ecommerce.common.address;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class MiddleEastSaveAddressFragment_MembersInjector {
  private MiddleEastSaveAddressFragment_MembersInjector() {
  }

  public static void injectImageLoader(MiddleEastSaveAddressFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
