/*
 * Writes the given Glide loader into the imageLoaderGlide field of a BountyGiftFragment, the only
 * dependency that fragment injects.
 */
package com.ixdaro.ecommerce.common.bounty;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class BountyGiftFragment_MembersInjector {
  private BountyGiftFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(BountyGiftFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
