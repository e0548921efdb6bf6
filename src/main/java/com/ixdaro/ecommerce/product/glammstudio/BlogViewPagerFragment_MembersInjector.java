/*
 * Assigns an ImageLoaderGlide to a BlogViewPagerFragment's imageLoader field; a static,
 * non-instantiable holder for that one setter.
 */
package com.ixdaro.ecommerce.product.glammstudio;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class BlogViewPagerFragment_MembersInjector {
  private BlogViewPagerFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(BlogViewPagerFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoader = imageLoaderGlide;
  }
}
