/*
 * Builds PreOrderViewModel from providers of its three constructor arguments, which are resolved
 * only when a view model is asked for.
 */
package com.ixdaro.ecommerce.product.productdetails.preorder;

import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreOrderViewModel_Factory implements Factory<PreOrderViewModel> {
  /**
   * Held rather than resolved, so creating the factory builds none of the repository, preferences
   * manager or remote store.
   */
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public PreOrderViewModel_Factory(Provider<AppRepository> appRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public PreOrderViewModel get() {
    // Each call resolves all three providers in constructor order and returns a new view model; no
    // fields are set after the constructor.
    return newInstance(appRepositoryProvider.get(), mPrefsProvider.get(), v2RemoteDataStoreProvider.get());
  }

  public static PreOrderViewModel_Factory create(Provider<AppRepository> appRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new PreOrderViewModel_Factory(appRepositoryProvider, mPrefsProvider, v2RemoteDataStoreProvider);
  }

  /**
   * Builds a view model from values already at hand, without going through the providers.
   */
  public static PreOrderViewModel newInstance(AppRepository appRepository, SharedPreferencesManager mPrefs, V2RemoteDataStore v2RemoteDataStore) {
    return new PreOrderViewModel(appRepository, mPrefs, v2RemoteDataStore);
  }
}
