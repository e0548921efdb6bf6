/*
 * Supplies a static setter that stores an ImageLoaderGlide in PollDetailFragment.imageLoaderGlide;
 * the injectMembers override is empty and assigns nothing.
 */
package com.ixdaro.ecommerce.social.polldetail;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class PollDetailFragment_MembersInjector implements MembersInjector<PollDetailFragment> {
  @Override
  public void injectMembers(PollDetailFragment instance) {}

  public static void injectImageLoader(PollDetailFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
