/*
 * Static setters that assign AuthThankYouFragment's two @Inject fields directly; the private
 * constructor keeps this holder from being instantiated.
 */
package com.ixdaro.ecommerce.common.authentication;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class AuthThankYouFragment_MembersInjector {
  private AuthThankYouFragment_MembersInjector() {
  }

  public static void injectGson(AuthThankYouFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(AuthThankYouFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
