/*
 * Static setters that put each dependency into its field on a ChooseLoginMethodFragmentOld. Each
 * method writes one field and returns nothing, so the calls can run in any order. The fragment's
 * fields stay unset until its owner has called them.
 */
package com.ixdaro.ecommerce.common.authentication.social;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ChooseLoginMethodFragmentOld_MembersInjector {
  /**
   * The class holds only static methods, so the private constructor keeps it from being
   * instantiated.
   */
  private ChooseLoginMethodFragmentOld_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(ChooseLoginMethodFragmentOld instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectGson(ChooseLoginMethodFragmentOld instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(ChooseLoginMethodFragmentOld instance, ImageLoaderGlide imageLoaderGlide) {
    // The Glide loader goes into the field named imageLoader, not one named after the parameter.
    instance.imageLoader = imageLoaderGlide;
  }

  public static void injectLoggingInterceptor(ChooseLoginMethodFragmentOld instance, HttpLoggingInterceptor loggingInterceptor) {
    instance.loggingInterceptor = loggingInterceptor;
  }

  public static void injectV2RemoteDataStore(ChooseLoginMethodFragmentOld instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
