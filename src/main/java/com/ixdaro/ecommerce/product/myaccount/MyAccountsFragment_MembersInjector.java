/*
 * Static setters, one for each of MyAccountsFragment's four injected lateinit fields, each
 * assigning its value straight to the field. Kotlin gives a lateinit property's backing field the
 * property's own visibility, which is what lets this Java code write it. The private constructor
 * keeps the class from being instantiated.
 */
package com.ixdaro.ecommerce.product.myaccount;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class MyAccountsFragment_MembersInjector {
  private MyAccountsFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(MyAccountsFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectGson(MyAccountsFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(MyAccountsFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectV2RemoteDataStore(MyAccountsFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
