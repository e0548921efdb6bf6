/*
 * Dagger field injector for ShareToAppsBottomSheet. Each static method writes one dependency
 * straight into the matching lateinit field of the given instance, so those fields must be visible
 * to this class. The methods don't depend on each other and can run in any order. All of them must
 * run before the sheet reads the fields, because reading an unset lateinit field throws.
 */
package com.ixdaro.ecommerce.common;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class ShareToAppsBottomSheet_MembersInjector {
  private ShareToAppsBottomSheet_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(ShareToAppsBottomSheet instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectGson(ShareToAppsBottomSheet instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(ShareToAppsBottomSheet instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectRxBus(ShareToAppsBottomSheet instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectV2RemoteDataStore(ShareToAppsBottomSheet instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
