/*
 * Sets BlogSearchViewModel's three injected fields, the remote config, the shared preferences
 * manager and the V2 remote data store, each by direct assignment. Each method writes one field
 * and checks nothing.
 */
package com.ixdaro.ecommerce.product.blogsearch;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class BlogSearchViewModel_MembersInjector {
  private BlogSearchViewModel_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(BlogSearchViewModel instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectSharedPreferencesManager(BlogSearchViewModel instance, SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectV2RemoteDataStore(BlogSearchViewModel instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
