/*
 * Builds XoStudioRepository instances for Dagger: get() takes a data store from the provider on
 * each call and hands it to newInstance.
 */
package com.ixdaro.ecommerce.xostudio.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class XoStudioRepository_Factory implements Factory<XoStudioRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public XoStudioRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public XoStudioRepository get() {
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static XoStudioRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new XoStudioRepository_Factory(v2RemoteDataStoreProvider);
  }

  /**
   * This is the only place the constructor is called, so get() and callers that already hold a
   * data store both build the repository the same way.
   */
  public static XoStudioRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new XoStudioRepository(v2RemoteDataStore);
  }
}
