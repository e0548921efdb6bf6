/*
 * Two static setters for a BountyPlayFragment: one assigns the Glide loader and the other the
 * share repository. Each writes one field directly, and they may run in either order.
 */
package com.ixdaro.ecommerce.common.bounty;

import com.ixdaro.ecommerce.common.share.BaseShareRepository;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class BountyPlayFragment_MembersInjector {
  private BountyPlayFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(BountyPlayFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectProvideShareRepository(BountyPlayFragment instance, BaseShareRepository provideShareRepository) {
    instance.provideShareRepository = provideShareRepository;
  }
}
