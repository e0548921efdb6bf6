/*
 * Builds a CollectionDetailsRepository for Dagger from three providers: the remote data store, the
 * add-to-cart use case and the remote config. newInstance is the one place the constructor is
 * called, and it takes the values in the constructor's parameter order.
 */
package com.ixdaro.ecommerce.product.collection.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CollectionDetailsRepository_Factory implements Factory<CollectionDetailsRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<AddV2ProductToCartUsecase> addtoCartUsecaseProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public CollectionDetailsRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<AddV2ProductToCartUsecase> addtoCartUsecaseProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.addtoCartUsecaseProvider = addtoCartUsecaseProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public CollectionDetailsRepository get() {
    // Each provider is asked for a value on every call, and a new repository is constructed each
    // time. Whether the three dependencies are shared depends on how their providers are scoped.
    return newInstance(v2RemoteDataStoreProvider.get(), addtoCartUsecaseProvider.get(), firebaseRemoteConfigProvider.get());
  }

  public static CollectionDetailsRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<AddV2ProductToCartUsecase> addtoCartUsecaseProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new CollectionDetailsRepository_Factory(v2RemoteDataStoreProvider, addtoCartUsecaseProvider, firebaseRemoteConfigProvider);
  }

  /**
   * Constructs directly from ready values, with no providers involved, in the same order that get
   * passes them.
   */
  public static CollectionDetailsRepository newInstance(V2RemoteDataStore v2RemoteDataStore, AddV2ProductToCartUsecase addtoCartUsecase, FirebaseRemoteConfig firebaseRemoteConfig) {
    return new CollectionDetailsRepository(v2RemoteDataStore, addtoCartUsecase, firebaseRemoteConfig);
  }
}
