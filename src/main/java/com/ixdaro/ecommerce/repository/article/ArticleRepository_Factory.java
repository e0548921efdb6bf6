/*
 * Builds an ArticleRepository for Dagger from providers of the remote data store and the shared
 * preferences manager. The constructor and create only keep the two providers. get forwards them
 * to newInstance, which reads each once, so every get makes a new repository whose base url comes
 * from whichever preferences manager the provider returned.
 */
package com.ixdaro.ecommerce.repository.article;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory that builds a ArticleRepository. */
public final class ArticleRepository_Factory implements Factory<ArticleRepository> {
  private final Provider<V2RemoteDataStore> remoteDataSourceProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public ArticleRepository_Factory(Provider<V2RemoteDataStore> remoteDataSourceProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public ArticleRepository get() {
    return newInstance(remoteDataSourceProvider, sharedPreferencesManagerProvider);
  }

  public static ArticleRepository_Factory create(Provider<V2RemoteDataStore> remoteDataSourceProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new ArticleRepository_Factory(remoteDataSourceProvider, sharedPreferencesManagerProvider);
  }

  public static ArticleRepository newInstance(Provider<V2RemoteDataStore> remoteDataSourceProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    // Store first, then preferences: newInstance must keep the order of the repository's
    // constructor parameters.
    return new ArticleRepository(remoteDataSourceProvider.get(), sharedPreferencesManagerProvider.get());
  }
}
