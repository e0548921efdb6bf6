/*
 * Provides two static setters that assign an ImageLoaderGlide and a V2RemoteDataStore to
 * CreatePostFragment's imageLoaderGlide and remoteDataStore fields; injectMembers is empty, so
 * each field is filled only when its own helper is called.
 */
package com.ixdaro.ecommerce.social.createpost;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class CreatePostFragment_MembersInjector implements MembersInjector<CreatePostFragment> {
  @Override
  public void injectMembers(CreatePostFragment instance) {}

  public static void injectImageLoader(CreatePostFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }

  public static void injectDataStore(CreatePostFragment instance,
      V2RemoteDataStore dataStore) {
    instance.remoteDataStore = dataStore;
  }
}
