/*
 * Writes IxdaRoFragment's Gson, Glide image loader and remote data store into its fields, one
 * static method each; the private constructor means the class is never instantiated.
 */
package com.ixdaro.ecommerce.common.home;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class IxdaRoFragment_MembersInjector {
  private IxdaRoFragment_MembersInjector() {
  }

  public static void injectGson(IxdaRoFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(IxdaRoFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectV2RemoteDataStore(IxdaRoFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
