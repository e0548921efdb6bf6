/*
 * Assigns an ImageLoaderGlide to a PostDetailFragment's imageLoaderGlide field through the static
 * injectImageLoaderGlide, so the field must be reachable from this package.
 */
package com.ixdaro.ecommerce.social;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class PostDetailFragment_MembersInjector implements MembersInjector<PostDetailFragment> {
  public static void injectImageLoaderGlide(PostDetailFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @Override
  public void injectMembers(PostDetailFragment instance) {
  }
}
