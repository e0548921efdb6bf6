/*
 * A static helper that writes a given ImageLoaderGlide into PhotoslurpListFragment's
 * imageLoaderGlide field; it has no instances.
 */
package com.ixdaro.ecommerce.photoslurp;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class PhotoslurpListFragment_MembersInjector {
  private PhotoslurpListFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(PhotoslurpListFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
