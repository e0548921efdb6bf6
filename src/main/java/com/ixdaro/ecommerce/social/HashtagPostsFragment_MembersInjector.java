/*
 * Assigns an ImageLoaderGlide to a HashtagPostsFragment's imageLoaderGlide field through the
 * static injectImageLoaderGlide, so the field must be reachable from this package.
 */
package com.ixdaro.ecommerce.social;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class HashtagPostsFragment_MembersInjector implements MembersInjector<HashtagPostsFragment> {
  public static void injectImageLoaderGlide(HashtagPostsFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @Override
  public void injectMembers(HashtagPostsFragment instance) {
  }
}
