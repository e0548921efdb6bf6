/*
 * Supplies GlammSingleCategoryViewModel to Dagger. get() takes an AppRemoteDataStore from its
 * provider and builds the view model through newInstance, with no field injection afterwards.
 * create() only wraps the provider.
 */
package com.ixdaro.ecommerce.product.glammstudio;

import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GlammSingleCategoryViewModel_Factory implements Factory<GlammSingleCategoryViewModel> {
  private final Provider<AppRemoteDataStore> appRemoteDataStoreProvider;

  public GlammSingleCategoryViewModel_Factory(Provider<AppRemoteDataStore> appRemoteDataStoreProvider) {
    this.appRemoteDataStoreProvider = appRemoteDataStoreProvider;
  }

  @Override
  public GlammSingleCategoryViewModel get() {
    // Asks the provider on every call; whether the same store comes back depends on how that
    // provider is bound.
    return newInstance(appRemoteDataStoreProvider.get());
  }

  public static GlammSingleCategoryViewModel_Factory create(Provider<AppRemoteDataStore> appRemoteDataStoreProvider) {
    return new GlammSingleCategoryViewModel_Factory(appRemoteDataStoreProvider);
  }

  public static GlammSingleCategoryViewModel newInstance(AppRemoteDataStore appRemoteDataStore) {
    return new GlammSingleCategoryViewModel(appRemoteDataStore);
  }
}
