/*
 * Writes PTImageSelectorFragment's image loader field directly, so that field must stay
 * non-private for this to compile.
 */
package com.ixdaro.ecommerce.ptscreens.questionnaire.imageselector;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class PTImageSelectorFragment_MembersInjector {
  private PTImageSelectorFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(PTImageSelectorFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
