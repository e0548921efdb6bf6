/*
 * Assigns an ImageLoaderGlide to a FeedFragment's imageLoaderGlide field through the static
 * injectImageLoaderGlide, which needs that field to be non-private.
 */
package com.ixdaro.ecommerce.social;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  public static void injectImageLoaderGlide(FeedFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @Override
  public void injectMembers(FeedFragment instance) {
  }
}
