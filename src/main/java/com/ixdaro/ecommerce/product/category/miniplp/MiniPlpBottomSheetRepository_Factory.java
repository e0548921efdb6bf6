/*
 * Builds MiniPlpBottomSheetRepository as a Dagger Factory: get() takes a V2RemoteDataStore from
 * the provider on each call and hands it to the constructor through newInstance, so every get()
 * yields a new repository. create() only stores the provider for later get() calls.
 */
package com.ixdaro.ecommerce.product.category.miniplp;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MiniPlpBottomSheetRepository_Factory implements Factory<MiniPlpBottomSheetRepository> {
  private final Provider<V2RemoteDataStore> remoteDataSourceProvider;

  public MiniPlpBottomSheetRepository_Factory(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public MiniPlpBottomSheetRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static MiniPlpBottomSheetRepository_Factory create(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    return new MiniPlpBottomSheetRepository_Factory(remoteDataSourceProvider);
  }

  public static MiniPlpBottomSheetRepository newInstance(V2RemoteDataStore remoteDataSource) {
    return new MiniPlpBottomSheetRepository(remoteDataSource);
  }
}
