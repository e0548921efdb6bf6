/*
 * A Dagger factory for FilterCategoryRepository: get() takes a data store from the provider on
 * each call and builds a new repository from it, while newInstance builds one straight from a data
 * store already in hand.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter.categories;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FilterCategoryRepository_Factory implements Factory<FilterCategoryRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public FilterCategoryRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public FilterCategoryRepository get() {
    // Nothing is cached here, so each get() yields a new repository.
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static FilterCategoryRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new FilterCategoryRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static FilterCategoryRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new FilterCategoryRepository(v2RemoteDataStore);
  }
}
