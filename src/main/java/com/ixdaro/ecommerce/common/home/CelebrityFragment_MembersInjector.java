/*
 * Writes CelebrityFragment's four dependencies (remote config, Gson, Glide image loader, remote
 * data store) straight into its fields, with one static method per dependency. Each method
 * overwrites the field, so if one is called twice, the last value stays.
 */
package com.ixdaro.ecommerce.common.home;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class CelebrityFragment_MembersInjector {
  private CelebrityFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(CelebrityFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectGson(CelebrityFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(CelebrityFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectV2RemoteDataStore(CelebrityFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
