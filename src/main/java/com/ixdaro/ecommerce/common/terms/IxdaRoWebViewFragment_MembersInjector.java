/*
 * Fills IxdaRoWebViewFragment's injected fields, one static method per field: the remote config,
 * Gson and the V2 remote data store.
 */
package com.ixdaro.ecommerce.common.terms;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class IxdaRoWebViewFragment_MembersInjector {
  private IxdaRoWebViewFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(IxdaRoWebViewFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectGson(IxdaRoWebViewFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectV2RemoteDataStore(IxdaRoWebViewFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    // The data store goes into the fragment's field named dataStore, not one named after its type.
    instance.dataStore = v2RemoteDataStore;
  }
}
