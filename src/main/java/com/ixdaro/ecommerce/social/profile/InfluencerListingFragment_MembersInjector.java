/*
 * Assigns an ImageLoaderGlide to InfluencerListingFragment.imageLoaderGlide via the static
 * injectImageLoader helper; the injectMembers override is empty and leaves fields untouched.
 */
package com.ixdaro.ecommerce.social.profile;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class InfluencerListingFragment_MembersInjector implements MembersInjector<InfluencerListingFragment> {
  @Override
  public void injectMembers(InfluencerListingFragment instance) {}

  public static void injectImageLoader(InfluencerListingFragment instance,
      ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
