/*
 * Sets CommunityUserPostsFragment.imageLoaderGlide through the static injectImageLoader helper;
 * the injectMembers override has an empty body and assigns nothing.
 */
package com.ixdaro.ecommerce.social.profile;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class CommunityUserPostsFragment_MembersInjector implements MembersInjector<CommunityUserPostsFragment> {
  @Override
  public void injectMembers(CommunityUserPostsFragment instance) {}

  public static void injectImageLoader(CommunityUserPostsFragment instance,
      ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
