/*
 * Gives ShadeFinderInstructionsFragment its image loader through the static
 * injectImageLoaderGlide, which writes the field directly; injectMembers leaves the fragment
 * unchanged.
 */
package com.ixdaro.ecommerce.skinanalyser;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class ShadeFinderInstructionsFragment_MembersInjector implements MembersInjector<ShadeFinderInstructionsFragment> {
  public ShadeFinderInstructionsFragment_MembersInjector() {
  }

  /**
   * Overwrites the fragment's imageLoaderGlide field, replacing any loader set earlier.
   */
  public static void injectImageLoaderGlide(ShadeFinderInstructionsFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public void injectMembers(ShadeFinderInstructionsFragment instance) {
  }
}
