/*
 * Writes the given Glide loader straight into the imageLoaderGlide field of a
 * BountyBuzzStateFragment.
 */
package com.ixdaro.ecommerce.common.bounty;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class BountyBuzzStateFragment_MembersInjector {
  private BountyBuzzStateFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(BountyBuzzStateFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
