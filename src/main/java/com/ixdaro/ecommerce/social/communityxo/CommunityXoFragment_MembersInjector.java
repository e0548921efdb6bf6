/*
 * Sets two dependencies on a CommunityXoFragment, an image loader and a remote data store, through
 * two independent static methods that each write one field.
 */
package com.ixdaro.ecommerce.social.communityxo;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class CommunityXoFragment_MembersInjector implements MembersInjector<CommunityXoFragment> {
  public static void injectImageLoaderGlide(CommunityXoFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectV2RemoteDataStore(CommunityXoFragment instance,
      V2RemoteDataStore v2RemoteDataStore) {
    // The V2RemoteDataStore goes into the field named remoteDataStore, so renaming that field
    // breaks this assignment.
    instance.remoteDataStore = v2RemoteDataStore;
  }

  @Override
  public void injectMembers(CommunityXoFragment instance) {
  }
}
