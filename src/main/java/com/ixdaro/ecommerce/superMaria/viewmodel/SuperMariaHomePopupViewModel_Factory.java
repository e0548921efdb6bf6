/*
 * Builds SuperMariaHomePopupViewModel for Dagger from a provider of the remote data store. Each
 * get() takes a store from the provider and passes it to newInstance, which makes a new view
 * model, so this factory caches no instance.
 */
package com.ixdaro.ecommerce.superMaria.viewmodel;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SuperMariaHomePopupViewModel_Factory implements Factory<SuperMariaHomePopupViewModel> {
  private final Provider<V2RemoteDataStore> remoteDataStoreProvider;

  public SuperMariaHomePopupViewModel_Factory(Provider<V2RemoteDataStore> remoteDataStoreProvider) {
    this.remoteDataStoreProvider = remoteDataStoreProvider;
  }

  @Override
  public SuperMariaHomePopupViewModel get() {
    // Each call makes a new view model. Whether the store is shared across calls depends on the
    // provider's scope.
    return newInstance(remoteDataStoreProvider.get());
  }

  public static SuperMariaHomePopupViewModel_Factory create(Provider<V2RemoteDataStore> remoteDataStoreProvider) {
    return new SuperMariaHomePopupViewModel_Factory(remoteDataStoreProvider);
  }

  public static SuperMariaHomePopupViewModel newInstance(V2RemoteDataStore remoteDataStore) {
    return new SuperMariaHomePopupViewModel(remoteDataStore);
  }
}
