/*
 * Static setters write the fragment's two injected fields straight in. The private constructor
 * prevents instances of this class.
 */
package com.ixdaro.ecommerce.scratchcard;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class ScratchCardListingFragment_MembersInjector {
  private ScratchCardListingFragment_MembersInjector() {
  }

  public static void injectGson(ScratchCardListingFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(ScratchCardListingFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
