/*
 * Fills two ImageLoaderGlide fields of CommunityUsersListingFragment through separate static
 * helpers, while injectMembers stays empty. The primary loader goes into imageLoader and the
 * secondary into imageLoaderGlide, so swapping the helper calls swaps the field each loader lands
 * in.
 */
package com.ixdaro.ecommerce.social.profile;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class CommunityUsersListingFragment_MembersInjector implements MembersInjector<CommunityUsersListingFragment> {
  @Override
  public void injectMembers(CommunityUsersListingFragment instance) {}

  public static void injectPrimaryImageLoader(CommunityUsersListingFragment instance,
      ImageLoaderGlide primaryImageLoader) {
    instance.imageLoader = primaryImageLoader;
  }

  public static void injectSecondaryImageLoader(CommunityUsersListingFragment instance,
      ImageLoaderGlide secondaryImageLoader) {
    instance.imageLoaderGlide = secondaryImageLoader;
  }
}
