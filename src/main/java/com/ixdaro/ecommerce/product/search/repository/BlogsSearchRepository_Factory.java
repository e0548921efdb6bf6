/*
 * Builds a BlogsSearchRepository on each get() from the data store its provider supplies. Each
 * call makes a new repository unless a caller scopes it. create wraps a provider in a factory, and
 * newInstance builds the repository directly from a store.
 */
package com.ixdaro.ecommerce.product.search.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BlogsSearchRepository_Factory implements Factory<BlogsSearchRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public BlogsSearchRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public BlogsSearchRepository get() {
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static BlogsSearchRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new BlogsSearchRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static BlogsSearchRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new BlogsSearchRepository(v2RemoteDataStore);
  }
}
