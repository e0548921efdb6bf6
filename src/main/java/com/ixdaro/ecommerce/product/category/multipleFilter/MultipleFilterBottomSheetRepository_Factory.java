/*
 * Builds the filter sheet repository from a remote data store provider. get() asks the provider
 * for a store on every call and passes it to newInstance, so each get() makes a new repository,
 * while create only wraps the provider and builds nothing yet.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MultipleFilterBottomSheetRepository_Factory implements Factory<MultipleFilterBottomSheetRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public MultipleFilterBottomSheetRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public MultipleFilterBottomSheetRepository get() {
    // The store is taken from the provider at this moment, not when the factory was made, so
    // whatever store the provider gives now is the one the repository keeps.
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static MultipleFilterBottomSheetRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new MultipleFilterBottomSheetRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static MultipleFilterBottomSheetRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new MultipleFilterBottomSheetRepository(v2RemoteDataStore);
  }
}
