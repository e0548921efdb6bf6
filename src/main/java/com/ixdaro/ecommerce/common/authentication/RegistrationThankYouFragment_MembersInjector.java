/*
 * Assigns the given image loader to RegistrationThankYouFragment's imageLoader field; the private
 * constructor leaves only this static method to use.
 */
package com.ixdaro.ecommerce.common.authentication;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class RegistrationThankYouFragment_MembersInjector {
  private RegistrationThankYouFragment_MembersInjector() {
  }

  public static void injectImageLoader(RegistrationThankYouFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
