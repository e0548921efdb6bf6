/*
 * Supplies EditShadesRepository instances through Dagger's Factory interface. The factory keeps a
 * provider of V2RemoteDataStore; each get() takes one store from it and passes it to newInstance,
 * which calls the repository's constructor. create wraps a provider, and newInstance builds a
 * repository from an existing store.
 */
package com.ixdaro.ecommerce.product.shadepicker;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EditShadesRepository_Factory implements Factory<EditShadesRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public EditShadesRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public EditShadesRepository get() {
    // The provider is asked for a store each time a repository is built.
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static EditShadesRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new EditShadesRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static EditShadesRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new EditShadesRepository(v2RemoteDataStore);
  }
}
