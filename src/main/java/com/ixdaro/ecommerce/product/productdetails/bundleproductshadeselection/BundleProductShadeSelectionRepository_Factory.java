/*
 * Builds BundleProductShadeSelectionRepository for dependency injection from two providers. get()
 * asks each provider once and calls newInstance, so every call creates a new repository with its
 * own CompositeDisposable. Calling clear() on one instance therefore stops only that instance's
 * requests. create() and newInstance() offer the same construction without and with provider
 * values.
 */
package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BundleProductShadeSelectionRepository_Factory implements Factory<BundleProductShadeSelectionRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public BundleProductShadeSelectionRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public BundleProductShadeSelectionRepository get() {
    // Both providers are read on every call. Whether the data store and remote config are shared
    // between repositories depends on their own bindings.
    return newInstance(v2RemoteDataStoreProvider.get(), firebaseRemoteConfigProvider.get());
  }

  public static BundleProductShadeSelectionRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new BundleProductShadeSelectionRepository_Factory(v2RemoteDataStoreProvider, firebaseRemoteConfigProvider);
  }

  public static BundleProductShadeSelectionRepository newInstance(V2RemoteDataStore v2RemoteDataStore, FirebaseRemoteConfig firebaseRemoteConfig) {
    return new BundleProductShadeSelectionRepository(v2RemoteDataStore, firebaseRemoteConfig);
  }
}
