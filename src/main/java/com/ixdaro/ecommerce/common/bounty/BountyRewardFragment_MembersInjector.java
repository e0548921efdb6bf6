/*
 * Writes the given Glide loader into the imageLoaderGlide field of a BountyRewardFragment, the
 * only field this fragment has injected.
 */
package com.ixdaro.ecommerce.common.bounty;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class BountyRewardFragment_MembersInjector {
  private BountyRewardFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(BountyRewardFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
