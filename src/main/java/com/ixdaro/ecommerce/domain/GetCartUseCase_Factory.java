/*
 * Supplies GetCartUseCase objects, each built from a shared preferences manager, a V2 remote data
 * store, the remote config and Gson. The four dependencies are held as providers. get reads every
 * provider on each call and passes the values, in constructor order, to newInstance. create wraps
 * the providers in a factory, while newInstance builds the use case from values already in hand.
 */
package com.ixdaro.ecommerce.domain;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetCartUseCase_Factory implements Factory<GetCartUseCase> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<Gson> gsonProvider;

  public GetCartUseCase_Factory(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GetCartUseCase get() {
    // Every call constructs a new GetCartUseCase; only the providers decide whether the four
    // values are shared between calls.
    return newInstance(sharedPreferencesManagerProvider.get(), v2RemoteDataStoreProvider.get(), firebaseRemoteConfigProvider.get(), gsonProvider.get());
  }

  public static GetCartUseCase_Factory create(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    return new GetCartUseCase_Factory(sharedPreferencesManagerProvider, v2RemoteDataStoreProvider, firebaseRemoteConfigProvider, gsonProvider);
  }

  /**
   * Builds the use case straight from ready values, with no provider involved.
   */
  public static GetCartUseCase newInstance(SharedPreferencesManager sharedPreferencesManager, V2RemoteDataStore v2RemoteDataStore, FirebaseRemoteConfig firebaseRemoteConfig, Gson gson) {
    return new GetCartUseCase(sharedPreferencesManager, v2RemoteDataStore, firebaseRemoteConfig, gson);
  }
}
