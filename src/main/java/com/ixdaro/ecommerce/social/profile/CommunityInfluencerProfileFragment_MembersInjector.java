/*
 * Offers a static helper that assigns an ImageLoaderGlide to the imageLoaderGlide field of
 * CommunityInfluencerProfileFragment; injectMembers is empty, so the field is set only through
 * that helper.
 */
package com.ixdaro.ecommerce.social.profile;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class CommunityInfluencerProfileFragment_MembersInjector implements MembersInjector<CommunityInfluencerProfileFragment> {
  @Override
  public void injectMembers(CommunityInfluencerProfileFragment instance) {}

  public static void injectImageLoader(CommunityInfluencerProfileFragment instance,
      ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
