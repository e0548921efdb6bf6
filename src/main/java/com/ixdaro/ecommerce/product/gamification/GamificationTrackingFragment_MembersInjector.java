/*
 * Sets the tracking fragment's image loader and share repository from outside the class for
 * Dagger's member injection. The share repository goes into the field baseShareRepository, even
 * though the method is called injectProvideShareRepository.
 */
package com.ixdaro.ecommerce.product.gamification;

import com.ixdaro.ecommerce.common.share.BaseShareRepository;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class GamificationTrackingFragment_MembersInjector {
  private GamificationTrackingFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(GamificationTrackingFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectProvideShareRepository(GamificationTrackingFragment instance, BaseShareRepository provideShareRepository) {
    instance.baseShareRepository = provideShareRepository;
  }
}
