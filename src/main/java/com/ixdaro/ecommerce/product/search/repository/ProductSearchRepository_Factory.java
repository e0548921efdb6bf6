/*
 * Builds a ProductSearchRepository on each get(), taking the remote data store and the preferences
 * manager from their providers in constructor order. Each call makes a new repository with its own
 * disposables, so one repository's clearDisposables does not cancel requests tracked by another.
 * create wraps the two providers, and newInstance builds from the two values directly.
 */
package com.ixdaro.ecommerce.product.search.repository;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductSearchRepository_Factory implements Factory<ProductSearchRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public ProductSearchRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public ProductSearchRepository get() {
    return newInstance(v2RemoteDataStoreProvider.get(), mPrefsProvider.get());
  }

  public static ProductSearchRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new ProductSearchRepository_Factory(v2RemoteDataStoreProvider, mPrefsProvider);
  }

  public static ProductSearchRepository newInstance(V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager mPrefs) {
    return new ProductSearchRepository(v2RemoteDataStore, mPrefs);
  }
}
