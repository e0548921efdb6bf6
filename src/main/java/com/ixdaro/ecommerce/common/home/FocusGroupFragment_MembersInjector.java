/*
 * Writes FocusGroupFragment's Gson, Glide image loader and remote data store into its fields, one
 * static method per dependency. Unlike CelebrityFragment's injector, it supplies no remote config.
 */
package com.ixdaro.ecommerce.common.home;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class FocusGroupFragment_MembersInjector {
  private FocusGroupFragment_MembersInjector() {
  }

  public static void injectGson(FocusGroupFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(FocusGroupFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectV2RemoteDataStore(FocusGroupFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
