/*
 * Builds a ReferralDashboardViewModel from three providers. create wraps them in a factory. Each
 * get call asks every provider for its value and passes the three, in the order preferences,
 * repository, remote store, to the constructor through newInstance.
 */
package com.ixdaro.ecommerce.product.referearn.referraldashboard;

import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReferralDashboardViewModel_Factory implements Factory<ReferralDashboardViewModel> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  /**
   * Keeps the providers without calling them, so no dependency is produced until get runs.
   */
  public ReferralDashboardViewModel_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<AppRepository> appRepositoryProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public ReferralDashboardViewModel get() {
    // Constructs a new view model on each call; whether its dependencies are shared depends on
    // what each provider returns.
    return newInstance(mPrefsProvider.get(), appRepositoryProvider.get(), v2RemoteDataStoreProvider.get());
  }

  public static ReferralDashboardViewModel_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<AppRepository> appRepositoryProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new ReferralDashboardViewModel_Factory(mPrefsProvider, appRepositoryProvider, v2RemoteDataStoreProvider);
  }

  /**
   * Skips the providers, for callers that already hold the three dependencies.
   */
  public static ReferralDashboardViewModel newInstance(SharedPreferencesManager mPrefs, AppRepository appRepository, V2RemoteDataStore v2RemoteDataStore) {
    return new ReferralDashboardViewModel(mPrefs, appRepository, v2RemoteDataStore);
  }
}
