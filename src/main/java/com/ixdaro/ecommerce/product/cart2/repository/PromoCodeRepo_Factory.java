/*
 * Builds PromoCodeRepo as a Dagger Factory: get() asks the provider for a V2RemoteDataStore on
 * every call and passes it to the constructor through newInstance, so each get() returns a new
 * repository. create() only wraps the provider.
 */
package com.ixdaro.ecommerce.product.cart2.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PromoCodeRepo_Factory implements Factory<PromoCodeRepo> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public PromoCodeRepo_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public PromoCodeRepo get() {
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static PromoCodeRepo_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new PromoCodeRepo_Factory(v2RemoteDataStoreProvider);
  }

  public static PromoCodeRepo newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new PromoCodeRepo(v2RemoteDataStore);
  }
}
