/*
 * Supplies KnowledgebaseRepository objects built on a V2RemoteDataStore. get reads the held
 * provider on every call and passes its value to newInstance, so each call yields a new
 * repository; create only wraps a provider in a factory.
 */
package com.ixdaro.ecommerce.knowledgebase;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class KnowledgebaseRepository_Factory implements Factory<KnowledgebaseRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public KnowledgebaseRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public KnowledgebaseRepository get() {
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static KnowledgebaseRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new KnowledgebaseRepository_Factory(v2RemoteDataStoreProvider);
  }

  /**
   * Takes a ready store instead of a provider.
   */
  public static KnowledgebaseRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new KnowledgebaseRepository(v2RemoteDataStore);
  }
}
