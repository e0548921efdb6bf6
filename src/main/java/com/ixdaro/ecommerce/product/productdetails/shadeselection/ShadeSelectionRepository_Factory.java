/*
 * Makes ShadeSelectionRepository objects from a provider of the remote data store: get reads the
 * provider and passes the store to newInstance, which calls the constructor.
 */
package com.ixdaro.ecommerce.product.productdetails.shadeselection;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShadeSelectionRepository_Factory implements Factory<ShadeSelectionRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public ShadeSelectionRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  /**
   * Nothing is cached, so two calls give two repositories, each holding whatever store the
   * provider hands back.
   */
  @Override
  public ShadeSelectionRepository get() {
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static ShadeSelectionRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new ShadeSelectionRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static ShadeSelectionRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new ShadeSelectionRepository(v2RemoteDataStore);
  }
}
