/*
 * Creates ExchangeProductViewModel by passing the data store, preferences and remote config to its
 * constructor, then sets BaseViewModel's Gson with a separate member injection. Each get() asks
 * every Provider for a value and returns a new view model.
 */
package com.ixdaro.ecommerce.product.orders;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExchangeProductViewModel_Factory implements Factory<ExchangeProductViewModel> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<Gson> gsonProvider;

  public ExchangeProductViewModel_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ExchangeProductViewModel get() {
    // The constructor arguments follow the constructor's order; Gson is not among them.
    ExchangeProductViewModel instance = newInstance(v2RemoteDataStoreProvider.get(), mPrefsProvider.get(), firebaseRemoteConfigProvider.get());
    // Gson is set only after construction, so it is unset while ExchangeProductViewModel's
    // constructor runs.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ExchangeProductViewModel_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    return new ExchangeProductViewModel_Factory(v2RemoteDataStoreProvider, mPrefsProvider, firebaseRemoteConfigProvider, gsonProvider);
  }

  /**
   * newInstance leaves Gson unset; only get() adds it.
   */
  public static ExchangeProductViewModel newInstance(V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager mPrefs, FirebaseRemoteConfig firebaseRemoteConfig) {
    return new ExchangeProductViewModel(v2RemoteDataStore, mPrefs, firebaseRemoteConfig);
  }
}
