/*
 * Builds an AddV2ProductToCartUsecase for dependency injection. On each call, get asks both
 * providers for a value and passes them to the constructor in the order remote data store, then
 * preferences manager. Each get therefore makes a new use case. create wraps the two providers,
 * and newInstance builds a use case from values already at hand.
 */
package com.ixdaro.ecommerce.product.productdetails.v2files;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddV2ProductToCartUsecase_Factory implements Factory<AddV2ProductToCartUsecase> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public AddV2ProductToCartUsecase_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public AddV2ProductToCartUsecase get() {
    return newInstance(v2RemoteDataStoreProvider.get(), mPrefsProvider.get());
  }

  public static AddV2ProductToCartUsecase_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new AddV2ProductToCartUsecase_Factory(v2RemoteDataStoreProvider, mPrefsProvider);
  }

  public static AddV2ProductToCartUsecase newInstance(V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager mPrefs) {
    return new AddV2ProductToCartUsecase(v2RemoteDataStore, mPrefs);
  }
}
